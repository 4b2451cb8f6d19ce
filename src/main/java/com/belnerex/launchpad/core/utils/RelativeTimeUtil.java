/*
 * Turns a past Date into a localised phrase such as one or two time units ago. Very recent moments
 * become a fixed "just now" string. The phrase is built from a distance formatter whose unit
 * strings are inserted into string resources with Phrase.
 */
package com.belnerex.launchpad.core.utils;

import android.content.Context;

import com.squareup.phrase.Phrase;
import com.belnerex.eon.Eon;
import com.belnerex.eon.TimeBuilder;
import com.belnerex.launchpad.core.R;

import java.util.Date;
import java.util.List;

public class RelativeTimeUtil {

    public static String formatRelativeTime(Date atTime, Eon.Length length, int decimalPlaces, Context context) {
        // The difference is negative for a future date, so any future time also yields "just now",
        // as does anything under 1000 ms old.
        if ((System.currentTimeMillis() - atTime.getTime()) < new TimeBuilder().addSeconds(1L).getTotalMillis()) {
            return context.getString(R.string.just_now);
        }

        // Units range from seconds to years, with the given length and decimal places.
        List<String> formatList = Eon.formatDistance(atTime, length, decimalPlaces, false, TimeBuilder.TimeFrames.SECOND, TimeBuilder.TimeFrames.YEAR, context);

        if (formatList != null && formatList.size() >= 1) {

            if (formatList.size() == 1) {
                return Phrase.from(context, R.string.one_time_unit_ago)
                        .put("time_unit", formatList.get(0))
                        .format().toString();
            }

            // If there are more than two entries, only the first two are used.
            return Phrase.from(context, R.string.two_time_units_ago)
                    .put("first_time_unit", formatList.get(0))
                    .put("second_time_unit", formatList.get(1))
                    .format().toString();
        }

        // The formatter returned null or an empty list.
        return atTime.toString();
    }

}
