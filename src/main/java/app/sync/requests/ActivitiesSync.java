package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import app.banner.ActivityParser;
import app.banner.BookIndex;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.HttpRequest;
import app.net.response.ActivityCountsHeaderParser;
import app.preferences.PepperPreferences;

/**
 * Fetches the user's activities (GET activity-v2), the page after the given time or the newest one,
 * with the inbox counters in the answer's headers, and stores them; the ids of the stored
 * activities of the re-synced window are handed to the parser, which drops those that the server
 * no longer lists. shouldSyncBadges is set when an activity names a badge that is not stored.
 * Returns 2 for an empty answer, else 1.
 */
public class ActivitiesSync extends Syncable {
    public final PepperPreferences preferences;
    public final StringBuilder buffer;
    public final long afterMillis;
    public final long newestStoredMillis;
    public final ArrayList<Long> activityIds;
    public final boolean useCache;
    public boolean shouldSyncBadges = false;

    public ActivitiesSync(Context context, PepperPreferences preferences, StringBuilder buffer, long afterMillis,
                          long newestStoredMillis, ArrayList<Long> activityIds, boolean useCache, Object options) {
        super(context);
        this.preferences = preferences;
        this.buffer = buffer;
        this.afterMillis = afterMillis;
        this.newestStoredMillis = newestStoredMillis;
        this.activityIds = activityIds;
        this.useCache = useCache;
    }

    @Override
    public int execute(ApiClient api) throws ErrorSyncableException {
        BookIndex banner = new BookIndex();
        ActivityParser parser = new ActivityParser(this.context, banner, activityIds);
        parser.useCache = useCache;
        ActivityCountsHeaderParser counters = new ActivityCountsHeaderParser(this.context, preferences, banner, 0, null);
        StringBuilder url = this.buffer == null ? api.urlBuilder : this.buffer;

        url.setLength(0);
        url.append("https://www.deals.example/rest_api/v2/").append("activity-v2");
        // Times are held in milliseconds and sent in whole seconds.
        if (this.afterMillis > 0L) {
            url.append('?').append("after").append('=').append(this.afterMillis / 1000L);
        }
        try {
            URL address = new URL(url.toString());
            HttpRequest.Header[] headers = {counters.primaryHeader(), ApiClient.formatHeader(url)};
            api.get(address, parser, headers, counters);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        this.shouldSyncBadges = parser.badgeActive;
        if (parser.depth == 0) {
            return 2;
        }
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);
        return 1;
    }
}
