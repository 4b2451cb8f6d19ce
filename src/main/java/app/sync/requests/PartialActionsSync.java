/*
 * Downloads a user's actions within a time window and applies them to the local database. The URL
 * carries a reference date and optional after and not_after bounds, all in seconds.
 * ThreadStatsReader parses the response into a BookIndex, using the caller's StringBuilder or a
 * fresh one. When the reader's depth is 0 the sync returns 2 and writes nothing; otherwise it
 * applies the BookIndex in one transaction and returns 1.
 */
package app.sync.requests;

import android.content.Context;

import app.banner.BookIndex;
import app.banner.ThreadStatsReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class PartialActionsSync extends Syncable {
    public final long userId;
    public final long afterMillis;
    public final long notAfterMillis;
    public final long referenceDate;
    public final ArrayList<Long> conversationIds;
    public final boolean flag;
    /**
     * buffer is optional: when it is null, execute gives the reader a new StringBuilder.
     */
    public final StringBuilder buffer;

    public PartialActionsSync(Context context, StringBuilder buffer, long userId, long afterMillis,
                              long notAfterMillis, long referenceDate, ArrayList conversationIds,
                              boolean flag, PartialActionsOptions opts) {
        super(context);

        this.buffer = buffer;
        this.userId = userId;
        this.afterMillis = afterMillis;
        this.notAfterMillis = notAfterMillis;
        this.referenceDate = referenceDate;
        this.conversationIds = conversationIds;
        this.flag = flag;
    }

    @Override
    public int execute(ApiClient api) throws ErrorSyncableException {
        BookIndex banner = new BookIndex();

        StringBuilder builder = this.buffer == null ? new StringBuilder() : this.buffer;
        ThreadStatsReader threadStats = new ThreadStatsReader(this.context, banner, builder, userId,
                this.conversationIds, this.flag);

        api.urlBuilder.setLength(0);
        StringBuilder url = api.urlBuilder;
        url.append("https://www.deals.example/rest_api/v2/").append("user").append('/');
        url.append(this.userId).append('/').append("actions");
        url.append('/').append("partial-sync").append('?').append("reference_date");
        // Times are held in milliseconds and sent as whole seconds by truncating division; for
        // example, 5500 ms is sent as 5.
        url.append('=').append(this.referenceDate / 1000L);
        // A zero or negative afterMillis leaves out the lower bound. A positive one is moved one
        // second later before dividing, so 5500 gives 6500 / 1000 = 6.
        if (this.afterMillis > 0L) {
            api.urlBuilder.append('&').append("after").append('=').append((this.afterMillis + 1000L) / 1000L);
        }
        // The upper bound moves one second earlier, so 5500 gives 4500 / 1000 = 4; a zero or
        // negative value omits it.
        if (this.notAfterMillis > 0L) {
            api.urlBuilder.append('&').append("not_after").append('=').append((this.notAfterMillis - 1000L) / 1000L);
        }
        try {
            api.get(new URL(api.urlBuilder.toString()), threadStats, ApiClient.defaultHeaders(api.urlBuilder));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // A depth of 0 after parsing returns 2 and skips applying the BookIndex.
        if (threadStats.depth == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);

        return 1;
    }

    @Override
    public int onHttpError(HttpStatusCodeSyncableException ex, int responseCode, ErrorCode errorCode) {
        if (responseCode == 404) {
            // Only a 404 carrying 20002 or 20003 is remapped here; other 404s and all other
            // statuses go to the base class.
            if (errorCode == ErrorCode.ERROR_CODE_20002) {
                return 61534;
            } else if (errorCode == ErrorCode.ERROR_CODE_20003) {
                return 61520;
            }
        }

        return super.onHttpError(ex, responseCode, errorCode);
    }
}
