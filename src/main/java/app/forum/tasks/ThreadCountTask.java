/*
 * Counts the rows in the users, threads and comments tables and writes them as member, thread and
 * comment counts with status 1, or status 0 if any count fails. A CancellationSignal exists only
 * while execute runs, and access to it is guarded by the task's monitor, so onCancel can abort the
 * running query.
 */
package app.forum.tasks;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.os.CancellationSignal;
import androidx.core.os.OperationCanceledException;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import app.common.coroutine.Placeholder;
import app.core.BaseApplication;
import app.forum.tasks.base.BaseTask;
import app.util.ScreenArgs;
import provider.ContentUris;

public class ThreadCountTask extends BaseTask {

    /**
     * Non-null only while execute is counting; execute and onCancel both touch it under the
     * instance lock.
     */
    public CancellationSignal cancellationSignal;

    public ThreadCountTask(final Context context, final Bundle extras) {
        super(context, extras);
    }

    @Override
    public void onCancel() {
        // A cancel before execute creates the signal does nothing here; execute checks
        // cancelRequest when it starts instead.
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    @Override
    public Object execute() {
        int status = 0;

        synchronized (this) {
            if (cancelRequest != null) {
                // This is thrown before the try, so a task that is already cancelled ends with an
                // exception rather than a status bundle.
                throw new OperationCanceledException();
            }

            cancellationSignal = new CancellationSignal();
        }

        // A cancellation or error during a query is swallowed here, leaving status 0 and whatever
        // counts were already written.
        try {
			extras.putInt("arg:member_count", countRows(ContentUris.usersUri));
			extras.putInt("arg:thread_count", countRows(ContentUris.threadsUri));
			extras.putInt("arg:comment_count", countRows(ContentUris.commentsUri));

			status = 1;
        } catch (final Exception exception) {
            // ignore
        } finally {
            synchronized (this) {
                // Cleared so that a late onCancel cannot cancel a signal that no longer belongs to
                // a running query.
                cancellationSignal = null;
            }
        }

        extras.putInt("arg:status", status);
        return extras;
    }

    public final int countRows(final Uri uri) {
        int count = 0;

        String table = ScreenArgs.tableName(uri, new Placeholder());

        SupportSQLiteQueryBuilder queryBuilder = SupportSQLiteQueryBuilder.builder(table);
        queryBuilder.columns(new String[] { "COUNT(*)" });

        // Read once without the lock; when null, as on a direct call outside execute, the query
        // runs without cancellation.
        final CancellationSignal signal = cancellationSignal;
        final Cursor cursor = BaseApplication.sharedDatabase.query(queryBuilder.create(),
                signal != null ? (android.os.CancellationSignal) signal.getCancellationSignalObject() : null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // COUNT(*) yields one row, so column 0 holds the count; a missing cursor or row
                // gives 0.
                count = cursor.getInt(0);
            }

            cursor.close();
        }

        return count;
    }
}
