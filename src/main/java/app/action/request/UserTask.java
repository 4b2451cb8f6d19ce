/*
 * Loads one user's badges through a UserBadges sync run by a ValidationTaskRunner and returns the
 * arguments bundle with the runner's result under arg:status. userId starts at 0. readArguments
 * sets it from arg:user_id, defaulting to -1 when the key is absent.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;
import app.sync.requests.UserBadges;
import app.forum.tasks.base.BaseTask;

import java.util.ArrayList;

public class UserTask extends BaseTask {
    public long userId;

    public UserTask(Context context, Bundle arguments) {
        super(context, arguments);
    }

    @Override
    public Object execute() {
        final Context context = this.context;
        final UserBadges badges = new UserBadges(context, userId);

        Bundle args = this.arguments;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(badges);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), args, null).runTasks();

        this.arguments.putInt("arg:status", status);
        return this.arguments;
    }

    @Override
    public void readArguments(Bundle arguments) {
        userId = arguments.getLong("arg:user_id", -1);
    }
}
