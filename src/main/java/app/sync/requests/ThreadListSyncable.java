/*
 * Fetches one page of deal threads in one of three modes and stores the parsed rows. The
 * constructor derives a type filter and a list key from the settings. sync then picks the hottest
 * endpoint when hottest is set, the search endpoint when searchQuery is non-empty, and the feed
 * request through ApiClient.fetchThreadList otherwise. Each mode parses into a fresh BookIndex
 * that is applied to the database in one transaction, and optional header parsers write bririniaId
 * and cacheToken back onto the object. sync returns 2 when the chosen parser ends at depth 0,
 * unless a search has pinned results, and returns 1 otherwise.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.banner.BookIndex;
import app.banner.SearchThreadReader;
import app.banner.TemperatureRatingLoader;
import app.banner.ThreadFeedLoader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.HttpRequest;
import app.messaging.query.ThreadQueries;
import app.net.response.ActivityCountsHeaderParser;
import app.net.response.ConfigHashHeaderParser;
import app.net.response.BririniaHeaderParser;
import app.net.response.hook.HeaderParser;
import app.preferences.AppPreferences;
import e.a.d.a.sync.pagination.ContextPageParser;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import lombok.SneakyThrows;

/**
 * Holds each list setting as a final field set once in the constructor, so one instance describes
 * one page request; results come back through the inherited bririniaId and cacheToken fields.
 */
public class ThreadListSyncable extends ThreadSyncableBase {
    public interface ThreadListCallback extends Syncable.Callback<ThreadListSyncable> {
    }

    /**
     * Used only in feed mode, where it is passed to ThreadFeedLoader.
     */
    public final ArrayList<Long> tagIds;

    /**
     * groupId and merchantId are added to hottest and search requests only when above -1, so -1
     * leaves them out; feed mode passes them to fetchThreadList unchanged.
     */
    public final long groupId;
    /**
     * In search mode 1 sends order_by=hot, 2 sends discussed, 3 sends featured and any other value
     * sends new; the constructor also uses it for the listType 0 type filter and for the list
     * keys.
     */
    public final int sortOrder;
    public final long merchantId;
    public final long expiredFilter;
    /**
     * In feed mode, minTemperature, maxTemperature and maxVotes all at 0 mark a premium widget
     * request, which adds the activity-count parser and may add the config-hash parser.
     */
    public final long minTemperature, maxTemperature;
    public final long minVotes, maxVotes;
    /**
     * In feed mode, a timeRange above 0 is sent in the argument slot that otherwise carries
     * minVotes.
     */
    public final long timeRange;
    /**
     * Used by the hottest key and request: 0 sends days=overall, and any other value is sent as
     * its number.
     */
    public final int days;

    /**
     * Set in the constructor to a comma list, a single type id, or null; search leaves out type_id
     * when it is null or empty.
     */
    public final String typeFilter;
    /**
     * Not the request address but the key built by ThreadQueries; the loaders receive it, and in
     * feed mode it also selects the sort field and threads column.
     */
    public final String url;

    /**
     * In feed mode the mascot header is requested only when mascotId is -1.
     */
    public final long mascotId;
    public final long listType;
    public final String searchQuery;

    public final AppPreferences preferences;
    /**
     * Scratch buffer that the constructor clears and reuses for the type filter and key; the
     * hottest and feed loaders receive it, or a new StringBuilder when it is null.
     */
    public final StringBuilder urlBuilder;

    /**
     * In search mode expired, localOnly and hasClearance are sent for most types, while types 3, 4
     * and 5 send clearance under the expired parameter.
     */
    public final boolean expired;
    public final boolean localOnly;
    public final boolean clearance;
    public final boolean hasClearance;
    public final boolean includeAll;
    public final boolean hottest;
    public final boolean includeMascot;
    /**
     * Hottest mode only: when false, no activity-count parser or counts headers are added.
     */
    public final boolean useLocation;

    /**
     * Sent only together with localOnly; hottest and feed requests drop it otherwise.
     */
    public final String locationIds;

