/*
 * Parses an array of countries into the session's countries map, keyed by ISO code, where a later
 * entry replaces an earlier one with the same code. When built with override set, it also numbers
 * the countries in the order their iso fields arrive and records each one in topCountries as a
 * CountryListEntity, together with is_top. beginPage and beginDataArray both restart the numbering
 * and mark countriesSynced. Builder creates instances with override false unless overrideTop is
 * changed.
 */
package app.banner;

import android.content.Context;
import android.util.JsonReader;

import app.search.suggestion.model.Country;
import app.data.model.CountryListEntity;

import e.a.d.a.sync.pagination.ContextPageParser;

import java.io.IOException;
import java.util.ArrayList;

public class CountryReader extends ContextPageParser {

    public Country country;
    public boolean isSync;
    public String iso;
    public boolean isTop;
    /**
     * Position of the current country within its array, starting at 1; counted only when isSync is
     * set.
     */
    public int index;

    public CountryReader(Context context, BookIndex bookIndex, boolean override) {
        super(context, bookIndex);

        this.isTop = false;

        this.isSync = override;
        this.country = new Country();
    }

    @Override
    public void parseField(JsonReader reader, String key) throws IOException {
        if ("iso".equals(key)) {
            if (isSync) {
                // Incremented before the iso is stored, so after a reset to 0 the first country
                // gets order 1 and the second gets 2.
                index++;
            }

            this.iso = reader.nextString();
            this.country.iso = this.iso;
        } else if ("name".equals(key)) {
            this.country.name = reader.nextString();
        } else if ("is_top".equals(key)) {
            // isTop is kept aside and reaches only the top-country record, not the Country stored
            // in the map.
            this.isTop = reader.nextBoolean();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void commitItem() {
        // The map is created on first use; put replaces any country already stored under the same
        // iso.
        if (session.countries == null) {
            session.countries = new androidx.collection.ArrayMap<>();
        }
        session.countries.put(country.iso, country);

        if (isSync) {
            CountryListEntity topCountry = new CountryListEntity();
            topCountry.countryIso = this.iso;
            topCountry.isTop = this.isTop;
            topCountry.order = this.index;
            if (this.session.topCountries == null) {
                this.session.topCountries = new ArrayList<>();
            }
            this.session.topCountries.add(topCountry);
        }
    }

    @Override
    public void beginPage() {
        this.depth = 0;

        if (isSync) {
            this.index = 0;
            this.session.countriesSynced = true;
        }
    }

    @Override
    public void beginDataArray() {

        if (isSync) {
            this.index = 0;

            this.session.countriesSynced = true;
        }
    }

    /**
     * isSync and index are left alone here, so numbering continues across the items of one array.
     */
    @Override
    public void resetItem() {
        this.country = new Country();
        this.iso = null;
        this.isTop = false;
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context, null);
    }
    public static class Builder {
        public final Context context;
        public BookIndex book;

        public boolean overrideTop;

        public Builder(Context context, kotlin.jvm.internal.DefaultConstructorMarker args) {
            this.overrideTop = false;

            this.context = context;
        }

        /**
         * book is never set by this builder, so it stays null unless assigned directly before
         * build.
         */
        public CountryReader build() {
            return new CountryReader(
                    this.context,
                    this.book,
                    this.overrideTop
            );
        }
    }
}
