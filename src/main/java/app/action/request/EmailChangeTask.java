/*
 * Sends an email address change as one AccountSyncable run by a ValidationTaskRunner, and stores
 * the runner's status under "arg:status" in the returned extras.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.AccountSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class EmailChangeTask extends BaseTask {
    // Task arguments
    public String emailAddress;

    public EmailChangeTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        // Update user email synchronization
        AccountSyncable userUpdateSync = new AccountSyncable(context, 40968, null, null, null, this.emailAddress, false, null, null, null, null, null, null, null, null);

        // Execute sync tasks
        Bundle extras = this.extras;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(userUpdateSync);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();
        this.extras.putInt("arg:status", status);
        return this.extras;
    }

    @Override
    public void readArguments(Bundle args) {
        // Null when the key is missing, and that null is passed on to the sync unchanged.
        this.emailAddress = args.getString("arg:email_address", null);
    }

}
