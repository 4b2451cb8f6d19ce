/*
 * Requests the mutex endpoint of one thread for a client with credentials and parses the response
 * with a DealParser into a fresh BookIndex. When something was parsed, it keeps a token value from
 * the parser and applies the book to the shared database. Certain 401 and 404 error codes map to
 * their own result codes. A 404 with ERROR_CODE_20001 also removes the thread from the local
 * cache.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.DealParser;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.http.ApiClient;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadMutexSyncable extends Syncable {

    public final long threadId;
    /**
     * Holds -1 until an execute call parses a non-empty response.
     */
    public long mutexToken = -1;

    public ThreadMutexSyncable(Context context, long threadId) {
        super(context);
        this.threadId = threadId;
    }

    @Override
    public int execute(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        BookIndex book = new BookIndex();
        DealParser dealParser = new DealParser(this.context, book, null, true, true, false);

        final long threadId = this.threadId;
        // An anonymous client fails here, before any URL is built or request sent.
        if (!client.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        String endpoint = "thread";
        client.buffer.setLength(0);
        client.buffer.append("https://www.deals.example/rest_api/v2/").append(endpoint).append('/');
        client.buffer.append(threadId).append('/')
                .append("mutex");

        URL url;
        try {
            url = new URL(client.buffer.toString());
            client.requestWithAuth(url, dealParser, null, ApiClient.buildAuthHeaders(client.buffer));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Nothing was parsed, so the database is left untouched.
        if (dealParser.depth == 0) {
            return 2;
        }

        // mutexToken takes the parser's type id. It stays -1 when the response is empty, since
        // the method returns 2 first.
        this.mutexToken = dealParser.typeId;

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

        return 1;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        // Only the listed status and code pairs are mapped. Every other combination, including
        // other codes under 401 and 404, goes to the base handler.
        if(statusCode == 401){
            if(errorCode == ErrorCode.ERROR_CODE_3){
                return 61486;
            } else if(errorCode == ErrorCode.ERROR_CODE_20013){
                return 61508;
            }
        } else if(statusCode == 404) {
            if(errorCode == ErrorCode.ERROR_CODE_20001){
                // thread does not exist anymore, remove it from the cache
                CoroutineUtils.removeThread(this.threadId);
                return 61510;
            }
        }
        return super.handleHttpError(e, statusCode, errorCode);
    }
}
