package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.core.BaseApplication;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.http.ApiClient;
import app.banner.BookIndex;
import app.banner.DealParser;
import app.domain.model.JsonPayload;
import app.search.suggestion.model.ThreadList;
import oauth.signpost.http.HttpParameters;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sync request that saves/unsaves a thread.
 */
public class ThreadSavedSync extends Syncable {
    public final long threadId;
    public boolean save;
    public final JsonPayload ocularContext;
    
    public ThreadSavedSync(Context context, long threadId, boolean save, JsonPayload ocularContext, Object marker) {
        super(context);

        this.threadId = threadId;
        this.save = save;
        this.ocularContext = ocularContext;
    }

    /**
     * Saves with POST or unsaves with DELETE. Both paths need credentials and throw
     * AuthTokenRequiredSyncableException without them. Returns 1 whenever no exception is thrown.
     */
    @Override
    public int sync(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        final BookIndex session = new BookIndex();
        final DealParser reader = new DealParser(this.context, session, null, true, true, false);

        if (save) {
            if (!client.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            client.buffer.setLength(0);
            StringBuilder buffer = client.buffer;
            buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/');
            buffer.append(threadId).append('/').append("saved");
            HttpParameters params = new HttpParameters();
            // On save, the context goes in the form body. On unsave it is URL-encoded into the
            // query string, because the DELETE call passes no form params.
            params.put("ocular_context", ocularContext.getJson(), false);
            try {
                client.post(new URL(client.buffer.toString()), reader, params, ApiClient.defaultHeader(client.buffer));
            } catch (MalformedURLException e) {
                throw new ErrorSyncableException(e);
            }

            final long dateSaved = reader.savedAt;

            // With a saved date of zero or less, no savedThreads row is inserted.
            if (dateSaved > 0L) {
                final ThreadList threadList = new ThreadList();
                threadList.threadId = threadId;
                threadList.timelineName = "savedThreads";
                // The saved date from the response becomes the row's sort key within savedThreads.
                threadList.sortKey = dateSaved;
                threadList.searchQuery = "NO_SEARCH_QUERY";
                threadList.sortOrder = 10;
                BaseApplication.sharedDatabase.threadListDao().insert(threadList);
            }
        } else {
            if (!client.hasCredentials()) {
                throw new AuthTokenRequiredSyncableException();
            }
            try {
                client.buffer.setLength(0);
                client.buffer.append("https://www.deals.example/rest_api/v2/").append("thread").append('/').append(threadId)
                        .append('/').append("saved");
                // UTF-8 is always supported by the JVM, so this encoding exception is not
                // expected, but it is still wrapped.
                client.buffer.append('?').append("ocular_context").append('=').append(URLEncoder.encode(ocularContext.getJson(), "UTF-8"));
                client.delete(new URL(client.buffer.toString()), reader, null, ApiClient.defaultHeader(client.buffer));
            } catch (MalformedURLException | UnsupportedEncodingException e) {
                throw new ErrorSyncableException(e);
            }

            // The local savedThreads row is removed only after the DELETE returns without
            // throwing.
            BaseApplication.sharedDatabase.threadListDao().delete("savedThreads", threadId);
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, session);
        return 1;
    }

    /**
     * Only 400 responses are handled here. Codes 20001 and 20023 also delete the thread locally
     * before returning. Everything else falls through to the base mapping.
     */
    @Override
    public int mapError(HttpStatusCodeSyncableException exception, int statusCode, Syncable.ErrorCode errorCode) {
        if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20001) {
                CoroutineUtils.deleteThread(threadId);
                return 61510;
            }

            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20023) {
                CoroutineUtils.deleteThread(threadId);
                return 61509;
            }

            if (errorCode == Syncable.ErrorCode.ERROR_CODE_20002) {
                return 61511;
            }
        }

        return super.mapError(exception, statusCode, errorCode);
    }
}
