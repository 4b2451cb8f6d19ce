/*
 * Runs one country-configuration sync through a ValidationTaskRunner and returns the task's own
 * arguments bundle with the runner's result added under arg:status. The sync gets a fresh
 * AppPreferences built on the task's context. No readArguments override exists here, so nothing is
 * taken from the bundle. The same bundle is handed to the runner and is then returned.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.CountryConfigurationSyncable;
import app.preferences.AppPreferences;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class AccountActivationListener extends BaseTask {

    public AccountActivationListener(final Context context, final Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;

        final AppPreferences prefs = new AppPreferences(context);
        final CountryConfigurationSyncable op = new CountryConfigurationSyncable(context, prefs);

        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(op);
        // The runner gets a one-element task array, and its int result is stored unchanged.
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }
}
