/*
 * Reads the configuration response one key at a time as the parent parser reports each key. Six
 * hash strings are stored on this object, and six content sections are routed to the readers
 * passed in. Any of those readers may be null, in which case its section is skipped so that the
 * stream stays aligned on the next key. Unknown keys are skipped too, and the hashes are only
 * stored, never compared here.
 */
package app.banner;

import android.util.JsonReader;

import e.a.d.a.sync.pagination.AbstractPageParser;

import java.io.IOException;

import org.json.JSONException;

public class ConfigurationReader extends AbstractPageParser {

    public final EditorFieldReader smileysReader;

    public final EventBannerReader eventsReader;

    public final BadgesReader badgesReader;

    public final LocationTreeParser locationsReader;

    public final CountryReader countriesReader;

    public final ErrorStyleReader bririNiaReader;

    /**
     * Each hash is read as a string and stays null when the response does not contain its key.
     */
    public String eventConfigurationHash;
    public String smileysConfigurationHash;
    public String countryConfigurationHash;
    public String bririNiaConfigurationHash;
    public String locationConfigurationHash;
    public String badgeConfigurationHash;

    public ConfigurationReader(EditorFieldReader smileysReader, EventBannerReader eventsReader, BadgesReader badgesReader, LocationTreeParser locationsReader, CountryReader countriesReader, ErrorStyleReader bririNiaReader) {
        this.smileysReader = smileysReader;
        this.eventsReader = eventsReader;
        this.badgesReader = badgesReader;
        this.locationsReader = locationsReader;
        this.countriesReader = countriesReader;
        this.bririNiaReader = bririNiaReader;
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException, JSONException {
        if ("event_configuration_hash".equals(key)) {
            this.eventConfigurationHash = reader.nextString();
        } else if ("smileys_configuration_hash".equals(key)) {
            this.smileysConfigurationHash = reader.nextString();
        } else if ("country_configuration_hash".equals(key)) {
            this.countryConfigurationHash = reader.nextString();
        } else if ("bririnia_configuration_hash".equals(key)) {
            this.bririNiaConfigurationHash = reader.nextString();
        } else if ("location_configuration_hash".equals(key)) {
            this.locationConfigurationHash = reader.nextString();
        } else if ("badge_configuration_hash".equals(key)) {
            this.badgeConfigurationHash = reader.nextString();
        } else if ("smileys".equals(key)) {
            // A null reader skips the section; skipValue consumes the whole nested value, so the
            // next key is read from the right position.
            if (this.smileysReader != null) {
                this.smileysReader.parseDataArray(reader);
            } else {
                reader.skipValue();
            }
        } else if ("events".equals(key)) {
            if (this.eventsReader != null) {
                this.eventsReader.parseDataArray(reader);
            } else {
                reader.skipValue();
            }
        } else if ("badges".equals(key)) {
            if (this.badgesReader != null) {
                this.badgesReader.parseDataArray(reader);
            } else {
                reader.skipValue();
            }
        } else if ("locations".equals(key)) {
            if (this.locationsReader != null) {
                // The flag is set on the reader's session before parsing, so it is true even when
                // the locations object is empty. Unlike the array sections, locations and
                // bririnia_configuration are each parsed as a single item with parseItem.
                this.locationsReader.session.locationsSynced = true;
                this.locationsReader.parseItem(reader);
            } else {
                reader.skipValue();
            }
        } else if ("countries".equals(key)) {
            if (this.countriesReader != null) {
                this.countriesReader.parseDataArray(reader);
            } else {
                reader.skipValue();
            }
        } else if ("bririnia_configuration".equals(key)) {
            if (this.bririNiaReader != null) {
                this.bririNiaReader.parseItem(reader);
            } else {
                reader.skipValue();
            }
        } else {
            reader.skipValue();
        }
    }

}
