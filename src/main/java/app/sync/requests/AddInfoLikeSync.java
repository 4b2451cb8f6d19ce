/*
 * Likes or unlikes one additional-info entry of a thread on the server and applies the returned
 * data locally. sync sends a POST for a like or a DELETE for an unlike to the same URL. It reads
 * the reply through an AdditionalInfoParser into a fresh BookIndex kept in response. mapError
 * reuses that same response on a 400 reply, applies it, and turns known error codes into result
 * numbers, removing the local entry for two of them.
 */
package app.sync.requests;

import android.content.Context;
import android.os.Bundle;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.core.BaseApplication;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.http.ApiClient;
import app.banner.AdditionalInfoParser;
import app.banner.BookIndex;
import app.banner.UserProfileReader;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AddInfoLikeSync extends Syncable {

    public final long threadId;
    public final long extraId;
    public final long additionalInfoId;
    public final boolean liked;

    /**
     * Null until sync runs; mapError checks for null before applying it.
     */
    public BookIndex response;

    public AddInfoLikeSync(Context context, long threadId, long extraId, long additionalInfoId, boolean liked, Object marker) {
        super(context);
        this.threadId = threadId;
        this.extraId = extraId;
        this.additionalInfoId = additionalInfoId;
        this.liked = liked;
    }

    @Override
    public int sync(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final BookIndex session = this.response = new BookIndex();
        final UserProfileReader userProfileParser = new UserProfileReader(this.context, session, true, false);
        // The reader and the nested UserProfileReader both write into the same BookIndex, so user
        // data from the reply is applied together with the info data.
        final AdditionalInfoParser reader = new AdditionalInfoParser(this.context, this.response, userProfileParser, threadId, false);

        if (liked) {
            // Both branches check credentials before touching the buffer, so an unauthenticated
            // request is never sent.
            if (!client.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            client.buffer.setLength(0);
            StringBuilder buffer = client.buffer;
            buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
            buffer.append(threadId).append('/').append("info");
            // For threadId 42 and additionalInfoId 7 the path ends in
            // thread/42/info/7/like?return_add_info=true; the unlike branch builds the identical
            // URL.
            buffer.append('/').append(additionalInfoId).append('/').append("like").append('?').append("return_add_info").append('=')
                    .append("true");
            try {
                // Java evaluates arguments left to right, so the URL string is copied out of
                // client.buffer before defaultHeader receives that buffer.
                client.post(new URL(client.buffer.toString()), reader, null, ApiClient.defaultHeader(client.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        } else {
            if (!client.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            client.buffer.setLength(0);
            StringBuilder buffer = client.buffer;
            buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
            buffer.append(threadId).append('/').append("info");
            buffer.append('/').append(additionalInfoId).append('/').append("like").append('?').append("return_add_info").append('=')
                    .append("true");
            try {
                client.delete(new URL(client.buffer.toString()), reader, null, ApiClient.defaultHeader(client.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        // A reply that left the reader's depth at 0 returns 2 without applying the session.
        if (reader.depth == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, response);

        if (liked) {
            Bundle bundle = new Bundle(3);
            AnalyticsEvents.putThreadIds(bundle, threadId, extraId);
            // Ids below 0 are left out of the bundle, so -1 sends no additional_info_id while 0
            // does.
            if (additionalInfoId > -1L) {
                bundle.putString("additional_info_id", String.valueOf(additionalInfoId));
            }
            AnalyticsEvents.logEvent(this.context, "add_info_like", bundle);
        }

        return 1;
    }

    @Override
    public int mapError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode errorCode) {
        if (liked) {
            // On a 400 reply whatever sync already parsed into response is committed first, before
            // the error code decides the result.
            if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                if (response != null) {
                    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, response);
                }

                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                    return 61473;
                }

                // Handled the same in both directions: the local additional info is deleted and
                // 61443 returned.
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20003
                        || errorCode == Syncable.ErrorCode.ERROR_CODE_20009) {
                    CoroutineUtils.deleteAdditionalInfo(additionalInfoId);
                    return 61443;
                }

                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20004) {
                    return 61445;
                }
            }
        } else {
            // The unlike branch maps a different set: 20002 to 61513 and 20006 to 61447, in place
            // of the like branch's 20001 and 20004.
            if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                if (response != null) {
                    ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, response);
                }

                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                    return 61513;
                }

                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20003
                        || errorCode == Syncable.ErrorCode.ERROR_CODE_20009) {
                    CoroutineUtils.deleteAdditionalInfo(additionalInfoId);
                    return 61443;
                }

                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20006) {
                    return 61447;
                }
            }
        }

        // Other statuses, and 400 replies with unlisted codes, fall through to the base mapping;
        // in the 400 case response has already been applied by then.
        return super.mapError(exception, statusCode, errorCode);
    }
}
