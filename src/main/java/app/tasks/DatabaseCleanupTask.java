/*
 * Cleans the shared database from time to time, using a start time stored in preferences to decide
 * when. The first run only records the current time. Later runs clean once
 * CoroutineUtils.isSyncDue accepts the stored time, do the clean inside one transaction, and then
 * store a new time. Failures are reported rather than thrown, and execute always returns 1.
 */
package app.tasks;

import android.content.Context;

import com.pelnono.database.PepperDatabase;

import app.core.BaseApplication;
import app.tasks.base.Task;
import app.common.coroutine.CoroutineUtils;
import app.preferences.AppPreferences;
import app.di.providers.AppUtils;

public class DatabaseCleanupTask extends Task {
    public final Context context;
    public final AppPreferences preferences;

    public DatabaseCleanupTask(Context context, AppPreferences appPreferences) {
        this.context = context;
        preferences = new AppPreferences(context);
    }

    @Override
    public int execute() {
        // A missing key reads as 0, which the next check treats as a first run.
        long lastStartDate = preferences.preferences.getLong("clean_database_last_start_date", 0L);
        // The first run only records the start date and cleans nothing; later runs clean once
        // the sync interval has passed.
        if (lastStartDate <= 0) {
            AppPreferences.Editor editor = preferences.edit();
            editor.editor.putLong("clean_database_last_start_date", System.currentTimeMillis());
            editor.editor.apply();
        } else if (CoroutineUtils.isSyncDue(lastStartDate)) {
            try {
                PepperDatabase database = BaseApplication.sharedDatabase;
                // If cleanDatabase throws, setTransactionSuccessful is skipped, but endTransaction
                // still runs in the finally block.
                database.beginTransaction();
                try {
                    AppUtils.cleanDatabase(database);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // The time is stored only after a clean that did not throw, so after a failure the
                // old time stays and the clean is tried again on a later run.
                AppPreferences.Editor editor = preferences.edit();
                editor.editor.putLong("clean_database_last_start_date", System.currentTimeMillis());
                editor.editor.apply();
            } catch (Exception e) {
                // The exception is reported and not rethrown, so the runner still gets 1 and goes
                // on to the next task.
                AppUtils.reportException(e);
            }
        }

        return 1;
    }

}
