/*
 * Fetches push notification settings with one SyncPushSettings run through a ValidationTaskRunner.
 * Only when the runner returns 1 is the sync's settings list put into extras under
 * "res:pepper_push_notification_settings". "arg:status" is written on every run.
 */
package app.tasks2;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.SyncPushSettings;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class PushSettingsTask extends BaseTask {

    public PushSettingsTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        Context context = this.context;

        SyncPushSettings pushSettingsSync = new SyncPushSettings(context);

        Bundle extras = this.extras;
        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(pushSettingsSync);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), extras, null).runTasks();
        if (status == 1) {
            this.extras.putParcelableArrayList("res:pepper_push_notification_settings", pushSettingsSync.settings);
        }
        this.extras.putInt("arg:status", status);
        return this.extras;
    }

}
