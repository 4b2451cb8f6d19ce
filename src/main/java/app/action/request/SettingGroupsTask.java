/*
 * Fetches the setting groups with one SettingGroups operation run by a plain TaskRunner, which is
 * given no arguments bundle. It returns the arguments bundle with arg:status and, only on status
 * 1, the groups under res_setting_groups.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.TaskRunner;
import app.sync.requests.SettingGroups;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class SettingGroupsTask extends BaseTask {

    public SettingGroupsTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        final SettingGroups operation = new SettingGroups(context);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(operation);
        final int status = new TaskRunner(context, tasks.toArray(new Task[tasks.size()])).runTasks();

        arguments.putInt("arg:status", status);

        if (status == 1) {
            arguments.putParcelable("res_setting_groups", operation.settingGroups);
        }

        return arguments;
    }
}
