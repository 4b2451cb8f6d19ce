/*
 * Runs one account update. readArguments fills the eight fields from the Bundle, and execute
 * passes them in declaration order to a single UserUpdate. A ValidationTaskRunner runs that update
 * with this task's extras Bundle. The runner's integer result is then stored under "arg:status" in
 * that same Bundle, which execute returns, so a caller reads the status and anything the runner
 * put there from one object.
 */
package app.action.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.UserUpdate;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class AccountUpdateTask extends BaseTask {
    // Task arguments
    public int action;
    public String currentPassword;
    public String newPassword;
    public String newPasswordConfirmation;
    public String emailAddress;
    public String description;
    public String imagePath;
    /**
     * Read with getParcelable, so it is null when "arg:image_uri" is absent. imagePath is a
     * separate string argument, and both are passed through without a check here.
     */
    public Uri imageUri;

    public AccountUpdateTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        Context context = this.context;
        // User update synchronization
        UserUpdate userUpdate = new UserUpdate(context, this.action, this.currentPassword, this.newPassword, this.newPasswordConfirmation, this.emailAddress, this.description, this.imagePath, this.imageUri);
        // Execute sync tasks
        Bundle extras = this.extras;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(userUpdate);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();
        this.extras.putInt("arg:status", status);
        return this.extras;
    }

    @Override
    public void readArguments(Bundle args) {
        this.action = args.getInt("arg:action");
        this.currentPassword = args.getString("arg:current_password");
        this.newPassword = args.getString("arg:new_password");
        this.newPasswordConfirmation = args.getString("arg:new_password_confirmation");
        this.emailAddress = args.getString("arg:email_address");
        this.description = args.getString("arg:description");
        this.imagePath = args.getString("arg:image_path");
        this.imageUri = (Uri) args.getParcelable("arg:image_uri");
    }

}
