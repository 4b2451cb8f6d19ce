/*
 * Syncs one thread through a ThreadMutexSyncable. When the runner returns 1, it compares the
 * syncable's mutexToken with the thread type id from the bundle before writing the final status
 * under "arg:status".
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.common.coroutine.ErrorDisplay;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadMutexSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class ThreadRefreshTask extends BaseTask {
    public long threadId = -1;
    public long threadTypeId = -1;

    public ThreadRefreshTask(Context context, Bundle extras) {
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

        ThreadMutexSyncable sync = new ThreadMutexSyncable(context, threadId);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(sync);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();

        if(status == 1) {
            // Check the expected thread type against the synced one
            if(sync.mutexToken != -1 && threadTypeId != sync.mutexToken) {
                // A mutexToken of -1, or one equal to threadTypeId, keeps status 1. Otherwise, for
                // example a token of 4 with an expected 2, the status becomes
                // ErrorDisplay.mapErrorCode(4).
                status = ErrorDisplay.mapErrorCode(sync.mutexToken);
            }
        }

        extras.putInt("arg:status", status);
        return extras;
    }
}
