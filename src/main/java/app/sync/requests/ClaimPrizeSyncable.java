/*
 * Claims one prize for the signed-in user and copies the response into a caller-supplied Bundle.
 * sync refuses to run without credentials, then builds the claim URL with the prize id as a query
 * parameter and sends it with a single format header. The response reader afterwards writes its
 * result into extras. handleHttpError turns two specific 404 error codes into their own result
 * values.
 */
package app.sync.requests;

import android.content.Context;
import android.os.Bundle;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

import app.banner.BririNia;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;

/**
 * Syncable which allows user to claim a prize
 */
public class ClaimPrizeSyncable extends Syncable {

    public final long prizeId;
    public final Bundle extras;

    public ClaimPrizeSyncable(final Context context, long prizeId, Bundle extras) {
        super(context);
        this.prizeId = prizeId;
        this.extras = extras;
    }

    @Override
    public int sync(ApiClient api) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        BririNia bririNia = new BririNia(null);
        long prizeId = this.prizeId;
        // The credential check comes before any URL work, so a client without credentials fails
        // with AuthTokenRequiredSyncableException and sends nothing.
        if (!api.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        api.urlBuilder.setLength(0);
        StringBuilder urlBuilder = api.urlBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("competition").append('/').append("claim");
        urlBuilder.append('?').append("prize_id").append('=');
        urlBuilder.append(prizeId);
        // The URL is copied to a String here because the shared buffer is cleared next and reused
        // by the header builder; for prizeId 42 it ends in competition/claim?prize_id=42.
        String url = api.urlBuilder.toString();
        api.urlBuilder.setLength(0);
        Header[] headers = new Header[1];
        FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(api.urlBuilder);
        headerBuilder.complete();
        // Only the one header from build() is sent, rather than the array from buildAll() that the
        // other requests send.
        headers[0] = headerBuilder.build();
        try {
            api.request(new URL(url), bririNia, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }
        // The parsed claim reaches the caller only through this Bundle, and only after the request
        // has returned normally.
        bririNia.writeToBundle(this.extras);
        return 1;
    }

    @Override
    public int handleHttpError(HttpStatusCodeSyncableException ex, int status, ErrorCode error) {

        // A 404 whose error code has ordinal 4 maps to 0, and one with ordinal 5 maps to 2; every
        // other status or code falls through to the base handling.
        if (status == 404) {
            int ordinal = error.ordinal();
            if (ordinal == 4) {
                return 0;
            }
            if (ordinal == 5) {
                return 2;
            }
        }

        return super.handleHttpError(ex, status, error);
    }
}
