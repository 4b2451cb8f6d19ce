/*
 * Loads one group through a GroupSyncable run by a ValidationTaskRunner and returns the arguments
 * bundle with the runner's result under arg:status. readArguments takes groupId from arg:group_id,
 * defaulting to -1. execute builds the sync from that field, which keeps its initial -1 if it was
 * never read.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.GroupSyncable;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class GroupTask extends BaseTask {
    public long groupId = -1;

    public GroupTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        final GroupSyncable group = new GroupSyncable(context, groupId);

        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(group);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        groupId = arguments.getLong("arg:group_id", -1);
    }
}
