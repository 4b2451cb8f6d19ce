/*
 * Downloads the global configuration including the location tree, stores the location
 * configuration hash in preferences, and commits the parsed locations. Only a LocationTreeParser
 * is wired into the ConfigurationReader. Parsed location data goes into the BookIndex, while the
 * reader itself keeps the hash.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import app.core.BaseApplication;
import app.common.coroutine.ChangeApplier;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.banner.BookIndex;
import app.banner.ConfigurationReader;
import app.banner.LocationTreeParser;
import app.preferences.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Sync request that updates global configuration.
 */
public class ConfigurationSync extends Syncable {
    public final AppPreferences preferences;

    public ConfigurationSync(Context context, AppPreferences preferences) {
        super(context);
        this.preferences = preferences;
    }

    @Override
    public int sync(ApiClient client) throws ErrorSyncableException {
        final BookIndex session = new BookIndex();
        final LocationTreeParser locationTreeParser = new LocationTreeParser(this.context, session);
        // Only the location tree slot is filled; the other five arguments are null.
        final ConfigurationReader reader = new ConfigurationReader(null, null, null, locationTreeParser, null, null);

        client.buffer.setLength(0);
        StringBuilder buffer = client.buffer;
        buffer.append("https://www.deals.example/rest_api/v2/").append("configuration").append('?').append("include_locations");
        buffer.append('=').append("true");
        // The URL string is copied out here, before the same buffer is handed to
        // FormatHeaderBuilder.
        String url = client.buffer.toString();

        try {
            URL urlFromString = new URL(url);
            FormatHeaderBuilder build = new FormatHeaderBuilder(client.buffer);
            build.withMessageWithCode();
            client.get(urlFromString, reader, build.toHeaders());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // A null or empty hash leaves the stored token and its date untouched. The token is
        // written before the depth check, so it is saved even when the call returns 2.
        if (!TextUtils.isEmpty(reader.locationConfigurationHash)) {
            AppPreferences.Editor editor = preferences.edit();
            String str = reader.locationConfigurationHash;
            // The token and its save time are written by the same editor and committed by one
            // apply call.
            long currentTimeMillis = System.currentTimeMillis();
            editor.delegate.putString("pepper_location_configuration_token", str)
                    .putLong("pepper_location_configuration_token_date", currentTimeMillis);
            editor.delegate.apply();
        }

        // Depth is read from the location parser, not the ConfigurationReader; at 0 nothing is
        // applied and 2 is returned.
        if (locationTreeParser.depth == 0) {
            return 2;
        } else {
            ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, session);
            return 1;
        }
    }
}
