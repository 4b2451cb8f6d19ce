/*
 * Runs one ConfigurationSync, built with the app preferences, and stores the runner's status under
 * "arg:status" in the task's Bundle, which it returns.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.preferences.AppPreferences;
import app.sync.requests.ConfigurationSync;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;

import java.util.ArrayList;

public class LocationConfigSyncTask extends BaseTask {

    public LocationConfigSyncTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;
        AppPreferences pepperPreferences = new AppPreferences(context);
        ConfigurationSync requestTask = new ConfigurationSync(context, pepperPreferences);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(requestTask);

        // Uses the plain TaskRunner rather than ValidationTaskRunner, so the Bundle is not handed
        // to the runner and only the returned status reaches it.
        int status = new TaskRunner(context, tasks.toArray(new Task[tasks.size()])).runTasks();
        bundle.putInt("arg:status", status);

        return bundle;
    }
}
