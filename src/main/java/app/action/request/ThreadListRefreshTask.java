/*
 * Refreshes the thread list with default filters: order 0, thread type 0 and group -1. It reads
 * the stored list order through ThreadQueries and passes it, together with the loaded notification
 * settings, to one ThreadListSyncable. The runner's status goes into arg:status. readArguments
 * ignores the bundle and only loads the settings that supply soundEnabled, ledEnabled, ringtone
 * and vibrateEnabled.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import e.a.d.a.h.a.settings.SettingsLoader;
import app.messaging.query.ThreadQueries;
import app.preferences.AppPreferences;
import app.sync.requests.ThreadListSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;
import java.util.List;

public class ThreadListRefreshTask extends SettingsLoader {

    public ThreadListRefreshTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object buildResult() {
        Context context = this.context;
        AppPreferences preferences = new AppPreferences(context);

        /*
         * Récupère l'ordre maximum de synchronisation.
         */
        int orderBy = 0;
        long threadType = 0;
        long group = -1;
        StringBuilder buffer = new StringBuilder();
        // The stored order for these filters becomes the sync's server order argument.
        long orderServer = ThreadQueries.getThreadListOrder(context, buffer,
                orderBy, threadType, group, -1);

        /*
         * Affecte l'ordre max de synchronisation.
         */
        Bundle result = this.result;
        List<Task> list = new ArrayList<>();
        // These values come from the SettingsLoader fields filled by loadSettings in
        // readArguments.
        boolean alert = soundEnabled;
        boolean led = ledEnabled;
        String ringtone = this.ringtone;
        Task persist = new ThreadListSyncable(context, null, preferences, buffer,
                threadType, group, orderBy, null,
                -1, -1, -1,
                alert, led, ringtone, vibrateEnabled, true,
                0, 0, 0,
                0, 0,
                orderServer, true, false, 0, null, false, false, null);
        list.add(persist);
        ValidationTaskRunner runner = new ValidationTaskRunner(context, list.toArray(new Task[list.size()]), result, null);
        int status = runner.run();

        result.putInt("arg:status", status);
        return result;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // The bundle's contents are not read.
        loadSettings();
    }
}
