/*
 * Follows or unfollows one user through a UserFollowSyncable run by a ValidationTaskRunner and
 * reports the outcome in the returned arguments bundle. readArguments sets userId, defaulting to
 * -1, and follow, defaulting to true, so a missing arg:follow means follow.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.UserFollowSyncable;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class FollowUserTask extends BaseTask {

    public boolean follow = true;
    public long userId = -1;

    public FollowUserTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        final UserFollowSyncable user = new UserFollowSyncable(context, userId, follow);
        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(user);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        // Only on status 1 are the sync's followId and followToken written as arg:user_id and
        // arg:username, together with the requested follow flag as arg:followed. On any other
        // status, arg:user_id is set back to the requested userId and no name or flag is added.
        if (status == 1) {
            this.arguments.putLong("arg:user_id", user.followId);
            this.arguments.putString("arg:username", user.followToken);
            this.arguments.putBoolean("arg:followed", this.follow);
        } else {
            this.arguments.putLong("arg:user_id", userId);
        }

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
        follow = arguments.getBoolean("arg:follow", true);
    }
}
