/*
 * Runs a partial conversation sync for a client with credentials. The query sends a reference date
 * and optional after and not-after bounds, each divided by 1000, with mark_as_seen=false. A
 * ConversationIdReader parses the response into a fresh BookIndex, using the conversation key,
 * thread ids and includeSeen flag given by the caller. The book is applied to the shared database
 * only when something was parsed.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.banner.BookIndex;
import app.banner.ConversationIdReader;
import e.a.d.a.sync.pagination.ContextPageParser;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConversationPartialSyncable extends Syncable {

    public final String conversationKey;
    /**
     * Handed to the reader. When it is null, execute gives the reader a new empty StringBuilder.
     */
    public final StringBuilder urlBuilder;
    public final long afterTime;
    public final long notAfterTime;
    public final long referenceDate;
    public final ArrayList<Long> threadIds;
    /**
     * backgroundRequest adds a Pepper-Background-Request header; includeSeen only goes to the
     * reader.
     */
    public final boolean includeSeen, backgroundRequest;

    public ConversationPartialSyncable(Context context, StringBuilder urlBuilder, String conversationKey,
                                       long afterTime, long notAfterTime, long referenceDate,
                                       ArrayList threadIds, boolean includeSeen, boolean backgroundRequest){
        super(context);
        this.urlBuilder = urlBuilder;
        this.conversationKey = conversationKey;
        this.afterTime = afterTime;
        this.notAfterTime = notAfterTime;
        this.referenceDate = referenceDate;
        this.threadIds = threadIds;
        this.includeSeen = includeSeen;
        this.backgroundRequest = backgroundRequest;
    }

    @Override
    public int execute(ApiClient client) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        BookIndex book = new BookIndex();
        ContextPageParser dealParser = new ConversationIdReader(this.context,book,
                (this.urlBuilder == null) ? new StringBuilder() : this.urlBuilder, this.conversationKey,
                this.threadIds, this.includeSeen);

        final long after = this.afterTime;
        final long notAfter = this.notAfterTime;
        final long referenceDate = this.referenceDate;

        // Checked before any URL is built, so an anonymous client fails with
        // AuthTokenRequiredSyncableException and no request is made.
        if (!client.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        String endpoint = "conversation";
        client.buffer.setLength(0);
        client.buffer.append("https://www.deals.example/rest_api/v2/").append(endpoint).append('/');
        client.buffer.append("partial-sync")
                .append('?').append("mark_as_seen")
                .append('=').append("false");
        client.buffer.append('&').append("reference_date").append('=').append(referenceDate / 1000);
        // Bounds at or below 0 are left out. after is sent as one more than plain division by 1000
        // and not_after as one less. Example: 12_345_678 gives after=12346 and not_after=12344,
        // where plain division gives 12345.
        if (after > 0) {
            client.buffer.append('&').append("after").append('=').append((after + 1000) / 1000);
        }
        if (notAfter > 0) {
            client.buffer.append('&').append("not_after").append('=').append((notAfter - 1000) / 1000);
        }

        URL url;
        try {
            url = new URL(client.buffer.toString());

            // The array has room for the background header only when that header will be set, so
            // no null entry is passed.
            Header[] headers = new Header[this.backgroundRequest ? 2 : 1];
            FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(client.buffer);
            formatHeaderBuilder.appendField("user", "full");
            formatHeaderBuilder.appendField("badge", "user");
            formatHeaderBuilder.withFormattedTextHtml();
            formatHeaderBuilder.withMessageWithCode();
            headers[0] = formatHeaderBuilder.toHeader();
            if(this.backgroundRequest)
                headers[1] = new Header("Pepper-Background-Request", "true");
            client.request(url, dealParser, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Nothing was parsed, so the method returns 2 without touching the database.
        if (dealParser.depth == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

        return 1;
    }
}
