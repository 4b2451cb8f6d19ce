/*
 * Runs a partial sync for one filtered thread listing and stores the result. The constructor
 * copies the filters and derives typeId for the type_id parameter and cacheKey for the
 * ThreadSyncReader. performSync rebuilds the query URL in the client's shared buffer and sends it
 * with a cookie header, plus an optional background-request header. It then applies the reader's
 * BookIndex change set in one transaction. Unlike the latest-threads request, it attaches no
 * header parsers, always sends reference_date and sends no limit.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.core.BaseApplication;
import app.common.coroutine.ChangeApplier;
import app.banner.BookIndex;
import app.banner.ThreadSyncReader;
import app.http.ApiClient;
import app.http.HttpRequest.Header;
import app.messaging.query.ThreadQueries;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Partial threads synchronization request.
 *
 */

public class PartialThreadsSync extends Syncable {

    public final long afterMs;
    public final StringBuilder queryBuilder;
    public final String cacheKey;
    public final String typeId;
    public final ArrayList<Long> threadIds;
    public final long listType;
    public final long groupId;
    public final int orderBy;
    public final long userId;
    public final long merchantId;
    public final long eventId;
    public final boolean expired;
    public final boolean local;
    public final String locationIds;
    public final boolean onlyExpired;
    public final long notAfterMs;
    public final boolean withDetails;
    public final long referenceDate;
    /**
     * When true, performSync adds a second header marking the request as a background request.
     */
    public final boolean backgroundRequest;

    public PartialThreadsSync(Context context, StringBuilder queryBuilder, long listType, long groupId, int orderBy, long userId, long merchantId, long eventId, boolean expired, boolean local, String locationIds, boolean onlyExpired, long afterMs, long notAfterMs, long referenceDate, ArrayList<Long> threadIds, boolean withDetails, boolean backgroundRequest, PartialThreadsOptions options) {
        super(context);

        this.queryBuilder = queryBuilder;
        this.listType = listType;
        this.groupId = groupId;
        this.orderBy = orderBy;
        this.userId = userId;
        this.merchantId = merchantId;
        this.eventId = eventId;
        this.expired = expired;
        this.local = local;
        this.locationIds = locationIds;
        this.onlyExpired = onlyExpired;
        this.afterMs = afterMs;
        this.notAfterMs = notAfterMs;
        this.referenceDate = referenceDate;
        this.threadIds = threadIds;
        this.withDetails = withDetails;
        this.backgroundRequest = backgroundRequest;

        // List type 0 takes its id list from ThreadQueries.buildIdList after the shared builder is
        // cleared. Any other non-negative type is sent as its own number, so type 5 sends "5" here
        // rather than a pair. Negative types give null and no type_id.
        if (listType == 0) {
            queryBuilder.setLength(0);
            this.typeId = ThreadQueries.buildIdList(this.queryBuilder, orderBy);
        } else if (listType > -1) {
            this.typeId = String.valueOf(listType);
        } else {
            this.typeId = null;
        }
        // This runs after typeId is already a String, so reusing queryBuilder cannot disturb it.
        // The key depends only on the order, the list type and the four id filters.
        this.cacheKey = ThreadQueries.buildEventOrderKey(this.queryBuilder, orderBy, listType, groupId, userId, merchantId, eventId);
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException exception, int httpStatusCode, ErrorCode errorCode) {
        // Three error codes under a 400 get dedicated results. Other codes, and every other
        // status, go to the base handler.
        if (httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            if (errorCode == ErrorCode.ERROR_CODE_20019) {
                return 61534;
            } else if (errorCode == ErrorCode.ERROR_CODE_20020) {
                return 61520;
            } else if (errorCode == ErrorCode.ERROR_CODE_20021) {
                return 61519;
            }
        }
        return super.handleHttpError(exception, httpStatusCode, errorCode);
    }

