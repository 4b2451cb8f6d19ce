/*
 * Claims a competition entry from a campaign by posting the campaign id and URL as form
 * parameters. The response is parsed into a BririNia, and that result is then copied into the
 * caller's extras bundle. onHttpError maps 403 and 404 to result codes here and passes every other
 * status to the base class.
 */
package app.sync.requests;

import android.content.Context;
import android.os.Bundle;

import app.banner.BririNia;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;
import oauth.signpost.http.HttpParameters;

import com.pelnono.apps.android.api.exception.AuthTokenRequiredSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class ClaimCampaignSync extends Syncable {
    public final String campaignId;
    public final String campaignUrl;
    public final Bundle extras;

    public ClaimCampaignSync(Context context, String campaignId, String campaignUrl, Bundle extras) {
        super(context);

        this.campaignId = campaignId;
        this.campaignUrl = campaignUrl;
        this.extras = extras;
    }

    @Override
    public int execute(ApiClient apiClient) throws AuthTokenRequiredSyncableException, ErrorSyncableException {
        // The BririNia is created before the credential check and is passed to post as the object
        // that receives the response.
        BririNia card = new BririNia(null);

        if (!apiClient.hasCredentials()) {
            throw new AuthTokenRequiredSyncableException();
        }
        apiClient.urlBuilder.setLength(0);
        apiClient.urlBuilder.append("https://www.deals.example/rest_api/v2/").append("competition").append('/')
                .append("claim-from-campaign");
        HttpParameters params = new HttpParameters();
        // The signpost false flag stores both values without percent-encoding them.
        params.put("campaign_id", this.campaignId, false);
        params.put("campaign_url", this.campaignUrl, false);
        String url = apiClient.urlBuilder.toString();
        // The URL text is copied out first, and then the buffer is cleared so FormatHeaderBuilder
        // starts from an empty builder.
        apiClient.urlBuilder.setLength(0);
        // The array holds exactly one element, the single header that toHeader returns.
        Header[] headers = new Header[1];
        FormatHeaderBuilder headerBuilder = new FormatHeaderBuilder(apiClient.urlBuilder);
        headerBuilder.appendDefaults();
        headers[0] = headerBuilder.toHeader();
        try {
            apiClient.post(new URL(url), card, params, headers);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // The bundle is written only after post returns without throwing.
        card.writeToBundle(this.extras);
        return 1;
    }

    @Override
    public int onHttpError(HttpStatusCodeSyncableException ex, int responseCode, ErrorCode errorCode) {
        // A 403 always yields 61440, whatever the error code.
        if (responseCode == 403) {
            return 61440;
        } else if (responseCode == 404) {
            // For a 404 the error code is compared by ordinal position. Ordinal 4 returns 0,
            // ordinal 5 returns 2, and any other 404 falls back to 61440. Reordering the ErrorCode
            // constants would change this mapping.
            if (errorCode.ordinal() == 4) {
                return 0;
            } else if (errorCode.ordinal() == 5) {
                return 2;
            }
            return 61440;
        }

        return super.onHttpError(ex, responseCode, errorCode);
    }
}
