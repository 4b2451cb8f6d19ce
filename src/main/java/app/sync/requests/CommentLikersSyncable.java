/*
 * Fetches one page of the users who liked a comment, sorted by username, into the
 * UserProfileReader handed to fetchInto. The page number goes both to the AbstractQuerySync
 * constructor and into this class's own field, which the URL uses. getQuery returns a
 * comment-based key built by ThreadQueries.
 */
package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

import app.banner.UserProfileReader;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.messaging.query.ThreadQueries;

public class CommentLikersSyncable extends AbstractQuerySync {

    public final long commentId;
    public final int page;

    public CommentLikersSyncable(Context context, long commentId, int page) {
        super(context, page);
        this.commentId = commentId;
        this.page = page;
    }

    @Override
    public void fetchInto(ApiClient api, UserProfileReader reader) throws ErrorSyncableException {
        long commentId = this.commentId;
        int page = this.page;
        try {
            api.urlBuilder.setLength(0);
            // For commentId 7 and page 2 this builds
            // comment/7/likers?sort_by=username&page=2&limit=25; the page size is fixed at 25.
            api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("comment").append('/').append(commentId)
                    .append('/').append("likers").append('?').append("sort_by").append('=').append("username")
                    .append('&').append("page").append('=').append(page).append('&').append("limit").append('=')
                    .append(25);
            URL url = new URL(api.urlBuilder.toString());
            FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(api.urlBuilder);
            // These formats ask for full user objects and user badges. complete() is called after
            // every addFormat and before buildAll(), the same order the other requests use.
            headerBuilder.addFormat("user", "full");
            headerBuilder.addFormat("badge", "user");
            headerBuilder.complete();
            api.request(url, reader, headerBuilder.buildAll());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }

    @Override
    public String getQuery() {
        return ThreadQueries.commentKey(commentId);
    }

}