    @Override
    public int performSync(ApiClient api) throws ErrorSyncableException {
        BookIndex banner = new BookIndex();
        Context context = this.context;
        // A null queryBuilder is replaced by a new builder, so the reader never receives null.
        StringBuilder builder = this.queryBuilder == null ? new StringBuilder() : this.queryBuilder;
        ThreadSyncReader reader = new ThreadSyncReader(context, banner, builder, this.cacheKey, this.threadIds, this.withDetails, true);

        final long listType = this.listType;
        final long groupId = this.groupId;
        final int orderBy = this.orderBy;
        final long userId = this.userId;
        final long merchantId = this.merchantId;
        final long eventId = this.eventId;
        final boolean expired = this.expired;
        final boolean local = this.local;
        final String locationIds = this.locationIds;
        final boolean onlyExpired = this.onlyExpired;
        final long afterMs = this.afterMs;
        final long notAfterMs = this.notAfterMs;
        final String typeId = this.typeId;
        final long referenceDate = this.referenceDate;
        final boolean backgroundRequest = this.backgroundRequest;

        // Build the web request URL.
        String urlString;
        {
            StringBuilder bufferUrl = api.buffer;
            // The shared client buffer is cleared before use. The URL is copied out before
            // ApiClient.cookies receives the same buffer.
            bufferUrl.setLength(0);
            bufferUrl.append("https://api.deals.example/rest_api/v2/");
            bufferUrl.append("thread");
            bufferUrl.append('/');
            bufferUrl.append("partial-sync");

            bufferUrl.append('?');
            bufferUrl.append("order_by");
            bufferUrl.append('=');
            // Values 1, 2 and 3 map to named orders; every other value sends "new".
            switch(orderBy) {
                case 1:
                    bufferUrl.append("hot");
                    break;
                case 2:
                    bufferUrl.append("discussed");
                    break;
                case 3:
                    bufferUrl.append("featured");
                    break;
                default:
                    bufferUrl.append("new");
                    break;
            }

            // This parameter is sent unconditionally and truncated to seconds, so a referenceDate
            // of 0 sends reference_date=0.
            bufferUrl.append('&');
            bufferUrl.append("reference_date");
            bufferUrl.append('=');
            bufferUrl.append(referenceDate / 1000L);

            bufferUrl.append('&');
            bufferUrl.append("include_deleted");
            bufferUrl.append('=');
            bufferUrl.append(false);

            bufferUrl.append('&');
            bufferUrl.append("include_moderated");
            bufferUrl.append('=');
            bufferUrl.append(false);

            bufferUrl.append('&');
            bufferUrl.append("include_scheduled");
            bufferUrl.append('=');
            bufferUrl.append(false);

            // Types 5 and 3 send onlyExpired, and type 4 forces true. Other types send expired and
            // local, and add location_ids only when local is set and the id list is non-empty.
            if (listType == 5 || listType == 3 || listType == 4) {
                if (listType == 5 || listType == 3) {
                    bufferUrl.append('&');
                    bufferUrl.append("expired");
                    bufferUrl.append('=');
                    bufferUrl.append(onlyExpired);
                } else {
                    bufferUrl.append('&');
                    bufferUrl.append("expired");
                    bufferUrl.append('=');
                    bufferUrl.append("true");
                }
            } else {
                bufferUrl.append('&');
                bufferUrl.append("expired");
                bufferUrl.append('=');
                bufferUrl.append(expired);
                bufferUrl.append('&');
                bufferUrl.append("local");
                bufferUrl.append('=');
                bufferUrl.append(local);

                if (local && !TextUtils.isEmpty(locationIds)) {
                    bufferUrl.append('&');
                    bufferUrl.append("location_ids");
                    bufferUrl.append('=');
                    bufferUrl.append(locationIds);
                }
            }

            if (!TextUtils.isEmpty(typeId)) {
                bufferUrl.append('&');
                bufferUrl.append("type_id");
                bufferUrl.append('=');
                bufferUrl.append(typeId);
            }

            // For each id filter, a value of -1 or below omits the parameter.
            if (groupId > -1) {
                bufferUrl.append('&');
                bufferUrl.append("group_id");
                bufferUrl.append('=');
                bufferUrl.append(groupId);
            }

            if (userId > -1) {
                bufferUrl.append('&');
                bufferUrl.append("user_id");
                bufferUrl.append('=');
                bufferUrl.append(userId);
            }

            if (merchantId > -1) {
                bufferUrl.append('&');
                bufferUrl.append("merchant_id");
                bufferUrl.append('=');
                bufferUrl.append(merchantId);
            }

            if (eventId > -1) {
                bufferUrl.append('&');
                bufferUrl.append("event_id");
                bufferUrl.append('=');
                bufferUrl.append(eventId);
            }

            // Example: afterMs 4999 gives after=5, and notAfterMs 4999 gives not_after=3. A
            // notAfterMs of 500 gives not_after=0, because integer division truncates -500/1000
            // toward zero.
            if (afterMs > 0) {
                bufferUrl.append('&');
                bufferUrl.append("after");
                bufferUrl.append('=');
                bufferUrl.append((afterMs + 1000L) / 1000L);

            }

            if (notAfterMs > 0) {
                bufferUrl.append('&');
                bufferUrl.append("not_after");
                bufferUrl.append('=');
                bufferUrl.append((notAfterMs - 1000L) / 1000L);
            }

            urlString = api.buffer.toString();
        }

        // The array is sized exactly to the headers used: the cookie header is always at index 0,
        // and the background header is at index 1 only when backgroundRequest is set.
        Header[] headers = new Header[backgroundRequest ? 2 : 1];
        // ApiClient.cookies receives the shared buffer, so it is called only after urlString has
        // been copied out.
        headers[0] = ApiClient.cookies(api.buffer);
        if (backgroundRequest) {
            headers[1] = new Header("Pepper-Background-Request", "true");
        }

        try {
            api.executeWithHeaders(new URL(urlString), reader, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);
        // Returns 1 when the reader's depth is positive and 2 otherwise. The change set is applied
        // in both cases.
        return reader.depth > 0 ? 1 : 2;
    }

}
