/*
 * Performs an account update chosen by the action code, sending the profile fields read from the
 * arguments through one AccountSyncable. On status 1 it refreshes launcher shortcuts for the
 * returned user id and copies the account details into the Bundle.
 */
package app.action.request;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.common.coroutine.CoroutineUtils;
import app.util.ShortcutsKt;
import app.forum.tasks.base.BaseTask;
import app.sync.requests.AccountSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class UserUpdateTask extends BaseTask {
    public int action;
    public String username;
    public String email;
    public boolean subscribe = false;
    public String password;
    public String imagePath;
    public Uri imageUri;
    public String description;
    public String accessToken;

    public UserUpdateTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;
        // Password shares its argument position with PasswordChangeTask's new password, while the
        // confirmation and token positions that task fills stay null here.
        AccountSyncable syncable = new AccountSyncable(
                context,
                action,
                username,
                password,
                null,
                email,
                subscribe,
                accessToken,
                null,
                description,
                imagePath,
                imageUri,
                null,
                null,
                null
        );

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(syncable);

        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();
        if(status == 1) {
            // ShortcutManager exists from API 25 (N_MR1), so older devices skip the shortcut
            // update but still get the account fields.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
                ShortcutsKt.updateShortcutsWithId(context.getSystemService(ShortcutManager.class), context, syncable.userId);

            bundle.putLong("arg:user_id", syncable.userId);

            bundle.putString("arg:username", syncable.username);
            bundle.putString("arg:image_path", syncable.accountImage);
            // The banner key carries the syncable's emailConfirmed value.
            bundle.putBoolean("arg:user_has_profile_user_type_banner", syncable.emailConfirmed);
        }
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArgs(Bundle args) {
        // A missing "arg:action" gives 0; the password comes from "arg:new_password", and imageUri
        // is read as a Parcelable, null when absent.
        action = args.getInt("arg:action");
        username = args.getString("arg:username");
        password = args.getString("arg:new_password");
        email = args.getString("arg:email_address");
        subscribe = args.getBoolean("arg:subscribe", false);
        accessToken = args.getString("arg:access_token");
        description = args.getString("arg:description");
        imagePath = args.getString("arg:image_path");
        imageUri = args.getParcelable("arg:image_uri");
    }
}
