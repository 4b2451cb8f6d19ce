/*
 * Fetches either one merchant event or a merchant's stats, depending on which ids the arguments
 * supplied, and reports the status in the returned Bundle.
 */
package app.action.request;

import android.content.Context;
import android.os.Bundle;

import app.forum.tasks.base.BaseTask;
import app.sync.requests.MerchantEventSync;
import app.sync.requests.MerchantStatsSync;
import app.tasks.base.Task;
import app.tasks.base.ValidationTaskRunner;

import com.pelnono.apps.android.api.sync.base.Syncable;

import java.util.ArrayList;

public class MerchantEventTask extends BaseTask {
    public long merchantId = -1;
    public long eventId = -1;

    public MerchantEventTask(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    public Object run() {
        Context context = this.context;

        // determine  request type to execute
        ArrayList<Syncable> tasks = new ArrayList<>();
        // The list is typed as Syncable but copied into a Task[], so the chosen syncable must be a
        // Task at runtime or toArray throws ArrayStoreException.
        Syncable syncable;
        // Both ids must be 0 or more for the event request; with eventId -1 the stats request
        // runs, even when merchantId is also -1.
        if(eventId > -1 && merchantId > -1)
            syncable = new MerchantEventSync(context, merchantId, eventId, null);
        else syncable = new MerchantStatsSync(context, merchantId);

        tasks.add(syncable);
        int status = new ValidationTaskRunner(context, tasks.toArray(new Task[tasks.size()]), bundle, null).run();
        // Only the stats path, and only on status 1, writes the merchant id read from the syncable
        // back into the Bundle.
        if(status == 1 && syncable instanceof MerchantStatsSync)
            bundle.putLong("arg:merchant_id", ((MerchantStatsSync)syncable).merchantId);

        bundle.putInt("arg:status", status);
        return bundle;
    }

    @Override
    public void readArgs(Bundle args) {
        merchantId = args.getLong("arg:merchant_id", -1);
        eventId = args.getLong("arg:event_id", -1);
    }
}
