/*
 * Fetches one thread by id, parsing the body with a DealParser into a fresh BookIndex that is
 * applied to the shared database when something was parsed. For clients with credentials, response
 * header hooks also run: an ActivityCountsHeaderParser writing into the same book, and a bririnia
 * header parser whose found id replaces lastModified. A device id header is added when the
 * activity parser supplied no hardware id header, and the auth header is always added last. A 404
 * with ERROR_CODE_20001 removes the thread from the local cache.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;

import app.banner.BookIndex;
import app.banner.DealParser;
import app.net.response.ActivityCountsHeaderParser;
import app.net.response.BririniaHeaderParser;
import app.net.response.hook.HeaderParser;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.preferences.PepperPreferences;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.http.HttpRequest.Header;
import app.sync.model.TimestampedSyncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ThreadSyncable extends TimestampedSyncable {

    public final long threadId;

    /**
     * Both cursors are set from the parser only after a non-empty response and are -1 otherwise.
     */
    public long startCursor = -1;
    public long endCursor = -1;

    /**
     * Source of the stored bririnia token. The activity parser gets its own new PepperPreferences
     * instead.
     */
    public final PepperPreferences store;

    public ThreadSyncable(Context context, PepperPreferences store, long threadId) {
        super(context);
        this.store = store;
        this.threadId = threadId;
    }

    @Override
    public int execute(ApiClient client) throws ErrorSyncableException {
        BookIndex book = new BookIndex();
        DealParser dealParser =
                new DealParser(this.context, book, null, true, true, false);

        ActivityCountsHeaderParser activityParser = null;
        BririniaHeaderParser mascotRequestHeader = null;
        boolean isAuthenticated = client.hasCredentials();
        // Activity-count and bririnia headers are added only for clients with credentials.
        // Anonymous requests carry at most the device id and the auth header.
        if (isAuthenticated) {
            activityParser = new ActivityCountsHeaderParser(this.context,
                    new PepperPreferences(this.context), book, 0, null);
            String mascotConfToken = this.store.getBririniaConfigurationToken();
            // An empty token or "NO_BRIRINIA" means no bririnia header is requested.
            // ConfigurationSyncable stores "NO_BRIRINIA" when the configuration reports none.
            if (!TextUtils.isEmpty(mascotConfToken) && !mascotConfToken.equals("NO_BRIRINIA")) {
                mascotRequestHeader = new BririniaHeaderParser();
            }
        }
        String deviceId = null;
        // If reading the device id fails, the error is reported and deviceId stays null, which
        // only drops the device id header.
        try {
            deviceId = AppUtils.getDeviceId(context.getContentResolver());
        } catch (Exception e) {
            AppUtils.reportException(e);
        }

        URL url_;
        client.buffer.setLength(0);
        client.buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
        client.buffer.append(threadId);
        // The URL string is taken before the buffer is passed to buildAuthHeader.
        String url = client.buffer.toString();

        final Header authHeader = ApiClient.buildAuthHeader(client.buffer);

        Header[] headerHooks;
        HeaderParser[] hookParsers;
        ArrayList<Header> headersList = new ArrayList<>(2);
        ArrayList<HeaderParser> parsersList = new ArrayList<>(2);

        boolean sendDeviceId = true;

        // Header order: counters and hardware id, then the bririnia request header, then the
        // device id if still needed, then auth. Example: an anonymous client with device id d
        // sends [Pepper-Hardware-Id: d, auth] and no hook parsers.
        if(activityParser != null){
            headersList.add(activityParser.buildCountersHeader());
            Header hardwareIdheader = activityParser.buildHardwareIdHeader();
            // sendDeviceId becomes false when the activity parser supplied a hardware id header,
            // so the device id is not sent a second time.
            sendDeviceId = hardwareIdheader == null;
            headersList.add(hardwareIdheader);
            parsersList.add(activityParser);
        }

        if(mascotRequestHeader != null){
            headersList.add(mascotRequestHeader.buildRequestHeader());
            parsersList.add(mascotRequestHeader);
        }
        if(sendDeviceId && !TextUtils.isEmpty(deviceId)) {
            headersList.add(new Header("Pepper-Hardware-Id", deviceId));
        }

        headersList.add(authHeader);
        headerHooks = headersList.toArray(new Header[headersList.size()]);
        hookParsers = parsersList.toArray(new HeaderParser[parsersList.size()]);

        try {
            url_ = new URL(url);
            client.requestWithHooks(url_, dealParser, headerHooks, hookParsers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // A bririnia id found in the response header replaces lastModified.
        if(mascotRequestHeader != null && mascotRequestHeader.isFound()){ //Bririnia Special Case
            this.lastModified = mascotRequestHeader.bririniaId;
        }

        // The lastModified update above runs before this check, so it applies even when the body
        // parsed nothing.
        if (dealParser.depth == 0) {
            return 2;
        }

        // startCursor takes the parser's thread id and endCursor its type id, the same mapping
        // ClaimCodeSyncable uses.
        this.startCursor = dealParser.threadId;
        this.endCursor = dealParser.typeId;

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

        return 1;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        if (statusCode == 404) {
            if (errorCode == ErrorCode.ERROR_CODE_20001) {
                // thread does not exist anymore, remove it from the cache
                CoroutineUtils.removeThread(this.threadId);
                return 61510;
            }
        }
        return super.handleHttpError(e, statusCode, errorCode);
    }
}
