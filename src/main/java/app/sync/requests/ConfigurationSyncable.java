/*
 * Fetches the app configuration for smileys, events, badges, locations, countries and the bririnia
 * section in one request, sending the reference hash for each section that has one. A
 * ConfigurationReader passes the body to section readers that all write into one BookIndex, while
 * a header hook captures a config hash from the response. After the request, the book is applied
 * to the shared database and each section hash found in the body is stored with a timestamp in
 * PepperPreferences. A smiley download job is queued when the smileys hash changed. Builder fills
 * the constructor from optional fields.
 */
package app.sync.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.pelnono.apps.android.api.exception.AfterOkSyncableException;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker;

import app.banner.BadgesReader;
import app.banner.BookIndex;
import app.banner.ConfigurationReader;
import app.banner.CountryReader;
import app.banner.EditorFieldReader;
import app.banner.ErrorStyleReader;
import app.banner.EventBannerReader;
import app.banner.LocationTreeParser;
import app.net.response.ConfigHashHeaderParser;
import app.common.coroutine.ChangeApplier;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.preferences.PepperPreferences;
import app.preferences.PepperPreferences.PepperPreferencesEditor;
import app.di.providers.AppUtils;
import app.http.ApiClient;
import app.http.FormatHeaderBuilder;
import app.http.HttpRequest.Header;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ConfigurationSyncable extends Syncable {

    /**
     * Preference store that receives the section tokens. Builder supplies a new PepperPreferences
     * when none is set.
     */
    public final PepperPreferences store;
    /**
     * Filled from ErrorStyleReader only when that reader saw at least one field. While it is null,
     * mascot_image_uri is not written.
     */
    public Bundle mascotExtras;
    /**
     * Config hash taken from the response header hook. It is stored as the configuration token at
     * the end of execute.
     */
    public String pendingHash;
    /**
     * Reference hashes sent with the request. Null or empty ones are left out of the query.
     */
    public final String smileysHash, eventHash, badgeHash, locationHash, countryHash, mascotHash;

    public ConfigurationSyncable(Context context, PepperPreferences store, String smileysHash,
                                 String eventHash, String badgeHash, String locationHash,
                                 String countryHash, String mascotHash) {
        super(context);
        this.store = store;
        this.smileysHash = smileysHash;
        this.eventHash = eventHash;
        this.badgeHash = badgeHash;
        this.locationHash = locationHash;
        this.countryHash = countryHash;
        this.mascotHash = mascotHash;
    }

    @Override
    public int execute(ApiClient client) throws AfterOkSyncableException, ErrorSyncableException {
        BookIndex book = new BookIndex();

        /* Book Readers */
        EditorFieldReader fields = new EditorFieldReader(this.context, book, null);
        EventBannerReader eventBanners = new EventBannerReader(this.context, book, true, true);
        BadgesReader badgesReader = new BadgesReader(this.context, book);
        LocationTreeParser locationTreeParser = new LocationTreeParser(this.context, book);
        CountryReader.Builder countryReaderBuilder = CountryReader.createBuilder(this.context);
        countryReaderBuilder.book = book;
        countryReaderBuilder.overrideTop = true;
        CountryReader countryReader = countryReaderBuilder.build();
        ErrorStyleReader errorStyleReader = new ErrorStyleReader(null);
        // Every section reader writes into the same BookIndex, so the single transaction after the
        // request commits all sections together.
        ConfigurationReader configurationReader = new ConfigurationReader(fields, eventBanners,
                badgesReader, locationTreeParser, countryReader, errorStyleReader);
        /* Header Hooks */
        ConfigHashHeaderParser hashHeaderParser = new ConfigHashHeaderParser();

        String smileyHash_ = smileysHash;
        String eventHash_ = eventHash;
        String badgeHash_ = badgeHash;
        String locationHash_ = locationHash;
        String countryHash_ = countryHash;
        String mascotHash_ = mascotHash;

        // The buffer is shared between requests and must be cleared before this URL is built.
        client.buffer.setLength(0);
        // All six include flags are always true. Each reference hash is appended only when
        // non-empty. With only smileysHash "abc", the query ends with
        // ...&include_bririnia_configuration=true&smileys_configuration_reference_hash=abc. Hash
        // values are appended without encoding, so they must already be valid in a query string.
        client.buffer.append("https://www.deals.example/rest_api/v2/").append("configuration");
        client.buffer.append('?').append("include_smileys").append('=')
                .append("true").append('&')
                .append("include_events").append('=')
                .append("true").append('&')
                .append("include_badges").append('=')
                .append("true").append('&')
                .append("include_locations").append('=')
                .append("true").append('&')
                .append("include_countries").append('=')
                .append("true").append('&')
                .append("include_bririnia_configuration").append('=')
                .append("true");
        if (!TextUtils.isEmpty(smileyHash_)) {
            client.buffer.append('&').append("smileys_configuration_reference_hash")
                    .append('=').append(smileyHash_);
        }
        if (!TextUtils.isEmpty(eventHash_)) {
            client.buffer.append('&').append("event_configuration_reference_hash")
                    .append('=').append(eventHash_);
        }
        if (!TextUtils.isEmpty(badgeHash_)) {
            client.buffer.append('&').append("badge_configuration_reference_hash")
                    .append('=').append(badgeHash_);
        }
        if (!TextUtils.isEmpty(locationHash_)) {
            client.buffer.append('&').append("location_configuration_reference_hash")
                    .append('=').append(locationHash_);
        }
        if (!TextUtils.isEmpty(countryHash_)) {
            client.buffer.append('&').append("country_configuration_reference_hash")
                    .append('=').append(countryHash_);
        }
        if (!TextUtils.isEmpty(mascotHash_)) {
            client.buffer.append('&').append("bririnia_configuration_reference_hash")
                    .append('=').append(mascotHash_);
        }

        try {
            // The URL string is captured before the buffer is handed to FormatHeaderBuilder, so
            // nothing the builder does with that buffer can change it.
            String url = client.buffer.toString();
            ArrayList<Header> headersList = new ArrayList<>(2);

            FormatHeaderBuilder formatHeaderBuilder = new FormatHeaderBuilder(client.buffer);
            // The format header asks for event lists, full badges and message-with-code errors.
            // The hash header parser adds its own request header as the second entry.
            formatHeaderBuilder.appendField("event", "list");
            formatHeaderBuilder.appendField("badge", "full");
            formatHeaderBuilder.withMessageWithCode();
            headersList.add(formatHeaderBuilder.toHeader());
            headersList.add(hashHeaderParser.buildRequestHeader());

            URL url_ = new URL(url);
            // requestWithHook runs the body through configurationReader and the response headers
            // through hashHeaderParser.
            client.requestWithHook(url_, configurationReader,
                    headersList.toArray(new Header[headersList.size()]), hashHeaderParser);
        } catch (MalformedURLException e) {
            throw new ErrorSyncableException(e);
        }

        // Any failure after the request is wrapped as AfterOkSyncableException, which separates it
        // from a failed request.
        try {
            SharedPreferences preferences =
                    this.context.getSharedPreferences("pepper_competition_preferences", Context.MODE_PRIVATE);

            // pendingHash keeps any earlier value when the response carried no config hash.
            if(hashHeaderParser.hasConfigHash()){
                pendingHash = hashHeaderParser.configHash;
            }

            // The book is committed before any token is written. If the transaction throws, no new
            // token is saved for this response.
            ChangeApplier.applyInTransaction(BaseApplication.sharedDatabase, book);

            if(errorStyleReader.fieldCount > 0){
                this.mascotExtras = new Bundle();
                errorStyleReader.fillBundle(this.mascotExtras);
            }

            // These hashes come from the response body. A null or empty one leaves the stored
            // token for that section unchanged.
            String eventConfigurationHash = configurationReader.eventConfigurationHash;
            String bririNiaConfigurationHash = configurationReader.bririNiaConfigurationHash;
            String locationConfigurationHash = configurationReader.locationConfigurationHash;
            String countryConfigurationHash = configurationReader.countryConfigurationHash;
            String smileysConfigurationHash = configurationReader.smileysConfigurationHash;
            String badgeConfigurationHash = configurationReader.badgeConfigurationHash;

            PepperPreferences preferences_ = this.store;
            PepperPreferencesEditor cursorEditor_;

            // Each section token is written with the current time as its date, through its own
            // editor and apply() call, so the writes are independent of one another.
            if (!TextUtils.isEmpty(countryConfigurationHash)) {
                preferences_.getCountryConfigurationToken();
                cursorEditor_ = preferences_.edit();
                long time = System.currentTimeMillis();
                cursorEditor_.editor
                        .putString("pepper_country_configuration_token", countryConfigurationHash)
                        .putLong("pepper_country_configuration_token_date", time);
                cursorEditor_.editor.apply();
            }

            if (!TextUtils.isEmpty(eventConfigurationHash)) {
                preferences_.getEventConfigurationToken();
                cursorEditor_ = preferences_.edit();
                long time = System.currentTimeMillis();
                cursorEditor_.editor
                        .putString("pepper_event_configuration_token", eventConfigurationHash)
                        .putLong("pepper_event_configuration_token_date", time);
                cursorEditor_.editor.apply();
            }
            if (!TextUtils.isEmpty(locationConfigurationHash)) {
                preferences_.getLocationConfigurationToken();
                cursorEditor_ = preferences_.edit();
                long time = System.currentTimeMillis();
                cursorEditor_.editor
                        .putString("pepper_location_configuration_token", locationConfigurationHash)
                        .putLong("pepper_location_configuration_token_date", time);
                cursorEditor_.editor.apply();
            }

            // extras is null when the response had no error-style fields. In that case the branch
            // for an ordinary bririnia hash still stores the token but leaves mascot_image_uri as
            // it was.
            Bundle extras = this.mascotExtras;
            if (!TextUtils.isEmpty(bririNiaConfigurationHash)) {
                preferences_.getBririniaConfigurationToken();
                // With "NO_BRIRINIA", the cached mascot image uri is removed and the token is
                // still saved. Exceptions here are only reported, so the remaining tokens are
                // still written.
                if (bririNiaConfigurationHash.equals("NO_BRIRINIA")) {
                    try {
                        preferences.edit().remove("mascot_image_uri").apply();
                        cursorEditor_ = preferences_.edit();
                        long time = System.currentTimeMillis();
                        cursorEditor_.editor
                                .putString("pepper_bririnia_configuration_token", bririNiaConfigurationHash)
                                .putLong("pepper_bririnia_configuration_token_date", time);
                        cursorEditor_.editor.apply();
                    } catch (Exception ex) {
                        AppUtils.reportException(ex);
                    }
                } else {
                    if (extras != null) {
                        SharedPreferences.Editor sEditor = preferences.edit();
                        sEditor.putString("mascot_image_uri", extras.getString("mascot_image_uri"));
                        sEditor.apply();
                    }
                    cursorEditor_ = preferences_.edit();
                    long time = System.currentTimeMillis();
                    cursorEditor_.editor
                            .putString("pepper_bririnia_configuration_token", bririNiaConfigurationHash)
                            .putLong("pepper_bririnia_configuration_token_date", time);
                    cursorEditor_.editor.apply();
                }
            }

            //Smileys
            saveSmileysToken(preferences_, smileysConfigurationHash);

            if (!TextUtils.isEmpty(badgeConfigurationHash)) {
                preferences_.getLocationConfigurationToken();
                cursorEditor_ = preferences_.edit();
                long time = System.currentTimeMillis();
                cursorEditor_.editor
                        .putString("pepper_badge_configuration_token", badgeConfigurationHash)
                        .putLong("pepper_badge_configuration_token_date", time);
                cursorEditor_.editor.apply();
            }

            // The header config hash is stored last, after all section tokens. With no header hash
            // and no earlier value, nothing is written.
            if (!TextUtils.isEmpty(pendingHash)) {
                PepperPreferencesEditor editor = this.store.edit();
                editor.setConfigurationToken(pendingHash, System.currentTimeMillis());
                editor.editor.apply();
            }
        } catch (Exception e){
            throw new AfterOkSyncableException(e);
        }

        // Returns 1 once the request, the transaction and the token writes finish without an
        // exception, even if every hash was empty.
        return 1;
    }

    /**
     * Stores a non-empty smileys hash with the current time, and queues a one-off
     * SmileyDownloadWorker when the hash differs from the one stored before. Example: with "a"
     * stored, a new "a" is written again but nothing is queued; with nothing stored, a new "b"
     * queues a download. An empty hash returns before any write.
     */
    public final void saveSmileysToken(PepperPreferences preferences_, String smileysConfigurationHash) {
        //Smileys
        if(TextUtils.isEmpty(smileysConfigurationHash)){
            return;
        }
        // Read before the write below so the comparison sees the old value rather than the one
        // just stored.
        String prevHash = preferences_.getSmileysConfigurationToken();
        PepperPreferencesEditor cursorEditor_ = preferences_.edit();
        long time = System.currentTimeMillis();
        cursorEditor_.editor.putString("pepper_smileys_configuration_token", smileysConfigurationHash)
                .putLong("pepper_smileys_configuration_token_date", time);
        cursorEditor_.editor.apply();

        /* Enqueue Smiley Work*/
        if (!smileysConfigurationHash.equals(prevHash)) {
            WorkManager workManager = WorkManager.getInstance(this.context.getApplicationContext());
            WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> workBuilder =
                    new OneTimeWorkRequest.Builder(SmileyDownloadWorker.class);
            CoroutineUtils.configureWorkRequest(workBuilder);
            workManager.enqueue(workBuilder.build());
        }
    }

    /**
     * newBuilder and builder do the same thing: both return an empty Builder for the context.
     */
    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Collects optional settings for a ConfigurationSyncable. Any hash left null is omitted from
     * the query.
     */
    public static class Builder {
        public final Context context;
        public PepperPreferences store;
        public String badgeHash, countryHash, eventHash, locationHash, mascotHash, smileysHash;

        public Builder(Context context) {
            this.context = context;
        }

        public ConfigurationSyncable build(){
            // A missing store defaults to a new PepperPreferences for the builder's context.
            if(this.store == null){
                this.store = new PepperPreferences(this.context);
            }
            return new ConfigurationSyncable(this.context, this.store, this.smileysHash,
                    this.eventHash, this.badgeHash, this.locationHash, this.countryHash,
                    this.mascotHash);
        }
    }
}
