/*
 * Fetches one page through a FollowingSyncable, built with true and the page number and run by a
 * ValidationTaskRunner, and returns the arguments bundle with the runner's result under
 * arg:status. readArguments takes the page from arg:page with a default of 1, matching the field's
 * initial value, so a missing page requests page 1.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.FollowingSyncable;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class PageTask extends BaseTask {
    public int page = 1;

    public PageTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        final FollowingSyncable threadList = new FollowingSyncable(context, true, page);
        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(threadList);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();
        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        page = arguments.getInt("arg:page", 1);
    }
}