    /**
     * Page 1 is passed as a first-page flag to the hottest and search loaders; search sends page
     * only when it is above 0.
     */
    public final int page;

    public ThreadListSyncable(Context context, ThreadListCallback callback, AppPreferences preferences, StringBuilder urlBuilder, long listType, long groupId, int sortOrder, String searchQuery, long mascotId, long merchantId, long expiredFilter, boolean expired, boolean localOnly, String locationIds, boolean clearance, boolean hasClearance, int page, long minTemperature, long maxTemperature, long minVotes, long maxVotes, long timeRange, boolean includeAll, boolean hottest, int days, ArrayList tagIds, boolean includeMascot, boolean useLocation, ThreadListConfig config) {
        super(context, null);

        this.preferences    = preferences;
        this.urlBuilder     = urlBuilder;
        this.listType       = listType;
        this.groupId        = groupId;
        this.sortOrder      = sortOrder;
        this.searchQuery    = searchQuery;
        this.mascotId       = mascotId;
        this.merchantId     = merchantId;
        this.expiredFilter  = expiredFilter;

        this.expired        = expired;
        this.localOnly      = localOnly;
        this.locationIds    = locationIds;
        this.clearance      = clearance;
        this.hasClearance   = hasClearance;
        this.page           = page;

        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        this.minVotes       = minVotes;
        this.maxVotes       = maxVotes;
        this.timeRange      = timeRange;
        this.includeAll     = includeAll;

        this.hottest        = hottest;
        this.days           = days;
        this.tagIds         = tagIds;
        this.includeMascot  = includeMascot;
        this.useLocation    = useLocation;

        // listType 0 takes its id list from ThreadQueries for the sort order, 5 becomes "3,4", any
        // other value from 0 upward becomes its own text (for example, 2 becomes "2"), and
        // negatives give null.
        if (listType == 0L) {
            this.urlBuilder.setLength(0);
            typeFilter = ThreadQueries.buildIdList(this.urlBuilder, this.sortOrder);
        }
        else if (listType == 5L) {
            // Type 5 stands for types 3 and 4 together
            this.urlBuilder.setLength(0);
            // toString copies the text out, so the key built next can reuse urlBuilder without
            // changing typeFilter.
            typeFilter = this.urlBuilder.append(3L).append(",").append(4L).toString();
        }
        else if (listType > -1) {
            typeFilter = String.valueOf(listType);
        }
        else {
            typeFilter = null;
        }

        // The key follows the same mode priority as sync: hottest first, then a non-empty search
        // query, then the feed.
        if (this.hottest) {
            url = ThreadQueries.buildHottestKey(this.urlBuilder, days, groupId);
        }
        else if (!TextUtils.isEmpty(searchQuery)) {
            url = ThreadQueries.buildMerchantOrderKey(this.urlBuilder, sortOrder, listType, groupId, merchantId, expired, localOnly);
        }
        else {
            url = ThreadQueries.buildEventOrderKey(this.urlBuilder, sortOrder, listType, groupId, mascotId, merchantId, expiredFilter);
        }
    }

