/*
 * Holds three plural-resource IDs for one time unit and turns a count into the short, medium or
 * long localized plural string for that unit.
 */
package com.belnerex.eon;

import android.content.Context;

public class CustomTimeFrame {
    TimeBuilder.TimeFrames unit;
    int shortResId;
    int mediumResId;
    int longResId;

    CustomTimeFrame(TimeBuilder.TimeFrames unit, int shortResId, int mediumResId, int longResId){
        this.unit = unit;
        this.shortResId = shortResId;
        this.mediumResId = mediumResId;
        this.longResId = longResId;
    }

    /**
     * The count only picks the locale's plural form; since no format arguments are passed, the
     * resource text comes back as written.
     */
    public String formatShort(Context context, int count){
        return context.getResources().getQuantityString(shortResId, count);
    }

    public String formatMedium(Context context, int count){
        return context.getResources().getQuantityString(mediumResId, count);
    }

    public String formatLong(Context context, int count){
        return context.getResources().getQuantityString(longResId, count);
    }
}
