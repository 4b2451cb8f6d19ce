/*
 * Requests the claim-code endpoint for one thread using auth headers and parses the response with
 * a DealParser into a fresh BookIndex. When something was parsed, it records two cursor values
 * from the parser and applies the book to the shared database in one transaction. HTTP 400 errors
 * with certain error codes map to their own result codes before falling back to the base handling.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.DealParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;

import java.net.MalformedURLException;
import java.net.URL;

public class ClaimCodeSyncable extends Syncable {

    public final long threadId;
    /**
     * Both cursors stay -1 until an execute call parses a non-empty response.
     */
    public long startCursor = -1;
    public long endCursor = -1;

    public ClaimCodeSyncable(Context context, long threadId) {
        super(context);
        this.threadId = threadId;
    }

    @Override
    public int execute(ApiClient client) throws ErrorSyncableException {
        BookIndex book = new BookIndex();
        DealParser dealParser = new DealParser(this.context, book, null, true, true, false);

        final long threadId = this.threadId;
        URL url;
        String endpoint = "thread";
        // The client buffer is shared between requests, so it is cleared first. For thread 42 the
        // URL ends with thread/42/claim-code.
        client.buffer.setLength(0);
        client.buffer.append("https://www.deals.example/rest_api/v2/").append(endpoint).append('/');
        client.buffer.append(threadId).append('/');
        client.buffer.append("claim-code");
        try {
            url = new URL(client.buffer.toString());
            client.requestWithAuth(url, dealParser, null, ApiClient.buildAuthHeaders(client.buffer));
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Depth 0 means nothing was parsed, so the method returns 2 and leaves both cursors and
        // the database untouched.
        if (dealParser.depth == 0) {
            return 2;
        }

        this.endCursor = dealParser.typeId;
        this.startCursor = dealParser.threadId;

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

        return 1;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        if(statusCode == 400){
            // Matching is by enum position, so reordering or inserting ErrorCode constants changes
            // which codes are caught here. Unmatched codes and other statuses go to the base
            // handler.
            switch (errorCode.ordinal()){
                case 43:
                    return 61544;
                case 44:
                    return 61545;
                case 45:
                    return 61546;
                case 46:
                    return 61510;
                case 47:
                    return 61547;
                default:
                    break;
            }
        }
        return super.handleHttpError(e, statusCode, errorCode);
    }
}
