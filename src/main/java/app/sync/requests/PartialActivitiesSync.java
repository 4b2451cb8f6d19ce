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

/**
 * Fetches the user's activities changed within a time window (activity-v2/partial-sync) since the
 * oldest sync date of the stored ones, and applies them to the local database; stored ids of the
 * window that the server no longer lists are dropped. With useCache only stored activities are
 * updated.
 */
public class PartialActivitiesSync extends Syncable {
    public final StringBuilder buffer;
    public final long afterMillis;
    public final long notAfterMillis;
    public final long referenceDate;
    public final ArrayList<Long> activityIds;
    public final boolean useCache;
    public final boolean flag;

    public PartialActivitiesSync(Context context, StringBuilder buffer, long afterMillis, long notAfterMillis,
                                 long referenceDate, ArrayList<Long> activityIds, boolean useCache, boolean flag,
                                 Object options) {
        super(context);
        this.buffer = buffer;
        this.afterMillis = afterMillis;
        this.notAfterMillis = notAfterMillis;
        this.referenceDate = referenceDate;
        this.activityIds = activityIds;
        this.useCache = useCache;
        this.flag = flag;
    }

    @Override
    public int execute(ApiClient api) throws ErrorSyncableException {
        BookIndex banner = new BookIndex();
        ActivityParser parser = new ActivityParser(this.context, banner, activityIds);
        parser.useCache = useCache;

        api.urlBuilder.setLength(0);
        StringBuilder url = api.urlBuilder;
        url.append("https://www.deals.example/rest_api/v2/").append("activity-v2");
        url.append('/').append("partial-sync").append('?').append("reference_date");
        // Timestamps are held in milliseconds but sent in whole seconds; reference_date is always
        // sent.
        url.append('=').append(this.referenceDate / 1000L);
        // The window is widened by one second at each end; a bound of 0 or less is left out.
        if (this.afterMillis > 0L) {
            url.append('&').append("after").append('=').append((this.afterMillis + 1000L) / 1000L);
        }
        if (this.notAfterMillis > 0L) {
            url.append('&').append("not_after").append('=').append((this.notAfterMillis - 1000L) / 1000L);
        }
        try {
            api.get(new URL(url.toString()), parser, ApiClient.defaultHeaders(url));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // An empty response leaves the database unchanged and returns 2.
        if (parser.depth == 0) {
            return 2;
        }
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);
        return 1;
    }
}
