/*
 * Loads one thread's comments through a ThreadComments sync run by a ValidationTaskRunner and
 * returns the arguments bundle with the runner's result under arg:status. readArguments takes
 * threadId from arg:thread_id, defaulting to -1. execute builds the sync from that field, which
 * keeps its initial -1 if it was never read.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.ThreadComments;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class ThreadTask extends BaseTask {
    public long threadId = -1;

    public ThreadTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        final ThreadComments thread = new ThreadComments(context, threadId);
        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(thread);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        threadId = arguments.getLong("arg:thread_id", -1);
    }
}
