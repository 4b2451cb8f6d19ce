/*
 * Subscribes to or unsubscribes from a thread with a POST or DELETE to the same subscription URL,
 * asking the server to return the thread. The DealParser collects the returned thread into a
 * BookIndex. That session is applied only when parsing reached some depth, and the parser's typeId
 * is kept as subscriptionId. Each completed change logs an analytics event naming the thread and
 * subscription id.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.core.BaseApplication;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.http.ApiClient;
import app.banner.BookIndex;
import app.banner.DealParser;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sync request that subscribes/unsubscribes a user from a thread.
 */
public class ThreadSubscriptionSync extends Syncable {
    public final long threadId;
    public final boolean subscribe;
    /**
     * Stays -1 until a sync gets a reply with non-zero depth; a reply at depth 0 returns 2 and
     * leaves the previous value.
     */
    public long subscriptionId = -1L;

    public ThreadSubscriptionSync(Context context, long threadId, boolean subscribe, Object marker) {
        super(context);

        this.threadId = threadId;
        this.subscribe = subscribe;
    }

    @Override
    public int sync(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final BookIndex session = new BookIndex();
        final DealParser reader = new DealParser(this.context, session, null, true, true, false);

        if (subscribe) {
            // Credentials are checked before the URL is built, so neither direction sends a
            // request without them.
            if (!client.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            client.buffer.setLength(0);
            StringBuilder buffer = client.buffer;
            buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
            buffer.append(threadId).append('/').append("subscription");
            // For threadId 42 both directions use thread/42/subscription?return_thread=true; only
            // the HTTP method differs.
            buffer.append('?').append("return_thread").append('=').append("true");
            try {
                // The URL string is taken from the buffer before defaultHeader receives it, since
                // arguments are evaluated left to right.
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
            buffer.append(threadId).append('/').append("subscription");
            buffer.append('?').append("return_thread").append('=').append("true");
            try {
                client.delete(new URL(client.buffer.toString()), reader, null, ApiClient.defaultHeader(client.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }
        }

        if (reader.depth == 0) {
            return 2;
        }

        // The id is read from the parser for unsubscribes as well and is passed on to the
        // analytics event.
        this.subscriptionId = reader.typeId;

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, session);

        // Analytics is logged only after the session has been applied.
        if (subscribe) {
            AnalyticsEvents.logThreadEvent(this.context, "subscribe_thread", threadId, this.subscriptionId);
        } else {
            AnalyticsEvents.logThreadEvent(this.context, "unsubscribe_thread", threadId, this.subscriptionId);
        }

        return 1;
    }

    @Override
    public int mapError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode errorCode) {
        // Both directions map 20001 to a local thread delete with 61510, and 20002 to 61535; only
        // unsubscribe also maps 20004 to 61501.
        if (subscribe) {
            if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                    CoroutineUtils.deleteThread(threadId);
                    return 61510;
                }

                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                    return 61535;
                }
            }

        } else {
            if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                    CoroutineUtils.deleteThread(threadId);
                    return 61510;
                }

                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                    return 61535;
                }

                if (errorCode == Syncable.ErrorCode.ERROR_CODE_20004) {
                    return 61501;
                }
            }
        }

        // Non-400 statuses and unlisted codes, including 20004 on subscribe, go to the base
        // mapping.
        return super.mapError(exception, statusCode, errorCode);
    }
}
