/*
 * Syncs one thread through a ThreadSyncable and, after a status of 1, checks the returned thread
 * id before the returned type. A changed id, reported as 24576, therefore takes priority over a
 * type mismatch. release clears the syncable's apiClient before the status is stored under
 * "arg:status".
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.ErrorDisplay;
import app.forum.tasks.base.BaseTask;
import app.preferences.PepperPreferences;
import app.sync.requests.ThreadSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.util.ArrayList;

public class ThreadStatusTask extends BaseTask {
    public long threadId = -1;
    public long threadTypeId = -1;

    public ThreadStatusTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void readArgs(Bundle bundle) {
        threadId = bundle.getLong("arg:thread_id", -1);
        threadTypeId = bundle.getLong("arg:thread_type_id", -1);
    }

    @Override
    public Object perform() {
        final Context context = this.context;
        final long threadId = this.threadId;
        final long threadTypeId = this.threadTypeId;

        final PepperPreferences preferences = new PepperPreferences(context);
        ThreadSyncable sync = new ThreadSyncable(context, preferences, threadId);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(sync);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();

        if(status == 1) {
            // For example, a request for thread 10 that syncs a startCursor of 12 puts 12 under
            // "arg:thread_id" and sets status 24576, whatever endCursor holds.
            if(sync.startCursor != -1 && sync.startCursor != threadId) {
                // The synced thread has another id, so report it
                extras.putLong("arg:thread_id", sync.startCursor);
                status = 24576;
            } else {
                // Check the synced thread type against the expected one
                if(sync.endCursor != -1 && threadTypeId != sync.endCursor) {
                    status = ErrorDisplay.mapErrorCode(sync.endCursor);
                }
            }
        }

        // release runs on every path, whatever the status, because it follows the status checks
        // unconditionally.
        release(sync);

        extras.putInt("arg:status", status);
        return extras;
    }

    /** Drops the shared ApiClient that the runner handed the syncable, once its results are read. */
    public void release(Syncable syncable) {
        syncable.apiClient = null;
    }
}
