package app.sync.requests;

import android.content.Context;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

import app.banner.UserProfileReader;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.messaging.query.ThreadQueries;

/**
 * Loads one page of users who liked an additional info of a thread, 25 per page, sorted by
 * username.
 */
public class ThreadAdditionalInfoSync extends AbstractQuerySync {

    public final long threadId;
    public final long additionalInfoId;
    public final int page;

    public ThreadAdditionalInfoSync(Context context, long threadId, long additionalInfoId, int page) {
        super(context, page);
        this.threadId = threadId;
        this.additionalInfoId = additionalInfoId;
        this.page = page;
    }

    @Override
    public void fetchInto(ApiClient api, UserProfileReader reader) {
        int page = this.page;
        try {
            api.urlBuilder.setLength(0);
            // For example, threadId 7, additionalInfoId 42 and page 2 give
            // ".../thread/7/info/42/likers?sort_by=username&page=2&limit=25".
            api.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("thread").append('/').append(threadId)
                    .append('/').append("info").append('/').append(additionalInfoId)
                    .append('/').append("likers").append('?').append("sort_by").append('=').append("username")
                    .append('&').append("page").append('=').append(page).append('&').append("limit").append('=')
                    .append(25);
            URL url = new URL(api.urlBuilder.toString());
            FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(api.urlBuilder);
            headerBuilder.addFormat("user", "full");
            headerBuilder.addFormat("badge", "user");
            headerBuilder.complete();
            api.request(url, reader, headerBuilder.buildAll());
        } catch (MalformedURLException e) {
            // fetchInto declares no checked exceptions, so it is thrown unchecked.
            throw sneakyThrow(new ErrorSyncableException(e));
        }
    }

    @Override
    public String getQuery() {
        // Every page of the same additional info shares this key.
        return ThreadQueries.threadAdditionalKey(threadId, additionalInfoId);
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
