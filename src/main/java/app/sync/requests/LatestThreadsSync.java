/*
 * Requests the latest threads for one filtered listing, together with partial-sync data, and
 * stores the result. The constructor derives two strings from the filters: typeId, which becomes
 * the type_id query parameter, and cacheKey, which is passed to the HomeFeedReader. performSync
 * builds the URL from the filters in the client's shared buffer and decides which optional header
 * parsers to attach. It then runs the request, copies the values those parsers found into
 * bririniaId and cacheToken, and applies the BookIndex change set in one transaction.
 * handleHttpError maps four bad-request error codes to dedicated results.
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
import app.banner.HomeFeedReader;
import app.net.response.ActivityCountsHeaderParser;
import app.net.response.ConfigHashHeaderParser;
import app.net.response.BririniaHeaderParser;
import app.net.response.PrevNextIdHeaderParser;
import app.net.response.hook.HeaderParser;
import app.preferences.AppPreferences;
import app.http.ApiClient;
import app.http.HttpRequest.Header;
import app.messaging.query.ThreadQueries;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Latest threads synchronization request.
 *
 */

public class LatestThreadsSync extends ThreadSyncableBase {

    /**
     * Factory type for this request, built on the generic Syncable factory.
     */
    public interface LatestThreadsFactory extends Syncable.Factory<LatestThreadsSync> {}

    public final AppPreferences store;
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
    public final boolean mascotCheck;

