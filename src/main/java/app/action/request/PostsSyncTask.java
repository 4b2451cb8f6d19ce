/*
 * Requests one page of the thread list through a single ThreadListSyncable, filtered by group and
 * an age in days, and returns the runner's status in the Bundle. readArgs both reads the arguments
 * and pulls the local-deals flag and location filter from SettingsPreferences, so both must be
 * current before run.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.preferences.AppPreferences;
import app.preferences.PepperPreferences;
import app.preferences.SettingsPreferences;
import app.sync.requests.ThreadListSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import java.util.ArrayList;

public class PostsSyncTask extends BaseTask {

    public int days;
    public boolean enabled = true;
    public String accessToken = null;
    public long groupId = -1;
    public boolean includeCounters = false;
    public int page = 1;

    public PostsSyncTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;
        // An empty StringBuilder handed to the syncable; nothing else in this method reads it.
        StringBuilder sb = new StringBuilder();
        AppPreferences pepperPreferences = new AppPreferences(context);

        // build request task
        ThreadListSyncable requestTask = new ThreadListSyncable(
                context,
                null,
                pepperPreferences,
                sb,
                -1,
                groupId,
                0,
                null,
                -1,
                -1,
                -1,
                true,
                enabled,
                accessToken,
                true,
                true,
                page,
                0,
                0,
                0,
                0,
                0,
                false,
                true,
                days,
                null,
                false,
                includeCounters,
                null
        );

        ArrayList<Task> tasks = new ArrayList<>();
        tasks.add(requestTask);

        // The Bundle goes to the runner as well as carrying the status back to the caller.
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();
        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArgs(Bundle args) {
        // Missing keys fall back to 30 days, group -1, no counters and page 1.
        days = args.getInt("arg:days", 30);
        groupId = args.getLong("arg:group_id", -1);
        includeCounters = args.getBoolean("arg:include_counters", false);
        page = args.getInt("arg:page", 1);
        // enabled and accessToken are never read from the argument Bundle; they come from the
        // user's settings, using the task's context field, so that field must already be set.
        SettingsPreferences settingsPreferences = new SettingsPreferences(context);
        enabled = settingsPreferences.includeLocalDeals(context);
        accessToken = settingsPreferences.getLocationFilter(context);
    }
}
