/*
 * Submits a new password with its confirmation and token through one AccountSyncable and, when the
 * runner returns 1, copies the returned account details into the Bundle. readArgs must run first
 * to load the three strings.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.AccountSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class PasswordChangeTask extends BaseTask {
    public String newPassword;
    public String newPasswordConfirmation;
    public String token;

    public PasswordChangeTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;
        // Action code 40969 is passed as is; only the password, confirmation and token positions
        // are filled, and every other slot is null or false.
        AccountSyncable syncable = new AccountSyncable(
                context,
                40969,
                null,
                newPassword,
                newPasswordConfirmation,
                null,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                token,
                null
        );

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(syncable);

        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();
        // Account fields are written only on status 1, and the "arg:user_type_icon_url" key
        // receives accountAlias.
        if(status == 1) {
            bundle.putLong("arg:user_id", syncable.userId);

            bundle.putString("arg:username", syncable.username);
            bundle.putString("arg:image_path", syncable.accountImage);
            bundle.putString("arg:user_type_icon_url", syncable.accountAlias);
        }
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArgs(Bundle args) {
        newPassword = args.getString("arg:new_password");
        newPasswordConfirmation = args.getString("arg:new_password_confirmation");
        token = args.getString("arg:token");
    }
}
