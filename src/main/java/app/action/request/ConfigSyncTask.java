/*
 * Runs configuration syncing in two rounds. The first round uses a plain TaskRunner whose result
 * is ignored. It queues SmileysConfigTask and CountryConfigTask only when the stored token differs
 * from the fixed token in the code and the stored token date is below a fixed bound. The second
 * round holds a DatabaseCleanupTask and two GroupListSyncable requests for sections 1 and 2. It
 * adds a ConfigurationSyncable when no configuration token is stored and reports its
 * ValidationTaskRunner status under "arg:status".
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.forum.tasks.base.BaseTask;
import app.preferences.AppPreferences;
import app.preferences.PepperPreferences;
import app.preferences.SettingsPreferences;
import app.sync.requests.ConfigurationSyncable;
import app.sync.requests.GroupListSyncable;
import app.tasks.CountryConfigTask;
import app.tasks.DatabaseCleanupTask;
import app.tasks.SmileysConfigTask;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class ConfigSyncTask extends BaseTask {
    public ConfigSyncTask(Context context, Bundle extras) {
        super(context, extras);
    }

    @Override
    public Object perform() {
        final Context context = this.context;
        final AppPreferences preferences = new AppPreferences(context);

        ArrayList<Task> taskList = new ArrayList<>();

        String localSmileysConfigurationToken = preferences.getSmileysConfigurationToken();
        // The stored date defaults to 0 when it was never written, so a differing token queues the
        // smileys task. Once the stored date reaches the fixed bound, the task is skipped whatever
        // the token.
        if(!TextUtils.isEmpty("1811e2c3a5b6172ea5412c7d259823a5") && !"1811e2c3a5b6172ea5412c7d259823a5".equals(localSmileysConfigurationToken) && 1605641346L > preferences.preferences.getLong("pepper_smileys_configuration_token_date", 0L)) {
            taskList.add(new SmileysConfigTask(context));
        }

        String localCountryConfigurationToken = preferences.getCountryConfigurationToken();
        if(!TextUtils.isEmpty("be2b3fdcfd82bf1e4b286e7a2ab4ba19") && !"be2b3fdcfd82bf1e4b286e7a2ab4ba19".equals(localCountryConfigurationToken) && 1605641346L > preferences.preferences.getLong("pepper_country_configuration_token_date", 0L)) {
            taskList.add(new CountryConfigTask(context));
        }

        new TaskRunner(context, taskList.toArray(new Task[taskList.size()])).runTasks();
        // Clearing lets the same list collect the second round, so the first round's tasks are not
        // run again.
        taskList.clear();


        new SettingsPreferences(context);
        taskList.add(new DatabaseCleanupTask(context, null));

        GroupListSyncable.Builder requestable1 = GroupListSyncable.builder(context);
        requestable1.preferences = preferences;
        requestable1.type = 0;
        // The two group builders differ only in section, 1 and 2, and both use type 0 and the
        // shared preferences.
        requestable1.section = 1L;
        taskList.add(requestable1.build());

        GroupListSyncable.Builder requestable2 = GroupListSyncable.builder(context);
        requestable2.preferences = preferences;
        requestable2.type = 0;
        requestable2.section = 2L;
        taskList.add(requestable2.build());


        // Only sync configuration details if no configuration token is stored
        String localConfigurationToken = preferences.getConfigurationToken();
        if(TextUtils.isEmpty(localConfigurationToken)) {
            // The tokens are read again here, after the first round has run, so the values reflect
            // the preferences as they stand at this point.
            localSmileysConfigurationToken = preferences.getSmileysConfigurationToken();
            String localEventConfigurationToken = preferences.getEventConfigurationToken();
            String localLocationConfigurationToken = preferences.getLocationConfigurationToken();
            String localCountryConfigurationToken2 = preferences.getCountryConfigurationToken();
            String localBririniaConfigurationToken = preferences.getBririniaConfigurationToken();
            String localBadgeConfigurationToken = preferences.getBadgeConfigurationToken();

            ConfigurationSyncable.Builder requestable3 = ConfigurationSyncable.newBuilder(context);
            requestable3.store = preferences;
            requestable3.smileysHash = localSmileysConfigurationToken;
            requestable3.eventHash = localEventConfigurationToken;
            requestable3.locationHash = localLocationConfigurationToken;
            requestable3.countryHash = localCountryConfigurationToken2;
            requestable3.badgeHash = localBadgeConfigurationToken;
            requestable3.mascotHash = localBririniaConfigurationToken;
            taskList.add(requestable3.build());
        }

        // This status covers only the second round, and the first round's outcome never reaches
        // extras.
        int status = new ValidationTaskRunner(context, taskList.toArray(new Task[taskList.size()]), extras, null).runTasks();
        extras.putInt("arg:status", status);
        return extras;
    }
}