    @Override
    @SneakyThrows
    public int sync(ApiClient api) {
        // Each mode parses into this one index, which is written to the database only after the
        // request has finished.
        final BookIndex bookIndex = new BookIndex();
        final ContextPageParser pageParser;

        if (hottest) {
            // Only page 1 is flagged as global to the rating loader.
            boolean global = (page == 1);
            pageParser = new TemperatureRatingLoader(context, (urlBuilder != null ? urlBuilder : new StringBuilder()), bookIndex, url, true, global);

            final ActivityCountsHeaderParser counterParser;

            if (useLocation) {
                // Counts mode 0 is used when signed in and 1 otherwise; preferences falls back to
                // a new AppPreferences when null.
                counterParser = (api.isAuthenticated())
                        ? new ActivityCountsHeaderParser(context, (preferences != null ? preferences : new AppPreferences(context)), bookIndex, 0, null)
                        : new ActivityCountsHeaderParser(context, (preferences != null ? preferences : new AppPreferences(context)), bookIndex, 1, null);
            }
            else {
                counterParser = null;
            }

            final int days = this.days;
            final long groupId = this.groupId;

            final boolean localOnly = this.localOnly;
            // locationIds is dropped unless localOnly is set, and below it is sent only when it is
            // also non-empty.
            final String locationIds = (localOnly) ? this.locationIds : null;

            final int page = this.page;

            try {
                api.builder.setLength(0);
                // Example: days 7, groupId -1, page 2 and localOnly false give
                // days=7&page=2&local=false&limit=25, while groupId 3 would insert group_id=3&
                // after the days pair.
                api.builder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/').append("hottest").append('?');

                if (days == 0) {
                    api.builder.append("days").append('=').append("overall").append('&');
                }
                else {
                    api.builder.append("days").append('=').append(days).append('&');
                }

                if (groupId > -1L) {
                    api.builder.append("group_id").append('=').append(groupId).append('&');
                }

                api.builder.append("page").append('=').append(page).append('&').append("local").append('=').append(localOnly);

                if (localOnly && !TextUtils.isEmpty(locationIds)) {
                    api.builder.append('&').append("location_ids").append('=').append(locationIds);
                }

                api.builder.append('&').append("limit").append('=').append(25);

                String requestUrl = api.builder.toString();
                // The address is copied to a String before the format header is built from the
                // same api.builder.
                HttpRequest.Header formatHeader = ApiClient.formatHeader(api.builder);
                HttpRequest.Header[] headers;

                if (counterParser == null) {
                    headers = new HttpRequest.Header[]{formatHeader};
                }
                else {
                    HttpRequest.Header extraHeader = counterParser.getExtraHeader();
                    // The counts header goes first and the format header second; the array has a
                    // third slot only when the parser has an extra header, so no null entry is
                    // sent.
                    headers = new HttpRequest.Header[extraHeader == null ? 2 : 3];
                    headers[0] = counterParser.getCountsHeader();
                    headers[1] = formatHeader;
                    if (extraHeader != null) {
                        headers[2] = extraHeader;
                    }
                }

                api.getWithCounters(new URL(requestUrl), pageParser, headers, counterParser);
            }
            catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }
        else if (!TextUtils.isEmpty(searchQuery)) {
            // Search results are parsed by SearchThreadReader, which is flagged as the first page
            // when page is 1.
            pageParser = new SearchThreadReader(context, bookIndex, url, searchQuery, true, (page == 1), page, null);

            BririniaHeaderParser bririniaHeaderParser = null;

            // The mascot header is attached only when signed in, includeMascot is set, and the
            // stored token is non-empty and not "NO_BRIRINIA".
            if (api.isAuthenticated() && includeMascot) {
                String bririniaConfigurationToken = preferences.getBririniaConfigurationToken();

                if (!TextUtils.isEmpty(bririniaConfigurationToken) && !bririniaConfigurationToken.equals("NO_BRIRINIA")) {
                    bririniaHeaderParser = new BririniaHeaderParser();
                }
            }

            String typeFilter = this.typeFilter;
            long listType = this.listType;
            int sortOrder = this.sortOrder;
            String searchQuery = this.searchQuery;
            long groupId = this.groupId;
            long merchantId = this.merchantId;
            boolean expired = this.expired;
            boolean localOnly = this.localOnly;
            boolean clearance = this.clearance;
            boolean hasClearance = this.hasClearance;
            int page = this.page;

                try {
                    api.builder.setLength(0);
                    // Example: sortOrder 2, listType 5, query "tv deals", page 1, groupId -1 and
                    // merchantId 7 give
                    // order_by=discussed&type_id=3,4&query=tv+deals&page=1&merchant_id=7&limit=25&expired=
                    // followed by the clearance flag.
                    api.builder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/').append("search").append('?').append("order_by").append('=');

                    if (sortOrder == 1) {
                        api.builder.append("hot");
                    }
                    else if (sortOrder == 2) {
                        api.builder.append("discussed");
                    }
                    else if (sortOrder == 3) {
                        api.builder.append("featured");
                    }
                    else {
                        api.builder.append("new");
                    }

                    if (!TextUtils.isEmpty(typeFilter)) {
                        api.builder.append('&').append("type_id").append('=').append(typeFilter);
                    }

                    if (!TextUtils.isEmpty(searchQuery)) {
                        // URLEncoder keeps any '&' or '=' in the query from splitting it into
                        // extra parameters.
                        api.builder.append('&').append("query").append('=').append(URLEncoder.encode(searchQuery, "UTF-8"));
                    }

                    if (page > 0) {
                        api.builder.append('&').append("page").append('=').append(page);
                    }

                    if (groupId > -1L) {
                        api.builder.append('&').append("group_id").append('=').append(groupId);
                    }

                    if (merchantId > -1L) {
                        api.builder.append('&').append("merchant_id").append('=').append(merchantId);
                    }

                    api.builder.append('&').append("limit").append('=').append(25);

                    // Types 3, 4 and 5 only take the expired flag
                    if (listType != 5L && listType != 3L && listType != 4L) {
                        api.builder.append('&').append("expired").append('=').append(expired)
                                .append('&').append("local").append('=').append(localOnly)
                                .append('&').append("clearance").append('=').append(hasClearance);
                    }
                    else {
                        api.builder.append('&').append("expired").append('=').append(clearance);
                    }

                    String requestUrl = api.builder.toString();
                    HttpRequest.Header formatHeader = ApiClient.formatHeader(api.builder);

                    // When the mascot header is present it goes before the format header, and its
                    // parser is the only header parser passed.
                    ArrayList<HttpRequest.Header> headers = new ArrayList<>(1);
                    ArrayList<HeaderParser> headerParsers = new ArrayList<>(1);

                    if (bririniaHeaderParser != null) {
                        headers.add(bririniaHeaderParser.buildRequestHeader());
                        headerParsers.add(bririniaHeaderParser);
                    }

                    headers.add(formatHeader);

                    api.getWithHeaderParsers(new URL(requestUrl), pageParser, headers.toArray(new HttpRequest.Header[headers.size()]), headerParsers.toArray(new HeaderParser[headerParsers.size()]));
                }
                catch (MalformedURLException | UnsupportedEncodingException e) {
                    // The wrapped exception is given this request's search settings before it is
                    // thrown.
                    ErrorSyncableException exception = new ErrorSyncableException(e);
                    exception.types = typeFilter;
                    exception.orderBy = sortOrder;
                    exception.query = searchQuery;
                    exception.groupId = groupId;
                    exception.merchantId = merchantId;
                    exception.showExpiredDeals = expired;
                    exception.showLocalDeals = localOnly;
                    exception.showExpiredDiscussions = clearance;
                    exception.page = page;

                    throw exception;
                }

            // Here bririniaId is set whenever the parser was attached, without the isFound()
            // check the feed branch uses.
            if (bririniaHeaderParser != null) {
                bririniaId = bririniaHeaderParser.bririniaId;
            }
        }
        else {
            // The same flag is passed twice to ThreadFeedLoader and controls whether the counts
            // and config-hash parsers are created below.
            boolean premiumWidgetRequest = (maxTemperature == 0 && minTemperature == 0 && maxVotes == 0);

            // The sort field and threads column come from ThreadQueries, based on the url key
            // built in the constructor.
            final ThreadFeedLoader feedLoader = new ThreadFeedLoader(context, (urlBuilder != null ? urlBuilder : new StringBuilder()), bookIndex, url, listType, includeAll, timeRange, ThreadQueries.getSortFieldName(url), ThreadQueries.getThreadsColumnName(url), tagIds, true, true, premiumWidgetRequest, premiumWidgetRequest);

            // Sign-in decides both the counts mode (0 when signed in, 1 when not) and whether the
            // mascot header may be requested.
            boolean counters = api.isAuthenticated();

            final AppPreferences preferences = this.preferences != null ? this.preferences : new AppPreferences(context);
            ActivityCountsHeaderParser counterParser = null;
            ConfigHashHeaderParser configHashHeaderParser = null;

            if (premiumWidgetRequest) {
                if (counters) {
                    counterParser = new ActivityCountsHeaderParser(context, preferences, bookIndex, 0, null);
                }
                else {
                    counterParser = new ActivityCountsHeaderParser(context, preferences, bookIndex, 1, null);
                }

                // Refresh the config hash at most every 15 minutes
                if (System.currentTimeMillis() - preferences.getConfigurationTokenDate() > DateUtils.MINUTE_IN_MILLIS * 15) {
                    // Example: a token date 20 minutes old gives 20 > 15, so a parser asks for the
                    // hash; at 10 minutes none is created and cacheToken is left as it was.
                    configHashHeaderParser = new ConfigHashHeaderParser();
                }
            }

            BririniaHeaderParser bririniaHeaderParser = null;

            // In addition to sign-in and includeMascot, the feed asks for the mascot header only
            // when mascotId is -1.
            if (counters && includeMascot && mascotId == -1) {
                String bririniaConfigurationToken = preferences.getBririniaConfigurationToken();

                if (!TextUtils.isEmpty(bririniaConfigurationToken) && !bririniaConfigurationToken.equals("NO_BRIRINIA")) {
                    bririniaHeaderParser = new BririniaHeaderParser();
                }
            }

            // locationIds is sent only for local lists; otherwise the id argument is null.
            String id = (localOnly) ? locationIds : null;
            // For example, timeRange 24 sends 24 in the vote slot, while timeRange 0 with minVotes
            // 5 sends 5.
            api.fetchThreadList(feedLoader, counterParser, bririniaHeaderParser, configHashHeaderParser, typeFilter, listType, groupId, sortOrder, mascotId, merchantId, expiredFilter, expired, localOnly, id, clearance, page, minTemperature, maxTemperature, (timeRange > 0) ? timeRange : minVotes, maxVotes);

            // bririniaId is copied only when the parser reports a found value, so a missing header
            // leaves the previous value in place.
            if (bririniaHeaderParser != null && bririniaHeaderParser.isFound()) {
                bririniaId = bririniaHeaderParser.bririniaId;
            }

            if (configHashHeaderParser != null && configHashHeaderParser.hasConfigHash()) {
                // cacheToken is the field from ThreadSyncableBase, and it changes only when a hash
                // came back.
                cacheToken = configHashHeaderParser.configHash;
            }

            // The feed loader becomes the parser checked for depth after the branches.
            pageParser = feedLoader;
        }

        // The index is applied before the result is judged, so rows parsed from a page that ends
        // at depth 0 are still written.
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);

        // Depth 0 gives 2, except for a search with at least one pinned result, which gives 1.
        if (pageParser.depth == 0) {
            if (pageParser instanceof SearchThreadReader && ((SearchThreadReader) pageParser).pinnedResult > 0) {
                return 1;
            }
            return 2;
        }

        return 1;
    }

    @Override
    public int mapError(HttpStatusCodeSyncableException exception, int httpStatusCode, Syncable.ErrorCode errorCode) {
        // Only status 400 with one of four error codes gets its own result code; any other code or
        // status falls through to the base mapping.
        if (httpStatusCode == 400) {
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20014) {
                return 61502;
            }
            else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20019) {
                return 61534;
            }
            else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20020) {
                return 61520;
            }
            else if (errorCode == Syncable.ErrorCode.ERROR_CODE_20021) {
                return 61519;
            }
        }

        return super.mapError(exception, httpStatusCode, errorCode);
    }

    /** The last constructor argument; the callers pass null. */
    public static final class ThreadListConfig {
    }
}
