/*
 * Fetches one page of conversations from the REST API and writes the parsed result to the shared
 * database. The constructor stores the time bounds, the target id and the flags, and substitutes
 * fresh preferences when none are given. performSync builds the query URL in the client's shared
 * buffer and assembles the request headers. It then streams the response through an
 * UpdateCounterReader into a BookIndex change set and applies that set in one transaction.
 * handleHttpError maps one specific bad-request error to its own result code.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.core.BaseApplication;
import app.common.coroutine.ChangeApplier;
import app.banner.BookIndex;
import app.banner.UpdateCounterReader;
import app.net.response.ActivityCountsHeaderParser;
import app.preferences.AppPreferences;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Synchronizes conversation list.
 *
 */
public class ConversationSync extends Syncable {
    /**
     * Factory type for this request, built on the generic Syncable factory.
     */
    public interface ConversationFactory extends Syncable.Factory<ConversationSync> {}

    public final AppPreferences store;
    public final StringBuilder pathBuilder;
    public final String targetId;
    public final long afterMs;
    public final long notAfterMs;
    public final ArrayList<Long> conversationIds;
    public final boolean backgroundRequest;

    public ConversationSync(Context context, ConversationFactory factory, StringBuilder pathBuilder, String targetId, AppPreferences store, long afterMs, long notAfterMs, ArrayList<Long> conversationIds, boolean backgroundRequest, ConversationOptions options) {
        super(context, null);
        this.pathBuilder = pathBuilder;
        this.targetId = targetId;
        this.afterMs = afterMs;
        this.notAfterMs = notAfterMs;
        this.conversationIds = conversationIds;
        this.backgroundRequest = backgroundRequest;

        // Guarantees that store is non-null once construction finishes.
        if (store == null) {
            this.store = new AppPreferences(context);
        } else {
            this.store = store;
        }
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException exception, int httpStatusCode, ErrorCode errorCode) {
        // Only a 400 response carrying ERROR_CODE_20005 gets the dedicated code. Any other status
        // or error code, including other 400 errors, goes to the base handler.
        if (httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST && errorCode == ErrorCode.ERROR_CODE_20005) {
            return 61535;
        }
        return super.handleHttpError(exception, httpStatusCode, errorCode);
    }

    @Override
    public int performSync(ApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        BookIndex banner = new BookIndex();
        Context context = this.context;
        // The reader and the activity-counts parser both receive the same BookIndex, so the single
        // transaction at the end commits whatever either of them records.
        UpdateCounterReader reader = new UpdateCounterReader(context, banner, null, this.targetId, 0, this.conversationIds);

        AppPreferences pref = this.store != null ? this.store : new AppPreferences(this.context);
        ActivityCountsHeaderParser activityHeader = new ActivityCountsHeaderParser(context, pref, banner, 0, null);

        long afterMs = this.afterMs;
        long notAfterMs = this.notAfterMs;
        String requestPath;
        boolean isBackgroundRequest = this.backgroundRequest;

        // Fails before any URL or header work when the client has no credentials.
        if (!api.hasCredentials()) { throw new AuthTokenRequiredSyncableException(); }
        StringBuilder bufferUrl = api.buffer;
        {
            // The buffer belongs to the ApiClient, so it is cleared before the URL is appended.
            bufferUrl.setLength(0);
            bufferUrl.append("https://api.deals.example/rest_api/v2/");
            bufferUrl.append("conversation");
            bufferUrl.append('?');
            bufferUrl.append("limit");
            bufferUrl.append('=');
            // This page size of 25 is the same number that reader.depth is compared with further
            // down to detect a full first page.
            bufferUrl.append(25);
            bufferUrl.append('&');
            bufferUrl.append("mark_as_seen");
            bufferUrl.append('=');
            bufferUrl.append("false");
            // Milliseconds become whole seconds by truncating division; for example, 1500 becomes
            // 1. A bound of 0 or less leaves its parameter out.
            if (afterMs > 0) {
                bufferUrl.append('&');
                bufferUrl.append("after");
                bufferUrl.append('=');
                bufferUrl.append(afterMs / 1000L);
            }

            if (notAfterMs > 0) {
                bufferUrl.append('&');
                bufferUrl.append("not_after");
                bufferUrl.append('=');
                bufferUrl.append(notAfterMs / 1000L);
            }

            // The URL is copied out as a String here because FormatHeaderBuilder is handed the
            // same buffer below.
            requestPath = api.buffer.toString();
        }

        Header hardwareIdHeader = activityHeader.buildHardwareIdHeader();
        Header activityCountsHeader = activityHeader.buildCountersHeader();

        // The capacity counts the background header when that flag is set. The hardware-id header
        // is added only when the parser returns one.
        List<Header> headers = new ArrayList<>(isBackgroundRequest ? 4 : 3);
        headers.add(activityCountsHeader);
        FormatHeaderBuilder formatHeader = new FormatHeaderBuilder(api.buffer);
        formatHeader.withField("user", "full");
        formatHeader.withField("badge", "user");
        formatHeader.withDefaults();
        formatHeader.withMessageWithCode();
        headers.add(formatHeader.toHeader());
        if (isBackgroundRequest) {
            headers.add(new Header("Pepper-Background-Request", "true"));
        }
        if (hardwareIdHeader != null) {
            headers.add(hardwareIdHeader);
        }

        try {
            api.executeWithReader(new URL(requestPath), reader, headers.toArray(new Header[headers.size()]), activityHeader);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }


        // A depth of 0 applies the change set and returns 2 without the keyword step. Every other
        // depth ends by returning 1.
        if (reader.depth == 0) {
            ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);
            return 2;
        }

        // A full first page records the target id in the change set.
        if (afterMs == 0 && reader.depth == 25) {
            // Example: with afterMs 0 and a depth of 25, targetId is added. A depth of 24, or any
            // afterMs above 0, skips this step.
            final String keyword = this.targetId;
            // keywordNames can still be null on a fresh BookIndex, so the list is created on first
            // use.
            if (banner.keywordNames == null) { banner.keywordNames = new ArrayList<>(); }
            banner.keywordNames.add(keyword);
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, banner);
        return 1;
    }
}
