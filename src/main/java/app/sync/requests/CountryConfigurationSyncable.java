/*
 * Fetches the server configuration with countries included and stores the result locally. A
 * CountryReader fills a fresh BookIndex while ConfigurationReader parses the response. If the
 * response carries a country configuration hash, it is saved in the preferences with the current
 * time. The collected changes are committed to the shared database in one transaction, unless the
 * reader recorded no depth.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import app.banner.BookIndex;
import app.banner.ConfigurationReader;
import app.banner.CountryReader;
import app.common.coroutine.ChangeApplier;
import app.core.BaseApplication;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.preferences.PepperPreferences;

import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;

import java.net.MalformedURLException;
import java.net.URL;

public class CountryConfigurationSyncable extends Syncable {
    public final PepperPreferences preferences;
    /**
     * The preferences object is kept so that sync can store the configuration hash after the
     * request.
     */
    public CountryConfigurationSyncable(Context context, PepperPreferences application) {
        super(context);

        this.preferences = application;
    }

    @Override
    public int sync(ApiClient apiClient) throws ErrorSyncableException {
        BookIndex settings = new BookIndex();
        CountryReader.Builder countryReaderBuilder = CountryReader.createBuilder(context);
        // The reader is set to override top-level values and to write into this call's own
        // BookIndex, which is applied later.
        countryReaderBuilder.overrideTop = true;
        countryReaderBuilder.book = settings;
        CountryReader countryReader = countryReaderBuilder.build();
        // Only the country reader is supplied, so only country data is parsed into the BookIndex.
        ConfigurationReader configurationHandler = new ConfigurationReader(null, null, null, null, countryReader, null);
        // The client's shared buffer is cleared before reuse, so leftover text from an earlier
        // request cannot end up in the URL.
        apiClient.stringBuilder.setLength(0);
        StringBuilder urlBuilder = apiClient.stringBuilder;
        urlBuilder.append("https://www.deals.example/rest_api/v2/").append("configuration").append('?').append("include_countries");
        urlBuilder.append('=').append("true");
        String urlString = apiClient.stringBuilder.toString();
        try {
            URL url = new URL(urlString);
            // The header builder reuses the same buffer, so the URL string must already be taken
            // out of it.
            FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(apiClient.stringBuilder);
            formatHeaderBuilder.addDefaultFormat();
            apiClient.makeGetRequest(url, configurationHandler, formatHeaderBuilder.build());
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        if (!TextUtils.isEmpty(configurationHandler.countryConfigurationHash)) {
            PepperPreferences.PepperPreferencesEditor preferencesEditor = preferences.edit();
            preferencesEditor.setCountryConfigurationToken(configurationHandler.countryConfigurationHash, System.currentTimeMillis());
            preferencesEditor.editor.apply();
        }

        // A depth of 0 means the reader collected nothing, so 2 is returned and nothing is
        // written.
        if (countryReader.depth == 0) {
            return 2;
        }

        ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, settings);
        return 1;
    }
}
