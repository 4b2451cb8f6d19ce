/*
 * Fetches the update list of one thread and parses it with a ThreadUpdateParser, created for that
 * thread id, into a fresh BookIndex. The book is applied to the shared database only when the
 * parser recorded some depth. The format header asks for full thread_update fields, HTML-formatted
 * text and message-with-code errors.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.ThreadUpdateParser;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;

import java.net.MalformedURLException;
import java.net.URL;

public class ThreadUpdatesSyncable extends Syncable {

    public final long threadId;

    public ThreadUpdatesSyncable(Context context, long threadId) {
        super(context);
        this.threadId = threadId;
    }

    @Override
    public int execute(ApiClient client) throws ErrorSyncableException {
        BookIndex book = new BookIndex();
        ContextPageParser dealParser = new ThreadUpdateParser(this.context,book, this.threadId,
                false, null);

        String endpoint = "thread";
        client.buffer.setLength(0);
        client.buffer.append("https://www.deals.example/rest_api/v2/").append(endpoint).append('/');
        // The URL ends with thread/{threadId}/updates and is built in the cleared shared buffer.
        client.buffer.append(this.threadId).append('/').append("updates");

        URL url_;
        try {
            url_ = new URL(client.buffer.toString());
            FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(client.buffer);
            formatHeaderBuilder.appendField("thread_update", "full");
            formatHeaderBuilder.withFormattedTextHtml();
            formatHeaderBuilder.withMessageWithCode();
            // The format builder's headers are the ones passed with this request. A malformed URL
            // is rethrown as ErrorSyncableException.
            client.request(url_, dealParser, formatHeaderBuilder.toHeaders());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Nothing was parsed, so the method returns 2 without writing to the database.
        if (dealParser.depth == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

        return 1;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException e, int statusCode, ErrorCode errorCode) {
        return super.handleHttpError(e, statusCode, errorCode);
    }
}
