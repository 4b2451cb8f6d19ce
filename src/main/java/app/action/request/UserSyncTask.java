/*
 * Syncs the inbox and one user's profile together, then, if the user sync reports a badge, runs a
 * separate badge-only inbox sync. The status returned in the Bundle is that of the first run; the
 * badge run's status only decides whether the stored badge sync date is removed.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.preferences.PepperPreferences;
import app.sync.requests.InboxSyncable;
import app.sync.requests.UserSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class UserSyncTask extends BaseTask {
    public long userId = -1;
    public boolean loggedInUser = false;

    public UserSyncTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;
        PepperPreferences pepperPreferences = new PepperPreferences(context);
        InboxSyncable syncable = new InboxSyncable(context, pepperPreferences, false, false, null);
        UserSync requestTask = new UserSync(context, userId, null, loggedInUser, true);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(syncable);
        tasks.add(requestTask);

        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();
        // The task list is cleared and reused so the second runner executes the badge sync alone;
        // this syncable gets null preferences.
        if(requestTask.hasBadge) {
            InboxSyncable badgeSync = new InboxSyncable(context, null, true, false, null);
            tasks.clear();
            tasks.add(badgeSync);
            int badgeStatus = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();

            // Any badge status other than 1 or 2 removes the stored "last_date_sync_badges" entry
            // through the first run's preferences object.
            if(badgeStatus != 2 && badgeStatus != 1) {
                // reset badge sync date
                PepperPreferences.PepperPreferencesEditor editor = pepperPreferences.edit();
                editor.editor.remove("last_date_sync_badges");
                editor.editor.apply();
            }
        }

        // Inbox and messaging permissions are reported only for the logged-in user, whatever the
        // status.
        if(loggedInUser) {
            bundle.putBoolean("arg:can_access_inbox", requestTask.accountCanAccessInbox);
            bundle.putBoolean("arg:can_messages", requestTask.canMessage);
        }
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArgs(Bundle args) {
        userId = args.getLong("arg:user_id", -1);
        loggedInUser = args.getBoolean("arg:logged_in_user", false);
    }
}
