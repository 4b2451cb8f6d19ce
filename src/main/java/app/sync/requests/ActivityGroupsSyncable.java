/*
 * Fetches the activity group configuration from the REST API and exposes the parsed groups as an
 * array. sync clears the client's shared URL buffer and builds the configuration URL in it. A
 * FormatHeaderBuilder then reuses that same buffer for the headers, and the request is sent with
 * an ActivityGroupParser that collects groups while the response is read.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.object.PepperActivityGroup;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import app.banner.ActivityGroupParser;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

public class ActivityGroupsSyncable extends Syncable {

    /**
     * Set only by sync, from the groups the parser collected; it stays at its default until the
     * first call.
     */
    public PepperActivityGroup[] activityGroups;

    public ActivityGroupsSyncable(final Context context, Object notUsed) {
        super(context);
    }

    @Override
    public int sync(ApiClient api) throws ErrorSyncableException {
        ActivityGroupParser parser = new ActivityGroupParser();
        api.urlBuilder.setLength(0);
        api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("activity-v2").append('/').append("configuration");
        try {
            URL url = new URL(api.urlBuilder.toString());
            FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(api.urlBuilder);
            headerBuilder.complete();
            api.request(url, parser, headerBuilder.buildAll());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // An empty group list becomes a zero-length array, so the result is 1 when at least one
        // group arrived and 2 when none did.
        this.activityGroups = parser.groups.toArray(new PepperActivityGroup[0]);
        if (this.activityGroups == null) {
            return 0;
        } else if (this.activityGroups.length > 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
