package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import app.messaging.query.ThreadQueries;
import app.core.BaseApplication;
import app.common.coroutine.ChangeApplier;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;
import app.sync.model.TimestampedSyncable;
import app.banner.BookIndex;
import app.banner.PostReader;
import app.net.response.BririniaHeaderParser;
import app.net.response.hook.HeaderParser;
import app.preferences.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Searches users by query. A bririnia id read from the response headers is kept in lastModified.
 */
public class UserSearchSync extends TimestampedSyncable {

    public final AppPreferences preferences;
    public final String query;
    public final int page;
    public final boolean flagged;
    public final boolean byLocation;
    public final boolean sortByName;
    public final boolean withMascot;
    public final int limit;

    public UserSearchSync(
            Context context,
            AppPreferences preferences,
            String query,
            int page,
            boolean flagged,
            boolean byLocation,
            boolean sortByName,
            boolean withMascot,
            int limit
    ) {
        super(context);

        this.preferences = preferences;
        this.query = query;
        this.page = page;
        this.flagged = flagged;
        this.byLocation = byLocation;
        this.sortByName = sortByName;
        this.withMascot = withMascot;
        this.limit = limit;
    }

    @Override
    public int sync(ApiClient client) throws ErrorSyncableException {
        final BookIndex session = new BookIndex();
        final PostReader.Builder builder = new PostReader.Builder(this.context);
        // Results go to the list keyed by buildListKey(0L). Only page 1 is marked as the first
        // page.
        builder.listKey = ThreadQueries.buildListKey(0L);
        builder.flagged = this.flagged;
        builder.session = session;
        builder.query = this.query;
        builder.firstPage = this.page == 1;
        builder.page = this.page;
        builder.withMascot = this.withMascot;
        final PostReader reader = (PostReader) builder.build();

        BririniaHeaderParser bririniaHeaderParser = null;
        // The bririnia header is requested only for a client with credentials whose stored token
        // is non-empty and not NO_BRIRINIA.
        if (client.hasCredentials()) {
            final String bririniaToken = preferences.getBririniaConfigurationToken();
            if (!TextUtils.isEmpty(bririniaToken) && !bririniaToken.equals("NO_BRIRINIA")) {
                bririniaHeaderParser = new BririniaHeaderParser();
            }
        }

        // Local copies. query, page and flagged are also attached to the exception if the URL
        // cannot be built.
        final String query = this.query;
        final int page = this.page;
        final boolean flagged = this.flagged;
        final boolean location = this.byLocation;
        final boolean sort = this.sortByName;
        final int limit = this.limit;

        try {
            client.buffer.setLength(0);
            StringBuilder sb = client.buffer;
            sb.append("https://www.deals.example/rest_api/v2/");
            sb.append("user");
            sb.append('/');
            sb.append("search");
            sb.append('?');
            sb.append("query");
            sb.append('=');
            sb.append(URLEncoder.encode(query, "UTF-8"));

            // For example, query "ab" sorted by name, page 2, limit 20 gives
            // ?query=ab&sort_by=username&page=2&limit=20.
            if (sort) {
                sb.append('&').append("sort_by").append('=').append("username");
            }
            if (location) {
                sb.append('&').append("location").append('=').append("beginning");
            }
            // page is sent only when positive. limit is always sent, even when zero.
            if (page > 0) {
                sb.append('&').append("page").append('=').append(page);
            }

            sb.append('&').append("limit").append('=').append(limit);

            // Captured before the buffer is passed to FormatHeaderBuilder.
            final String url = client.buffer.toString();

            FormatHeaderBuilder headers = new FormatHeaderBuilder(client.buffer);
            headers.appendField("user", "full");
            headers.appendField("badge", "user");
            headers.withMessageWithCode();

            final Header uspFullHeader = headers.toHeader();
            final ArrayList<Header> requestHeaders = new ArrayList<>(1);
            final ArrayList<HeaderParser> headerParsers = new ArrayList<>(1);

            // When present, the bririnia header goes before the field header. Its parser is
            // registered so the id can be read back after the call.
            if (bririniaHeaderParser != null) {
                requestHeaders.add(bririniaHeaderParser.buildRequestHeader());
                headerParsers.add(bririniaHeaderParser);
            }

            requestHeaders.add(uspFullHeader);

            client.getWithHeaderParsers(
                    new URL(url),
                    reader,
                    requestHeaders.toArray(new Header[requestHeaders.size()]),
                    headerParsers.toArray(new HeaderParser[headerParsers.size()])
            );
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            final ErrorSyncableException errorException = new ErrorSyncableException(e);
            errorException.query = query;
            errorException.page = page;
            errorException.badgesRequested = flagged;
            throw errorException;
        }

        // lastModified changes only when the bririnia header was requested. Otherwise it keeps
        // its previous value.
        if (bririniaHeaderParser != null) {
            this.lastModified = bririniaHeaderParser.bririniaId;
        }

        if (reader.depth == 0) {
            return 2;
        } else {
            ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, session);
            return 1;
        }
    }
}
