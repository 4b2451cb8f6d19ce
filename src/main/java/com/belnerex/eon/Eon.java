package com.belnerex.eon;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tells how long ago (or until) a time is, in the largest units first: "2 days", "5 hours". Each
 * unit's text comes from plural resources whose text takes the count as %d.
 */
public class Eon {
    public enum Length {SHORT, MEDIUM, LONG}

    private static CustomTimeFrames customTimeFrames;

    public static void setCustomTimeFrames(CustomTimeFrames timeFrames) {
        customTimeFrames = timeFrames;
    }

    /**
     * The distance between now and atTime as at most maxUnits texts, from the largest unit of
     * largest down to smallest; units with a count of 0 are left out unless includeZeroUnits.
     * An empty list when the distance is under one smallest unit.
     */
    public static List<String> formatDistance(Date atTime, Length length, int maxUnits, boolean includeZeroUnits,
                                 TimeBuilder.TimeFrames smallest, TimeBuilder.TimeFrames largest, Context context) {
        long remaining = Math.abs(System.currentTimeMillis() - atTime.getTime());
        CustomTimeFrames frames = customTimeFrames != null ? customTimeFrames : new CustomTimeFramesBuilder().build();
        List<String> parts = new ArrayList<>();
        TimeBuilder.TimeFrames[] units = TimeBuilder.TimeFrames.values();
        for (int i = largest.ordinal(); i >= smallest.ordinal() && parts.size() < maxUnits; i--) {
            long count = remaining / units[i].getMillis();
            remaining -= count * units[i].getMillis();
            if (count == 0 && (parts.isEmpty() || !includeZeroUnits)) continue;
            String text = frames.format(context, (int) count, units[i], length);
            parts.add(String.format(Locale.getDefault(), text, count));
        }
        return parts;
    }
}
