/*
 * Sets or clears the ignore flag for one user through a single UserProfileSync and returns the
 * runner's status in the Bundle.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.UserProfileSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class UserIgnoreTask extends BaseTask {
    public long userId = -1;
    public boolean ignore = true;

    public UserIgnoreTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;
        UserProfileSync requestTask = new UserProfileSync(context, userId, ignore, null);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(requestTask);

        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArgs(Bundle args) {
        userId = args.getLong("arg:user_id", -1);
        // No default is given, so a missing "arg:ignore" key yields false and replaces the field's
        // initial true; userId falls back to -1.
        ignore = args.getBoolean("arg:ignore");
    }
}
