package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.sync.requests.ConfigurationSyncable;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

/**
 * The deal locations screen's fetch: syncs the configuration, which stores the locations, then
 * reads the tree from the database as LocationLoadTask does. A failed sync leaves its status.
 */
public class LocationQueryTask extends LocationLoadTask {

    public LocationQueryTask(Context context, Bundle args) {
        super(context, args);
    }

    @Override
    public Object execute() {
        ConfigurationSyncable syncable = ConfigurationSyncable.newBuilder(context).build();
        int status = new ValidationTaskRunner(context, new Task[]{syncable}, bundle, null).run();
        if (status != 1) {
            bundle.putInt("arg:status", status);
            return bundle;
        }
        return super.execute();
    }
}
