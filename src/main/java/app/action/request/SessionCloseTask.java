/*
 * Issues one AccountSyncable with action code 40967 and no other data, and returns the runner's
 * status in the Bundle.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.AccountSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class SessionCloseTask extends BaseTask {

    public SessionCloseTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;
        AccountSyncable syncable = new AccountSyncable(context, 40967,
                null, null, null, null, false, null, null, null, null,
                null, null, null,
                null);

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(syncable);

        // Only the status is reported; none of the syncable's fields are copied out, and with no
        // readArgs override nothing from the arguments shapes the request.
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();
        bundle.putInt("arg:status", status);
        return bundle;
    }
}
