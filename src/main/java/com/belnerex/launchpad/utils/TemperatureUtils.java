/*
 * Returns true only when the temperature string exactly equals the localized hottest level string;
 * null returns false.
 */
package com.belnerex.launchpad.utils;

import android.content.Context;

import com.belnerex.pelando.R;

public final class TemperatureUtils {

    public static boolean isHottestTemperature(Context context, String temperature) {
        return temperature != null &&
                temperature.equals(context.getString(R.string.hottest_temperature_level));
    }
}
