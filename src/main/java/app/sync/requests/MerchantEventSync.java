/*
 * Fetches one merchant and one event together, with event merchant statistics, and commits the
 * parsed result in a single transaction. When the server answers 404 with a not-found code for
 * either item, mapError removes the matching local record and returns a dedicated result number.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.database.PepperDatabase;

import app.core.BaseApplication;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.banner.BookIndex;
import app.banner.MerchantResponse;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MerchantEventSync extends Syncable {

    /**
     * mapError skips local deletion when an id is -1, while sync still puts the value into the URL
     * unchanged.
     */
    public final long merchantId;
    public final long eventId;

    public MerchantEventSync(Context context, long merchantId, long eventId, Object marker) {
        super(context);

        this.merchantId = merchantId;
        this.eventId = eventId;
    }

    @Override
    public int sync(ApiClient client) throws ErrorSyncableException {
        final BookIndex session = new BookIndex();
        final MerchantResponse reader = new MerchantResponse(this.context, session);

        client.buffer.setLength(0);
        StringBuilder buffer = client.buffer;
        buffer.append("https://www.deals.example/rest_api/v2/").append("merchant-and-event").append('?').append("merchant_id");
        buffer.append('=').append(merchantId).append('&').append("event_id").append('=').append(eventId);
        // For merchantId 5 and eventId 9 the query becomes
        // merchant_id=5&event_id=9&include_event_merchant_stats=true.
        client.buffer.append('&').append("include_event_merchant_stats").append('=').append("true");
        try {
            // The URL is built from the buffer before FormatHeaderBuilder receives the same
            // buffer.
            URL url = new URL(client.buffer.toString());
            FormatHeaderBuilder headers = new FormatHeaderBuilder(client.buffer);
            headers.withMessageWithCode();
            client.get(url, reader, headers.toHeaders());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Depth 0 returns 2 and leaves the session unapplied.
        if (reader.depth == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, session);
        return 1;
    }

    @Override
    public int mapError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode errorCode) {
        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            // 20001 deletes the merchant through its DAO, which is also given the thread DAO and
            // user statistics queries. It returns 61476 even when the id is -1 and nothing is
            // deleted.
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                if (merchantId != -1L) {
                    final PepperDatabase db = BaseApplication.sharedDatabase;
                    db.getMerchantDao().deleteMerchant(db.getThreadDao(), db.getUserStatisticsQueries(), merchantId);
                }
                return 61476;
            }

            // 20005 deletes the local event unless eventId is -1 and returns 61463 either way.
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20005) {
                if (eventId != -1L) {
                    CoroutineUtils.deleteEvent(eventId);
                }
                return 61463;
            }
        }

        // Any other status or code goes to the base mapping.
        return super.mapError(exception, statusCode, errorCode);
    }
}
