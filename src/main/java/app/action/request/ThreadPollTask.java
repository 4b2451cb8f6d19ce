/*
 * Runs one ThreadUpdatesSyncable for the thread id read from "arg:thread_id" through a
 * ValidationTaskRunner. It stores the runner's status under "arg:status" and reads no result from
 * the syncable.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.ThreadUpdatesSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class ThreadPollTask extends BaseTask {
    public long threadId = -1;

    public ThreadPollTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public void readArgs(Bundle bundle) {
        // Without the key, threadId is -1 and is sent on unchecked.
        threadId = bundle.getLong("arg:thread_id", -1);
    }

    @Override
    public Object perform() {
        final Context context = this.context;
        final long threadId = this.threadId;

        ThreadUpdatesSyncable requestable = new ThreadUpdatesSyncable(context, threadId);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(requestable);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();

        extras.putInt("arg:status", status);
        return extras;
    }
}
