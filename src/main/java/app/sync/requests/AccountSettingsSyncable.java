/*
 * Sends a POST to the account-settings endpoint of the v2 REST API with the caller's query string
 * attached, and returns 1 once the request completes.
 */
package app.sync.requests;

import android.content.Context;

import app.http.ApiClient;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import lombok.SneakyThrows;

public class AccountSettingsSyncable extends Syncable {
    public final String query;

    public AccountSettingsSyncable(Context context, String query) {
        super(context);
        this.query = query;
    }

    @Override
    @SneakyThrows
    public int sync(ApiClient api) {
        String query = this.query;

        try {
            api.builder.setLength(0);
            // The query is appended as-is after '?', with no encoding here, so callers must pass
            // text that is already valid in a URL.
            api.builder.append("https://www.deals.example/rest_api/v2/").append("user").append('/')
                    .append("account-settings").append('?').append(query);
            api.post(new URL(api.builder.toString()), null, null);
            return 1;
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
    }
}
