/*
 * Runs an AccountDeleteSync through a plain TaskRunner rather than the ValidationTaskRunner used
 * by the other tasks here. It logs out through AppUtils only when the runner returns 1. In every
 * case the status is written under "arg:status" in extras, and that Bundle is returned.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.di.providers.AppUtils;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.AccountDeleteSync;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;

import java.util.ArrayList;

public class AcknowledgeTask extends BaseTask {

    public AcknowledgeTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        Context context = this.context;

        // Account delete synchronization
        AccountDeleteSync deleteSync = new AccountDeleteSync(context, null);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(deleteSync);
        int status = new TaskRunner(context, tasks.toArray(new Task[tasks.size()])).runTasks();
        if (status == 1) {
            AppUtils.logout(context);
        }
        this.extras.putInt("arg:status", status);
        return this.extras;
    }

}
