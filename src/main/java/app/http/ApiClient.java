package app.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.SyncableException;

import app.domain.model.JsonPayload;
import app.net.response.hook.HeaderParser;
import e.a.d.a.sync.pagination.AbstractPageParser;
import oauth.signpost.http.HttpParameters;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The client that the sync requests call: it signs each request with the signed-in user's token,
 * sends it, hands the response headers to the header parsers and the JSON body to the page parser,
 * and turns an error status into an HttpStatusCodeSyncableException filled from the error body.
 * The requests name the server's address; the system property api.base.url, when set, sends them
 * to another server (the API stand-in on this machine) with the same paths.
 */
public class ApiClient extends HttpRequest {

    /** The shared buffer, under the names the requests use for it. */
    public final StringBuilder urlBuilder = buffer;
    public final StringBuilder builder = buffer;
    public final StringBuilder stringBuilder = buffer;

    public ApiClient(Context context, String token, String tokenSecret) {
        super(context, token, tokenSecret);
    }

    /**
     * A client for one task runner, with the tokens that the account store holds now. Each has a
     * buffer of its own: the requests build their URLs in it, and runners on other threads do too.
     */
    public static ApiClient getInstance(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("account_preferences", Context.MODE_PRIVATE);
        return new ApiClient(context.getApplicationContext(), preferences.getString("access_token", null),
                preferences.getString("access_token_secret", null));
    }

    public boolean hasAuthToken() {
        return hasCredentials();
    }

    public boolean isAuthenticated() {
        return hasCredentials();
    }

    // ---- Headers that the requests build on the shared buffer

    public static Header defaultHeader(StringBuilder buffer) {
        return new FormatHeaderBuilder(buffer).withFormattedTextHtml().withMessageWithCode().toHeader();
    }

    public static Header basicHeader(StringBuilder buffer) {
        return new FormatHeaderBuilder(buffer).withMessageWithCode().toHeader();
    }

    public static Header formatHeader(StringBuilder buffer) {
        return defaultHeader(buffer);
    }

    public static Header urlHeader(StringBuilder buffer) {
        return defaultHeader(buffer);
    }

    public static Header buildAuthHeader(StringBuilder buffer) {
        return new FormatHeaderBuilder(buffer).add("user", "full").withFormattedTextHtml().withMessageWithCode().toHeader();
    }

    public static Header feedHeader(StringBuilder buffer) {
        return new FormatHeaderBuilder(buffer).add("user", "full").add("badge", "user").withFormattedTextHtml().withMessageWithCode().toHeader();
    }

    public static Header cookies(StringBuilder buffer) {
        return feedHeader(buffer);
    }

    public static Header[] defaultHeaders(StringBuilder buffer) {
        return new Header[]{defaultHeader(buffer)};
    }

    public static Header[] urlHeaders(StringBuilder buffer) {
        return defaultHeaders(buffer);
    }

    public static Header[] defaultFormatHeaders(StringBuilder buffer) {
        return defaultHeaders(buffer);
    }

    public static Header[] buildAuthHeaders(StringBuilder buffer) {
        return new Header[]{buildAuthHeader(buffer)};
    }

    public static Header[] threadListHeaders(StringBuilder buffer) {
        return new Header[]{feedHeader(buffer)};
    }

    public static FormatHeaderBuilder newHeaderBuilder(StringBuilder buffer) {
        return new FormatHeaderBuilder(buffer).withFormattedTextHtml().withMessageWithCode();
    }

    /** Where a comment was written from. */
    public static class SourceHeader extends Header {
        public SourceHeader(Object sourceId) {
            super("Pepper-Source", String.valueOf(sourceId));
        }
    }

    /** The filter of a list of thread infos. */
    public static class ExtraHeader extends Header {
        public ExtraHeader(String filter) {
            super("Pepper-Filter", filter);
        }
    }

    /** The search that a thread update answers. */
    public static class QueryHeader extends Header {
        public QueryHeader(String query) {
            super("Pepper-Query", query);
        }
    }

    // ---- The request itself

    /**
     * Sends one request. Form fields go as the body (a multipart body when files are given), else
     * the body. A 2xx answer goes to the header parsers and then to the parser; any other status
     * throws HttpStatusCodeSyncableException, a failure to send or read ErrorSyncableException.
     */
    public void request(String method, URL url, AbstractPageParser parser, HttpParameters form, Body body, Header[] headers, HeaderParser[] headerParsers) {
        request(method, url, parser, form, body, headers, headerParsers, (FilePart[]) null);
    }

