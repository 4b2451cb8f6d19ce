package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.database.PepperDatabase;

import app.banner.BookIndex;
import app.banner.DealParser;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import oauth.signpost.http.HttpParameters;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest;
import app.sync.model.ItemSyncable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends thread-update requests, with the endpoint chosen by groupId. Group 40963 issues a DELETE
 * for one update. All other groups post multipart content and parse the returned thread.
 */
public class ThreadUpdatesSync extends ItemSyncable {

    public final String content, query;
    public final long threadId, updateId;
    public final boolean isOnTop, isPriorityUpdate;
    public final List<String> userTags;
    public long resultId = -1L;

    public static class Builder extends ItemSyncable.ItemBuilder {
        public String content, query;
        public long threadId, updateId;
        public boolean isOnTop, isPriorityUpdate;
        public List<String> userTags;

        public Builder(final Context context) {
            super(context);
            // -1 marks "not set". An updateId of -1 keeps the update id out of the URL.
            this.threadId = this.updateId = -1L;
        }

        @Override
        public ItemSyncable create(final int groupId) {
            // A null tag list becomes an empty list, so appendUserTags always receives a list.
            return new ThreadUpdatesSync(this.context, groupId, this.query, this.threadId, this.updateId, this.content, this.isPriorityUpdate, this.isOnTop, this.userTags == null ? new ArrayList<>() : this.userTags);
        }
    }

    ThreadUpdatesSync(final Context context, final int groupId, final String query, final long threadId, final long updateId, final String content, final boolean isPriorityUpdate, final boolean isOnTop, final List<String> userTags) {
        super(context, groupId);
        this.query = query;
        this.threadId = threadId;
        this.updateId = updateId;
        this.content = content;
        this.isPriorityUpdate = isPriorityUpdate;
        this.isOnTop = isOnTop;
        this.userTags = userTags;
    }

    @Override
    public int execute(final ApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // Group 40963 targets a single update and parses no response body
        if (this.groupId == 40963) {
            if (!apiClient.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }
            apiClient.urlBuilder.setLength(0);
            apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
                    .append(this.threadId).append('/').append("updates").append('/').append(this.updateId);
            try {
                final URL url = new URL(apiClient.urlBuilder.toString());
                final FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.urlBuilder);
                headerBuilder.addDefaultFormats();
                // Returns 1 without applying anything to the database, since no body is parsed.
                apiClient.deleteWithoutResponse(url, headerBuilder.build());
                return 1;
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }
        final BookIndex bookIndex = new BookIndex();
        final DealParser result = new DealParser(this.context, bookIndex, null, true, false, false);
        // The auth check comes before the URL is built. Throwing here leaves the database
        // untouched.
        if (!apiClient.hasAuthToken()) {
            throw new AuthTokenRequiredSyncableException();
        }
        apiClient.urlBuilder.setLength(0);
        apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/')
                .append(this.threadId).append('/').append("updates");
        // With an update id the post targets that update; without one it goes to the updates
        // collection.
        if (this.updateId > -1L) {
            apiClient.urlBuilder.append('/').append(this.updateId);
        }
        apiClient.urlBuilder.append('?').append("return_thread").append('=').append("true");
        final HttpParameters formParams = new HttpParameters();
        formParams.put("content", this.content, false);
        // Booleans are sent as the strings "true" and "false".
        formParams.put("priority_update", String.valueOf(this.isPriorityUpdate), false);
        formParams.put("on_top", String.valueOf(this.isOnTop), false);
        apiClient.appendUserTags(formParams, this.userTags);
        final String url = apiClient.urlBuilder.toString();
        // A non-empty query swaps the default header set for a QueryHeader plus the single URL
        // header.
        final HttpRequest.Header[] headers = TextUtils.isEmpty(this.query) ? ApiClient.urlHeaders(apiClient.urlBuilder)
                : new HttpRequest.Header[]{new ApiClient.QueryHeader(this.query), ApiClient.urlHeader(apiClient.urlBuilder)};
        try {
            apiClient.postMultipart(new URL(url), result, formParams, headers, null);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        if (result.status == 0) {
            return 2;
        }
        // resultId stays -1 when the parser reports status 0.
        this.resultId = result.threadId;
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);
        return 1;
    }

    @Override
    public int handleHttpError(final HttpStatusCodeSyncableException exception, final int statusCode, final ErrorCode errorCode) {
        // Error mapping depends on the group. Code 20005 removes the thread locally in groups
        // 40961 and 40962. Only 40962 maps 20006, deleting the local copy of the update.
        if (this.groupId == 40963) {
            if (statusCode == 400 && errorCode == ErrorCode.ERROR_CODE_20001) {
                return 61484;
            }
        } else if (this.groupId == 40961) {
            if (statusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61484;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20005) {
                    CoroutineUtils.removeThread(this.threadId);
                    return 61510;
                }
            }
        } else if (this.groupId == 40962) {
            if (statusCode == 400) {
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61484;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20005) {
                    CoroutineUtils.removeThread(this.threadId);
                    return 61510;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20006) {
                    PepperDatabase database = BaseApplication.sharedDatabase;
                    database.threadUpdateDao().deleteUpdate(this.updateId);
                    return 61512;
                }
            }
        }
        return super.handleHttpError(exception, statusCode, errorCode);
    }
}