    public LatestThreadsSync(Context context, LatestThreadsFactory factory, AppPreferences store, StringBuilder queryBuilder, long listType, long groupId, int orderBy, long userId, long merchantId, long eventId, boolean expired, boolean local, String locationIds, boolean onlyExpired, boolean reservedFlag, long afterMs, long notAfterMs, long referenceDate, boolean withDetails, int maxDepth, ArrayList<Long> threadIds, boolean mascot, LatestThreadsOptions options) {
        super(context, null);
        this.store = store;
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
        this.withDetails = withDetails;
        this.threadIds = threadIds;

        // queryBuilder is shared scratch space: list types 0 and 5 clear and fill it here, and
        // buildEventOrderKey reuses it right after. typeId is therefore turned into a String
        // before that call. Examples: listType 5 gives "3,4", listType 7 gives "7", and a negative
        // listType gives null, so no type_id is sent.
        if (listType == 0) {
            queryBuilder.setLength(0);
            this.typeId = ThreadQueries.buildIdList(this.queryBuilder, orderBy);
        } else if (listType == 5) {
            queryBuilder.setLength(0);
            queryBuilder.append(3);
            queryBuilder.append(",");
            queryBuilder.append(4);
            this.typeId = queryBuilder.toString();
        } else if (listType > -1) {
            this.typeId = String.valueOf(listType);
        } else {
            this.typeId = null;
        }
        // cacheKey is built only from orderBy, listType and the four id filters. The time bounds
        // and the expired and local flags do not affect it.
        this.cacheKey = ThreadQueries.buildEventOrderKey(this.queryBuilder, orderBy, listType, groupId, userId, merchantId, eventId);
        this.mascotCheck = mascot;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException exception, int httpStatusCode, ErrorCode errorCode) {
        // Only these four error codes under a 400 get their own result. Other 400 codes and all
        // other statuses go to the base handler.
        if (httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            if (errorCode == ErrorCode.ERROR_CODE_20014) {
                return 61502;
            } else if (errorCode == ErrorCode.ERROR_CODE_20019) {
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
        // A null queryBuilder is replaced by a new builder, so the reader always receives a
        // non-null StringBuilder.
        StringBuilder builder = this.queryBuilder == null ? new StringBuilder() : this.queryBuilder;
        HomeFeedReader reader = new HomeFeedReader(context, banner, builder, this.cacheKey, this.listType, this.withDetails, this.afterMs, this.threadIds, true);

        ActivityCountsHeaderParser activityHeader = null;
        boolean authenticated = api.hasCredentials();
        // The two branches differ only in the fourth argument: 0 when the client has credentials
        // and 1 when it does not. Both fall back to fresh preferences if store is null.
        if (authenticated) {
            AppPreferences pref = this.store != null ? this.store : new AppPreferences(this.context);
            activityHeader = new ActivityCountsHeaderParser(context, pref, banner, 0, null);
        } else {
            AppPreferences pref = this.store != null ? this.store : new AppPreferences(this.context);
            activityHeader = new ActivityCountsHeaderParser(context, pref, banner, 1, null);
        }

        ConfigHashHeaderParser configHeader = null;
        AppPreferences storePref = this.store != null ? this.store : new AppPreferences(this.context);
        // The threshold is 1 * 1000 * 60 * 15 = 900000 ms, so the configuration-hash parser is
        // attached only when the last stored check is more than 15 minutes old. A gap of exactly
        // 900000 ms does not qualify.
        long timeSinceLastCheckOfConfigHash = System.currentTimeMillis() - storePref.getConfigurationTokenDate();
        if (timeSinceLastCheckOfConfigHash > (1L * 1000L * 60L * 15L)) {
            configHeader = new ConfigHashHeaderParser();
        }

        BririniaHeaderParser bririNiaHeader = null;
        // Requires credentials, the mascotCheck flag and no user filter (userId -1). A stored
        // token equal to "NO_BRIRINIA" counts as no token.
        if (authenticated && mascotCheck && this.userId == -1) {
            String token = storePref.getBririniaConfigurationToken();
            if (!TextUtils.isEmpty(token) && !token.equals("NO_BRIRINIA")) {
                bririNiaHeader = new BririniaHeaderParser();
            }
        }

        // Build the web request URL.
        String urlString;
        {
            // The shared client buffer is cleared and rebuilt. The finished URL is copied into
            // urlString before ApiClient.cookies is handed the same buffer.
            StringBuilder bufferUrl = api.buffer;
            bufferUrl.setLength(0);
            bufferUrl.append("https://api.deals.example/rest_api/v2/");
            bufferUrl.append("thread");
            bufferUrl.append('/');
            bufferUrl.append("latest-and-partial-sync");

            bufferUrl.append('?');
            bufferUrl.append("order_by");
            bufferUrl.append('=');
            // orderBy values 1, 2 and 3 map to named orders. Value 0, and any other value, sends
            // "new".
            switch (this.orderBy) {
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

            bufferUrl.append('&');
            // The three include parameters are always sent as the literal false.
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

            // Expiry depends on the list type. Types 5 and 3 send onlyExpired, and type 4 always
            // sends true. Every other type sends the expired flag plus local, and adds
            // location_ids only when local is true and the id list is non-empty. The local
            // parameter is never sent for types 3, 4 and 5.
            if (this.listType == 5 || this.listType == 3 || this.listType == 4) {
                if (this.listType == 5 || this.listType == 3) {
                    bufferUrl.append('&');
                    bufferUrl.append("expired");
                    bufferUrl.append('=');
                    bufferUrl.append(this.onlyExpired);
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
                bufferUrl.append(this.expired);
                bufferUrl.append('&');
                bufferUrl.append("local");
                bufferUrl.append('=');
                bufferUrl.append(this.local);

                if (this.local && !TextUtils.isEmpty(this.locationIds)) {
                    bufferUrl.append('&');
                    bufferUrl.append("location_ids");
                    bufferUrl.append('=');
                    bufferUrl.append(this.locationIds);
                }
            }

            // typeId is null for negative list types, so the parameter is skipped;
            // TextUtils.isEmpty treats null and "" alike.
            if (!TextUtils.isEmpty(this.typeId)) {
                bufferUrl.append('&');
                bufferUrl.append("type_id");
                bufferUrl.append('=');
                bufferUrl.append(this.typeId);
            }

            // For each id filter, a value of -1 or below means no filter. Values of 0 and above
            // are sent as given.
            if (this.groupId > -1) {
                bufferUrl.append('&');
                bufferUrl.append("group_id");
                bufferUrl.append('=');
                bufferUrl.append(this.groupId);
            }

            if (this.userId > -1) {
                bufferUrl.append('&');
                bufferUrl.append("user_id");
                bufferUrl.append('=');
                bufferUrl.append(this.userId);
            }

            if (this.merchantId > -1) {
                bufferUrl.append('&');
                bufferUrl.append("merchant_id");
                bufferUrl.append('=');
                bufferUrl.append(this.merchantId);
            }

            if (this.eventId > -1) {
                bufferUrl.append('&');
                bufferUrl.append("event_id");
                bufferUrl.append('=');
                bufferUrl.append(this.eventId);
            }

            // Both bounds are shifted by one second while being converted to seconds: after moves
            // past the given second and not_after moves below it. Examples: afterMs 2500 gives
            // after=3, afterMs 2000 also gives 3, and notAfterMs 2500 gives not_after=1. A bound
            // of 0 or less omits its parameter.
            if (this.afterMs > 0) {
                bufferUrl.append('&');
                bufferUrl.append("after");
                bufferUrl.append('=');
                bufferUrl.append((this.afterMs + 1000L) / 1000L);
            }

            if (this.notAfterMs > 0) {
                bufferUrl.append('&');
                bufferUrl.append("not_after");
                bufferUrl.append('=');
                bufferUrl.append((this.notAfterMs - 1000L) / 1000L);
            }

            // referenceDate is truncated to seconds with no shift, and it is omitted when 0 or
            // less.
            if (this.referenceDate > 0) {
                bufferUrl.append('&');
                bufferUrl.append("reference_date");
                bufferUrl.append('=');
                bufferUrl.append(this.referenceDate / 1000L);
            }

            bufferUrl.append('&');
            bufferUrl.append("limit");
            bufferUrl.append('=');
            bufferUrl.append(25);

            urlString = api.buffer.toString();
        }

        // This parser belongs to the reader's own thread listing and is registered below, so it
        // can read the matching response headers.
        PrevNextIdHeaderParser prevNextIdHeaderParser = reader.threadListing.prevNextParser;

        Header cookieHeader = ApiClient.cookies(api.buffer);
        // Headers and parsers are collected separately, and each optional parser adds its request
        // header and also registers itself. At most six headers and four parsers are added, within
        // the capacity of 9.
        List<Header> headers = new ArrayList<>(9);
        List<HeaderParser> headerParsers = new ArrayList<>(9);

        // The activity parser always contributes two headers and is always registered, whether or
        // not credentials exist.
        headers.add(activityHeader.buildCountersHeader());
        headers.add(activityHeader.buildHardwareIdHeader());
        headerParsers.add(activityHeader);
        if (configHeader != null) {
            headers.add(configHeader.buildRequestHeader());
            headerParsers.add(configHeader);
        }
        // The mascot card is only requested when logged in, without a user filter,
        // and when a mascot card token is stored.
        if (bririNiaHeader != null) {
            headers.add(bririNiaHeader.buildRequestHeader());
            headerParsers.add(bririNiaHeader);
        }

        // ApiClient.cookies was given the shared buffer, which is why it runs only after urlString
        // was copied out.
        headers.add(prevNextIdHeaderParser.buildRequestHeader());
        headers.add(cookieHeader);
        headerParsers.add(prevNextIdHeaderParser);

        try {
            api.executeWithParsers(new URL(urlString), reader, headers.toArray(new Header[headers.size()]), headerParsers.toArray(new HeaderParser[headerParsers.size()]));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // A value is copied only when its parser was attached and reported a match. Otherwise
        // bririniaId and cacheToken are left unchanged.
        if (bririNiaHeader != null && bririNiaHeader.isFound()) {
            bririniaId = bririNiaHeader.bririniaId;
        }

        if (configHeader != null && configHeader.hasConfigHash()) {
            cacheToken = configHeader.configHash;
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);
        // Returns 2 when the reader's depth is 0 and 1 otherwise. The change set is applied in
        // both cases.
        return reader.depth == 0 ? 2 : 1;
    }
}
