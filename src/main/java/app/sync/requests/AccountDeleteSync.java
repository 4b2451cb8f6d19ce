/*
 * Sends an authenticated DELETE to the account endpoint through the shared ApiClient and returns 1
 * once the request completes without throwing; no response body is read.
 */
package app.sync.requests;

import android.content.Context;

import app.http.ApiClient;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class AccountDeleteSync extends Syncable {
    public AccountDeleteSync(Context context, AccountDeleteOptions opts) {
        super(context);
    }

    @Override
    public int execute(ApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // Credentials are checked before the shared URL buffer is touched, so an unauthenticated
        // call fails with AuthTokenRequiredSyncableException and builds no request.
        if (!apiClient.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        // urlBuilder belongs to the client and is reused by every request, so it is cleared before
        // the endpoint path is appended.
        apiClient.urlBuilder.setLength(0);
        apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("user").append('/').append("account");
        try {
            apiClient.request("DELETE", new URL(apiClient.urlBuilder.toString()), null, null, null, null, null);
            return 1;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ErrorSyncableException(e);
        }
    }
}