    public void request(String method, URL url, AbstractPageParser parser, HttpParameters form, Body body, Header[] headers, HeaderParser[] headerParsers, FilePart... files) {
        HttpURLConnection connection = null;
        try {
            URL target = rebase(url);
            connection = files != null
                    ? openMultipartRequest(target, method, form, headers, files)
                    : openRequest(target, method, form, body, headers);
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                if (headerParsers != null) {
                    for (HeaderParser headerParser : headerParsers) {
                        if (headerParser != null) {
                            headerParser.parse(connection);
                        }
                    }
                }
                if (parser != null && status != HttpURLConnection.HTTP_NO_CONTENT) {
                    JsonReader reader = new JsonReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    try {
                        parser.parse(reader);
                    } finally {
                        reader.close();
                    }
                }
                return;
            }
            HttpStatusCodeSyncableException error = new HttpStatusCodeSyncableException(status);
            error.contentType = connection.getContentType();
            error.url = url.toString();
            error.method = method;
            error.headers = headers;
            InputStream errorStream = connection.getErrorStream();
            if (errorStream != null && error.contentType != null && error.contentType.contains("json")) {
                JsonReader reader = new JsonReader(new InputStreamReader(errorStream, "UTF-8"));
                try {
                    (parser != null ? parser : new SkippingParser()).parseError(error, reader);
                } catch (Exception ignored) {
                    // An unreadable error body leaves the status as the only information.
                } finally {
                    reader.close();
                }
            }
            throw error;
        } catch (SyncableException e) {
            throw rethrow(e);
        } catch (Throwable e) {
            ErrorSyncableException error = new ErrorSyncableException(e);
            error.url = url.toString();
            error.method = method;
            throw rethrow(error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The URL on the server that api.base.url names, or the URL itself when it is not set. */
    public static URL rebase(URL url) throws MalformedURLException {
        String base = System.getProperty("api.base.url");
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        URL baseUrl = new URL(base);
        return new URL(baseUrl.getProtocol(), baseUrl.getHost(), baseUrl.getPort(), url.getFile());
    }

    private static class SkippingParser extends AbstractPageParser {
        @Override
        public void parseField(JsonReader reader, String key) throws IOException {
            reader.skipValue();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // ---- The request under the names the requests call it

    public void get(URL url, AbstractPageParser parser, Header... headers) {
        request("GET", url, parser, null, null, headers, null);
    }

    public void get(URL url, AbstractPageParser parser, Header[] headers, HeaderParser... headerParsers) {
        request("GET", url, parser, null, null, headers, headerParsers);
    }

    public void getInto(URL url, AbstractPageParser parser) {
        get(url, parser);
    }

    public void getIntoWithHeaders(URL url, AbstractPageParser parser, Header... headers) {
        get(url, parser, headers);
    }

    public void getWithHeaders(URL url, AbstractPageParser parser, Header... headers) {
        get(url, parser, headers);
    }

    public void getWithHeaders(URL url, AbstractPageParser parser, Header[] headers, HeaderParser[] headerParsers) {
        get(url, parser, headers, headerParsers);
    }

    public void getWithHeaderParsers(URL url, AbstractPageParser parser, Header[] headers, HeaderParser[] headerParsers) {
        get(url, parser, headers, headerParsers);
    }

    public void makeGetRequest(URL url, AbstractPageParser parser, Header... headers) {
        get(url, parser, headers);
    }

    public void fetchPage(URL url, AbstractPageParser parser, Header... headers) {
        get(url, parser, headers);
    }

    public void request(URL url, AbstractPageParser parser, Header... headers) {
        get(url, parser, headers);
    }

    public void requestWithHook(URL url, AbstractPageParser parser, Header[] headers, HeaderParser headerParser) {
        get(url, parser, headers, headerParser);
    }

    public void requestWithHooks(URL url, AbstractPageParser parser, Header[] headers, HeaderParser[] headerParsers) {
        get(url, parser, headers, headerParsers);
    }

    public void executeWithHeaders(URL url, AbstractPageParser parser, Header... headers) {
        get(url, parser, headers);
    }

    public void executeWithParsers(URL url, AbstractPageParser parser, Header[] headers, HeaderParser[] headerParsers) {
        get(url, parser, headers, headerParsers);
    }

    public void executeWithReader(URL url, AbstractPageParser parser, Header[] headers, HeaderParser headerParser) {
        get(url, parser, headers, headerParser);
    }

    public void getWithCounters(URL url, AbstractPageParser parser, Header[] headers, HeaderParser headerParser) {
        get(url, parser, headers, headerParser);
    }

    public void fetchDeeplink(URL url, AbstractPageParser parser) {
        get(url, parser);
    }

    public void fetchCommentPage(URL url, AbstractPageParser parser, Header[] headers, HeaderParser headerParser) {
        get(url, parser, headers, headerParser);
    }

    /**
     * One page of a thread's comments. Each bound that is 0 or less is left out of the URL; the
     * neighbour-id and bririnia parsers, when given, add their request headers and read the answer's.
     */
    public void fetchComments(AbstractPageParser parser, app.net.response.PrevNextIdHeaderParser pageParser, app.net.response.BririniaHeaderParser bririniaParser,
                              long threadId, long olderThanId, long newerThanId, long pageSize, long commentId) throws ErrorSyncableException {
        buffer.setLength(0);
        buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/').append(threadId).append('/').append("comments");
        buffer.append('?').append("limit").append('=').append(pageSize > 0L ? pageSize : 25L);
        appendBound("older_than", olderThanId);
        appendBound("newer_than", newerThanId);
        appendBound("comment_id", commentId);
        String url = buffer.toString();
        List<Header> headers = new ArrayList<>(3);
        headers.add(feedHeader(buffer));
        if (pageParser != null) {
            headers.add(pageParser.buildRequestHeader());
        }
        if (bririniaParser != null) {
            headers.add(bririniaParser.buildRequestHeader());
        }
        try {
            get(new URL(url), parser, headers.toArray(new Header[0]), pageParser, bririniaParser);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    private void appendBound(String name, long value) {
        if (value > 0L) {
            buffer.append('&').append(name).append('=').append(value);
        }
    }

    public void requestWithAuth(URL url, AbstractPageParser parser, HttpParameters form, Header... headers) {
        request("GET", url, parser, form, null, headers, null);
    }

    public void post(URL url, AbstractPageParser parser, HttpParameters form, Header... headers) {
        request("POST", url, parser, form, null, headers, null);
    }

    public void executeForm(URL url, AbstractPageParser parser, HttpParameters form, Header... headers) {
        post(url, parser, form, headers);
    }

    public void sendRequest(URL url, AbstractPageParser parser, HttpParameters form, Header... headers) {
        post(url, parser, form, headers);
    }

    public void send(URL url, AbstractPageParser parser, HttpParameters form, Header[] headers, HeaderParser headerParser) {
        request("POST", url, parser, form, null, headers, new HeaderParser[]{headerParser});
    }

    public void postContent(URL url, AbstractPageParser parser, HttpParameters form, Header[] headers, HeaderParser headerParser) {
        send(url, parser, form, headers, headerParser);
    }

    public void postFormInto(URL url, AbstractPageParser parser, HttpParameters form, Header[] headers, HeaderParser headerParser) {
        send(url, parser, form, headers, headerParser);
    }

    public void postMultipart(URL url, AbstractPageParser parser, HttpParameters form, Header[] headers, HeaderParser headerParser) {
        request("POST", url, parser, form, null, headers, new HeaderParser[]{headerParser}, new FilePart[0]);
    }

    public void putInto(URL url, AbstractPageParser parser, HttpParameters form, Header... headers) {
        request("PUT", url, parser, form, null, headers, null);
    }

    public void delete(URL url, AbstractPageParser parser, HttpParameters form, Header... headers) {
        request("DELETE", url, parser, form, null, headers, null);
    }

    public void deleteInto(URL url, AbstractPageParser parser, HttpParameters form, Header... headers) {
        delete(url, parser, form, headers);
    }

    public void delete(URL url, Header... headers) {
        delete(url, null, null, headers);
    }

    public void deleteResource(URL url, Header... headers) {
        delete(url, headers);
    }

    public void deleteWithoutResponse(URL url, Header... headers) {
        delete(url, headers);
    }

    public void sendDeleteRequest(URL url, Header... headers) {
        delete(url, headers);
    }

    // ---- Requests that the client builds itself

    /**
     * Registers this device for push (POST device, the fields of the app's device service). When
     * an account's tokens are given, the request is signed with them instead of the stored ones.
     * The answer (the server's id of the device and its push settings) goes to the parser.
     */
    public void registerDevice(AbstractPageParser parser, boolean pushEnabled, String oauthToken, String oauthTokenSecret,
                               String hardwareId, String token, String firebaseToken, String adjustAdId, String batchId,
                               boolean allowPiiInAnalytics, boolean allowPersonalization, long firstInstallTime,
                               String preferences, JsonPayload consentSettings) throws ErrorSyncableException {
        HttpParameters form = new HttpParameters();
        form.put("hardware_id", hardwareId, false);
        form.put("platform", "android", false);
        form.put("push_enabled", String.valueOf(pushEnabled), false);
        putIfSet(form, "token", token);
        putIfSet(form, "firebase_token", firebaseToken);
        putIfSet(form, "adjust_adid", adjustAdId);
        putIfSet(form, "batch_id", batchId);
        form.put("allow_pii_in_analytics", String.valueOf(allowPiiInAnalytics), false);
        form.put("allow_personalization", String.valueOf(allowPersonalization), false);
        form.put("app_first_installed_at", String.valueOf(firstInstallTime / 1000L), false);
        // The settings that a screen changed, as "name=value&name=value" (PostDeviceAndPreferencesWorker's
        // query parameters, which DeviceRegistrationSyncable hands on): each is a field of the device.
        if (!TextUtils.isEmpty(preferences)) {
            for (String pair : preferences.split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                form.put(nameAndValue[0], nameAndValue.length > 1 ? nameAndValue[1] : "", false);
            }
        }
        putIfSet(form, "consent_settings", consentSettings == null ? null : consentSettings.getJson());
        String storedId = appId;
        String storedSecret = appSecret;
        if (!TextUtils.isEmpty(oauthToken) && !TextUtils.isEmpty(oauthTokenSecret)) {
            appId = oauthToken;
            appSecret = oauthTokenSecret;
        }
        try {
            post(new URL("https://www.deals.example/rest_api/v2/device"), parser, form, basicHeader(buffer));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        } finally {
            appId = storedId;
            appSecret = storedSecret;
        }
    }

    private static final String API = "https://www.deals.example/rest_api/v2/";

    private static URL url(String path) throws ErrorSyncableException {
        try {
            return new URL(API + path);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    /** This device's push settings (GET device). */
    public void executeWithDeviceId(AbstractPageParser parser, String deviceId) throws ErrorSyncableException {
        get(url("device?hardware_id=" + Uri.encode(deviceId)), parser, basicHeader(buffer));
    }

    /** The activity and message counters, which the parser reads from the answer's headers. */
    public void fetchActivityCounts(HeaderParser counters) throws ErrorSyncableException {
        ArrayList<Header> headers = new ArrayList<>(Arrays.asList(counters.requestHeaders()));
        headers.add(basicHeader(buffer));
        get(url("activity-v2/unread-count"), null, headers.toArray(new Header[0]), counters);
    }

    public void fetchUnseenCounts(HeaderParser counters) throws ErrorSyncableException {
        fetchActivityCounts(counters);
    }

    /**
     * Marks the keyword alert of the thread read (POST feed/THREAD/mark_read) for the user, or else
     * for the device of the hardware id; the parser reads the counters from the answer's headers.
     */
    public void getSessionFromHeader(HeaderParser parser, String hardwareId, long threadId) throws ErrorSyncableException {
        HttpParameters form = new HttpParameters();
        form.put("hardware_id", hardwareId, false);
        ArrayList<Header> headers = new ArrayList<>(Arrays.asList(parser.requestHeaders()));
        headers.add(basicHeader(buffer));
        request("POST", url("feed/" + threadId + "/mark_read"), null, form, null, headers.toArray(new Header[0]), new HeaderParser[]{parser});
    }

    /**
     * One page of a thread list (GET thread) with its filters; the optional header parsers add
     * their request headers and read the counters, the mascot and the configuration hash.
     */
    public void fetchThreadList(AbstractPageParser parser, HeaderParser counters, HeaderParser bririnia,
                                HeaderParser configHash, String typeFilter, long listType, long groupId, int sortOrder,
                                long mascotId, long merchantId, long eventId, boolean expired, boolean localOnly,
                                String locationIds, boolean clearance, int page, long minTemperature, long maxTemperature,
                                long minVotes, long maxVotes) throws ErrorSyncableException {
        Uri.Builder query = Uri.parse(API + "thread").buildUpon();
        if (!TextUtils.isEmpty(typeFilter)) {
            query.appendQueryParameter("type", typeFilter);
        }
        appendIfSet(query, "list_type", listType);
        appendIfSet(query, "group_id", groupId);
        query.appendQueryParameter("order_by", String.valueOf(sortOrder));
        appendIfSet(query, "user_id", mascotId);
        appendIfSet(query, "merchant_id", merchantId);
        appendIfSet(query, "event_id", eventId);
        if (localOnly) {
            query.appendQueryParameter("local", "true");
            if (!TextUtils.isEmpty(locationIds)) {
                query.appendQueryParameter("location_ids", locationIds);
            }
        }
        if (clearance) {
            query.appendQueryParameter("clearance", "true");
        }
        appendIfSet(query, "page", page);
        appendIfSet(query, "min_temperature", minTemperature);
        appendIfSet(query, "max_temperature", maxTemperature);
        appendIfSet(query, "min_votes", minVotes);
        appendIfSet(query, "max_votes", maxVotes);
        ArrayList<Header> headers = new ArrayList<>();
        ArrayList<HeaderParser> headerParsers = new ArrayList<>();
        headers.add(feedHeader(buffer));
        for (HeaderParser headerParser : new HeaderParser[]{counters, bririnia, configHash}) {
            if (headerParser != null) {
                headers.addAll(Arrays.asList(headerParser.requestHeaders()));
                headerParsers.add(headerParser);
            }
        }
        try {
            get(new URL(query.build().toString()), parser, headers.toArray(new Header[0]), headerParsers.toArray(new HeaderParser[0]));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    private static void appendIfSet(Uri.Builder query, String name, long value) {
        if (value > 0) {
            query.appendQueryParameter(name, String.valueOf(value));
        }
    }

    /**
     * Posts a new thread of the type typeId, or edits the thread with threadId (POST thread, PUT
     * thread/ID; morphTo, when set, is the edited thread's new type), with its image when one is
     * given. The values come as DealPostTask hands them to PostSyncable; the dates are in seconds.
     */
    public void postThread(AbstractPageParser parser, String postId, long threadId, long typeId, long morphTo,
                           String title, String content, List<String> tags, String url, String price,
                           String nextBestPrice, String priceOff, String percentageOff, String voucherCode,
                           long mainGroupId, String dispatchedFrom, boolean keepImage, String imageUrl, File image,
                           long startTime, long expirationDate, boolean local, long[] locationIds,
                           boolean nsfw, boolean freeShipping, String shippingCosts, boolean clearance)
            throws ErrorSyncableException {
        HttpParameters form = new HttpParameters();
        putIfSet(form, "post_id", postId);
        form.put("type_id", String.valueOf(morphTo > 0 ? morphTo : typeId), false);
        putIfSet(form, "title", title);
        putIfSet(form, "content", content);
        putIfSet(form, "deal_uri", url);
        putIfSet(form, "price", price);
        putIfSet(form, "next_best_price", nextBestPrice);
        putIfSet(form, "price_off", priceOff);
        putIfSet(form, "percentage_off", percentageOff);
        putIfSet(form, "voucher_code", voucherCode);
        if (mainGroupId > 0) {
            form.put("main_group_id", String.valueOf(mainGroupId), false);
        }
        putIfSet(form, "dispatched_from", dispatchedFrom);
        form.put("keep_image", String.valueOf(keepImage), false);
        putIfSet(form, "image_url", imageUrl);
        if (startTime > 0) {
            form.put("start_date", String.valueOf(startTime), false);
        }
        if (expirationDate > 0) {
            form.put("expiry_date", String.valueOf(expirationDate), false);
        }
        form.put("local", String.valueOf(local), false);
        if (locationIds != null) {
            for (long locationId : locationIds) {
                form.put("location_ids[]", String.valueOf(locationId), true);
            }
        }
        if (tags != null) {
            for (String tag : tags) {
                form.put("tags[]", tag, true);
            }
        }
        form.put("nsfw", String.valueOf(nsfw), false);
        form.put("shipping_costs_free", String.valueOf(freeShipping), false);
        putIfSet(form, "shipping_costs", shippingCosts);
        form.put("clearance", String.valueOf(clearance), false);
        request(threadId > 0 ? "PUT" : "POST", url(threadId > 0 ? "thread/" + threadId : "thread"), parser, form, null,
                defaultHeaders(buffer), null, image != null ? new FilePart[]{new FilePart("image", image)} : null);
    }

    /**
     * Sends a private message into a conversation (POST conversation/ID/messages). ThreadMessageSync
     * hands the form id of the conversation screen first and the text typed second.
     */
    public void sendToConversation(AbstractPageParser parser, String formId, long conversationId, String message, JsonPayload ocularContext)
            throws ErrorSyncableException, HttpStatusCodeSyncableException {
        post(url("conversation/" + conversationId + "/messages"), parser, messageForm(message, formId, ocularContext), defaultHeader(buffer));
    }

    /** Sends a private message to a user by name (POST conversation/with-user-name/NAME/messages). */
    public void sendToUser(AbstractPageParser parser, String formId, String username, String message, JsonPayload ocularContext)
            throws ErrorSyncableException, HttpStatusCodeSyncableException {
        post(url("conversation/with-user-name/" + Uri.encode(username) + "/messages"), parser, messageForm(message, formId, ocularContext), defaultHeader(buffer));
    }

    private static HttpParameters messageForm(String message, String formId, JsonPayload ocularContext) {
        HttpParameters form = new HttpParameters();
        form.put("message", message, false);
        putIfSet(form, "form_id", formId);
        putIfSet(form, "ocular_context", ocularContext == null ? null : ocularContext.getJson());
        return form;
    }

    /**
     * Subscribes this device or user to a keyword, or changes its subscription keywordId (POST
     * keyword-v2/subscriptions), with the values that KeywordSearchAction hands to KeywordSubscribeSyncable.
     */
    public void subscribeKeyword(AbstractPageParser parser, String deviceId, long keywordId, String keyword, int temperature,
                                 boolean instantEmail, JsonPayload ocularContext) throws ErrorSyncableException, HttpStatusCodeSyncableException {
        HttpParameters form = new HttpParameters();
        putIfSet(form, "hardware_id", deviceId);
        form.put("keyword_id", String.valueOf(keywordId), false);
        putIfSet(form, "keyword", keyword);
        form.put("temperature", String.valueOf(temperature), false);
        form.put("instant_email", String.valueOf(instantEmail), false);
        putIfSet(form, "ocular_context", ocularContext == null ? null : ocularContext.getJson());
        post(url("keyword-v2/subscriptions"), parser, form, defaultHeader(buffer));
    }

    /** Uploads the user's avatar as the form field, with the account's answer to the parser. */
    public void uploadFile(AbstractPageParser parser, String fieldName, File file) throws ErrorSyncableException {
        request("POST", url("user/update"), parser, new HttpParameters(), null, buildAuthHeaders(buffer), null,
                file != null ? new FilePart[]{new FilePart(fieldName, file)} : null);
    }

    /** Uploads an image that the server fetches from the address (POST image), for the form of the key. */
    public void uploadImageUrl(AbstractPageParser parser, String uploadKey, String imageUrl) throws ErrorSyncableException {
        HttpParameters form = new HttpParameters();
        putIfSet(form, "upload_key", uploadKey);
        form.put("image_url", imageUrl, false);
        post(url("image"), parser, form, defaultHeader(buffer));
    }

    /** The profile's update (UserUpdate's): its description and, when given, its avatar. */
    public void uploadFile(app.banner.UserProfileReader parser, String description, File avatar) throws ErrorSyncableException {
        uploadProfile(parser, description, avatar);
    }

    /** Updates the profile's description and, when given, its avatar. */
    public void uploadProfile(AbstractPageParser parser, String description, File avatar) throws ErrorSyncableException {
        HttpParameters form = new HttpParameters();
        putIfSet(form, "description", description);
        request("POST", url("user/update"), parser, form, null, buildAuthHeaders(buffer), null,
                avatar != null ? new FilePart[]{new FilePart("avatar", avatar)} : null);
    }

    private static void putIfSet(HttpParameters form, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            form.put(name, value, false);
        }
    }

    // ---- Form fields

    /** Each mentioned user name as its own "mentions[]" field. */
    public void appendMentions(HttpParameters form, List<String> mentions) {
        if (mentions != null) {
            for (String mention : mentions) {
                form.put("mentions[]", mention, true);
            }
        }
    }

    public void addMentions(HttpParameters form, List<String> mentions) {
        appendMentions(form, mentions);
    }

    public void appendUserTags(HttpParameters form, List<String> userTags) {
        if (userTags != null) {
            for (String tag : userTags) {
                form.put("user_tags[]", tag, true);
            }
        }
    }
}
