/*
 * Sends one request that sets or clears a like on a comment, then stores what the response
 * carried. When useHeaderContext is true, execute POSTs to the comment's like path and sends the
 * ocular context as a form field. When it is false, execute sends a DELETE to the same path and
 * puts the context in the query string. Both paths parse into a BookIndex that is also kept in
 * resultCache, so handleHttpError can still write what was collected when the server answers 400.
 * A successful parse returns 1 and fills likeId, and an empty parse returns 2.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.CommentReader;
import app.banner.DealParser;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.domain.model.JsonPayload;
import oauth.signpost.http.HttpParameters;
import app.http.ApiClient;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class CommentLikeSync extends Syncable {

    /**
     * Stays -1 until execute finishes a non-empty parse. It then holds the typeId of the reader's
     * threadReader, or -1 again if the reader has none.
     */
    public long likeId = -1L;
    public final long commentId;
    public final long dealId;
    /**
     * Assigned at the start of each execute, before the request goes out, so handleHttpError can
     * reach the partly filled index. It is null until execute first runs.
     */
    public BookIndex resultCache;
    public final JsonPayload ocularContext;
    public final boolean useHeaderContext;

    public CommentLikeSync(final Context context, final long dealId, final long commentId, final boolean useHeaderContext, final JsonPayload ocularContext) {
        super(context);
        this.dealId = dealId;
        this.commentId = commentId;
        this.useHeaderContext = useHeaderContext;
        this.ocularContext = ocularContext;
    }

    @Override
    public int execute(final ApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final BookIndex bookIndex = this.resultCache = new BookIndex();
        final CommentReader result = new CommentReader(this.context, bookIndex, null, true, false, true);
        if (this.useHeaderContext) {
            if (!apiClient.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }
            apiClient.urlBuilder.setLength(0);
            apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("comment").append('/')
                    .append(this.commentId).append('/').append("like")
                    .append('?').append("return_comment").append('=').append("true");
            // The ocular context is sent in the form body here
            final HttpParameters formParams = new HttpParameters();
            formParams.put("ocular_context", this.ocularContext.getJson(), false);
            try {
                // urlHeaders is handed the builder itself, so the URL has to be complete before
                // this call.
                apiClient.post(new URL(apiClient.urlBuilder.toString()), result, formParams, ApiClient.urlHeaders(apiClient.urlBuilder));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!apiClient.hasAuthToken()) {
                throw new AuthTokenRequiredSyncableException();
            }
            try {
                apiClient.urlBuilder.setLength(0);
                // The ocular context is sent in the query string here
                apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("comment").append('/').append(this.commentId)
                        .append('/').append("like").append('?').append("return_comment").append('=').append("true")
                        .append('&').append("ocular_context").append('=').append(URLEncoder.encode(this.ocularContext.getJson(), "UTF-8"));
                // URLEncoder escapes the JSON so its quotes, braces and ampersands cannot break
                // the query. The encoding name is fixed, but the checked
                // UnsupportedEncodingException still has to be caught.
                apiClient.delete(new URL(apiClient.urlBuilder.toString()), result, null, ApiClient.urlHeaders(apiClient.urlBuilder));
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }
        }
        // A depth of 0 after the call means the reader took in nothing. The method then returns 2
        // without touching likeId or the database.
        if (result.depth == 0) {
            return 2;
        }
        final DealParser dealParser = result.threadReader;
        this.likeId = dealParser != null ? dealParser.typeId : -1L;
        // Writes every change gathered in bookIndex in one transaction, after likeId has been
        // read.
        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, bookIndex);
        // Only the POST path logs the comment_like event, with the deal, like and comment ids.
        if (this.useHeaderContext) {
            AnalyticsEvents.logCommentEvent(this.context, "comment_like", this.dealId, this.likeId, this.commentId);
        }
        return 1;
    }

    @Override
    public int handleHttpError(final HttpStatusCodeSyncableException exception, final int statusCode, final ErrorCode errorCode) {
        // Both branches handle only status 400 themselves. Any other status, or a 400 with an
        // unlisted code, goes to the Syncable default.
        if (this.useHeaderContext) {
            if (statusCode == 400) {
                // Changes gathered before the error are applied before the code is checked, so
                // this runs for every 400, even when the code falls through to the default.
                if (this.resultCache != null) ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, this.resultCache);
                if (errorCode == ErrorCode.ERROR_CODE_20001) {
                    return 61474;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20009 || errorCode == ErrorCode.ERROR_CODE_20003) {
                    // These two codes drop the comment from local data through CoroutineUtils
                    // before 61453 is returned.
                    CoroutineUtils.removeComment(this.dealId, this.commentId);
                    return 61453;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20004) {
                    return 61446;
                }
            }
        } else {
            if (statusCode == 400) {
                if (this.resultCache != null) ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, this.resultCache);
                // The DELETE path maps a different set of codes than the POST path: 20002 and
                // 20006 here, against 20001 and 20004 above.
                if (errorCode == ErrorCode.ERROR_CODE_20002) {
                    return 61514;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20009 || errorCode == ErrorCode.ERROR_CODE_20003) {
                    CoroutineUtils.removeComment(this.dealId, this.commentId);
                    return 61453;
                }
                if (errorCode == ErrorCode.ERROR_CODE_20006) {
                    return 61448;
                }
            }
        }
        return super.handleHttpError(exception, statusCode, errorCode);
    }

}
