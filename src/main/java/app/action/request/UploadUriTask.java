/*
 * Runs one MessengerConfigSyncable through a ValidationTaskRunner and copies its title into extras
 * as "arg:uri", together with the runner's status.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import e.a.d.a.h.a.settings.BaseLoader;
import app.sync.model.TitledSyncable;
import app.sync.requests.MessengerConfigSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class UploadUriTask extends BaseLoader {
    public UploadUriTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public Object perform() {
        final Context context = this.context;
        final TitledSyncable sync = new MessengerConfigSyncable(context);
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(sync);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();

        // The title is stored whatever the status, so after a failed run "arg:uri" holds whatever
        // title the syncable had.
        extras.putString("arg:uri", sync.title);
        extras.putInt("arg:status", status);
        return extras;
    }
}
