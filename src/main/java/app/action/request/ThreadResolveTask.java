/*
 * Resolves a thread by first running a ClaimCodeSyncable. When that fails with one of four
 * specific codes, it runs a ThreadSyncable in its place. After a status of 1 it reads endCursor
 * and startCursor from whichever syncable ran last. A thread type other than the expected one
 * becomes a fixed status, and a different thread id becomes status 27135 with the new id in
 * extras.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.preferences.PepperPreferences;
import app.sync.requests.ClaimCodeSyncable;
import app.sync.requests.ThreadSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class ThreadResolveTask extends BaseTask {
    public long threadId = -1;
    public long threadTypeId = -1;

    public ThreadResolveTask(Context context, Bundle extras) {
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

        final ClaimCodeSyncable sync1 = new ClaimCodeSyncable(context, threadId);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(sync1);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();

        // sync2 stays null unless the retry happens, and later lines use that null to choose
        // sync1's cursors.
        ThreadSyncable sync2 = null;
        // For these failure codes retry with the thread request
        if(status == 61544 || status == 61545 || status == 61546 || status == 61547) {
            final PepperPreferences preferences = new PepperPreferences(context);
            sync2 = new ThreadSyncable(context, preferences, threadId);
            ArrayList<Task> retryTasks = new ArrayList<>();
            retryTasks.add(sync2);
            // The retry's status fully replaces the first one, so only the retry's outcome is
            // reported.
            status = new ValidationTaskRunner(context, retryTasks.toArray(new Task[retryTasks.size()]), extras, null).runTasks();
        }

        if(status == 1) {
            long endCursor = sync2 != null? sync2.endCursor : sync1.endCursor;
            // endCursor values 1 to 4 map to 20480, 20484, 20481 and 20482 in that order. Any
            // other value above -1 that differs from threadTypeId, such as 0 or 7, gives 20483.
            if(endCursor > -1 && threadTypeId != endCursor) {
                // Map the unexpected thread type to its status
                if(endCursor == 1) {
                    status = 20480;
                } else if(endCursor == 2) {
                    status = 20484;
                } else if(endCursor == 3) {
                    status = 20481;
                } else if(endCursor == 4) {
                    status = 20482;
                } else {
                    status = 20483;
                }
            }

            else {
                // The id check runs only when endCursor is -1 or matches threadTypeId, so at most
                // one of the two status changes happens.
                long startCursor = sync2 != null? sync2.startCursor : sync1.startCursor;

                if(startCursor > -1 && startCursor != threadId) {
                    // The synced thread has another id, so report it
                    extras.putLong("arg:thread_id", startCursor);
                    status = 27135;
                }
            }
        }

        extras.putInt("arg:status", status);
        return extras;
    }
}
