/*
 * Reads temperature rating thread lists through BannerListReader. When temperatureEnabled is set,
 * it also records the list key in session.temperatureKeys after every page the base reader
 * finishes.
 */
package app.banner;

import android.content.Context;

import java.util.ArrayList;

public class TemperatureRatingLoader extends BannerListReader {

    public final boolean temperatureEnabled;

    public TemperatureRatingLoader(Context context, StringBuilder stringBuilder, BookIndex bookIndex, String key, boolean readBanners, boolean temperatureEnabled) {
        // The label, suffix and trailing base arguments are fixed here, so callers only choose the
        // key and whether banners are read.
        super(context, stringBuilder, bookIndex, key, 0, "temperature_rating", "threads_temperature_rating", null, true, readBanners, false, 8);
        this.temperatureEnabled = temperatureEnabled;
    }

    @Override
    public void endPage() {
        super.endPage();
        // With temperatureEnabled set, every finished page appends its key, so the same key can be added more than
        // once.
        if (this.temperatureEnabled) {
            BookIndex bookIndex = this.session;
            String str = this.key;
            if (bookIndex.temperatureKeys == null) {
                bookIndex.temperatureKeys = new ArrayList<>();
            }
            bookIndex.temperatureKeys.add(str);
        }
    }
}
