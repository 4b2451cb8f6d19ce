/*
 * Fetches one page of the ignored-users list, sorted by username with 25 entries per page. The
 * response is streamed into the UserProfileReader supplied by AbstractQuerySync, with full user
 * and badge formats requested. getQuery returns the list key that these results belong to.
 */
package app.sync.requests;

import android.content.Context;

import app.banner.UserProfileReader;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.messaging.query.ThreadQueries;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;

import java.net.MalformedURLException;
import java.net.URL;

public class IgnoredUsersSync extends AbstractQuerySync {

    public IgnoredUsersSync(Context context, int searchType) {
        super(context, searchType);
    }

    @Override
    public void fetchInto(ApiClient apiClient, UserProfileReader reader) {
        // searchType from the base class is used as the page number; for example, searchType 2
        // yields page=2&limit=25.
        int page = this.searchType;
        try {
            apiClient.urlBuilder.setLength(0);
            apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("ignored")
                    .append('?').append("sort_by").append('=').append("username").append('&').append("page")
                    .append('=').append(page).append('&').append("limit").append('=').append(25);
            URL url = new URL(apiClient.urlBuilder.toString());
            FormatHeaderBuilder headers = new FormatHeaderBuilder(apiClient.urlBuilder);
            headers.addFormat("user", "full");
            headers.addFormat("badge", "user");
            headers.appendDefaults();
            apiClient.get(url, reader, headers.toHeaders());
        } catch (MalformedURLException e) {
            // fetchInto declares no checked exceptions, so the ErrorSyncableException escapes
            // unchecked through sneakyThrow and callers must still be ready to catch it. The throw
            // keyword is only there for the compiler, since sneakyThrow never returns.
            throw sneakyThrow(new ErrorSyncableException(e));
        }
    }

    @Override
    public String getQuery() {
        return ThreadQueries.getListKeyFour();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
