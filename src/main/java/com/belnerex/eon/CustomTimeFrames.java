/*
 * Maps each time unit to its own CustomTimeFrame and formats a count through it: format picks the
 * frame by unit, then formatFrame picks the short, medium or long plural resource by length. The
 * eight frames are fixed at construction and never reassigned, so one instance can serve every
 * call. A switch on a null unit or length throws a NullPointerException, and a null frame fails
 * when it is formatted.
 */
package com.belnerex.eon;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public final class CustomTimeFrames {
    final CustomTimeFrame millisecondFrame;
    final CustomTimeFrame secondFrame;
    final CustomTimeFrame minuteFrame;
    final CustomTimeFrame hourFrame;
    final CustomTimeFrame dayFrame;
    final CustomTimeFrame weekFrame;
    final CustomTimeFrame monthFrame;
    final CustomTimeFrame yearFrame;

    /**
     * Each argument fills the slot of the same name; nothing checks that a frame's own unit
     * matches its slot, so frames passed in the wrong order would label counts with the wrong
     * unit.
     */
    protected CustomTimeFrames(CustomTimeFrame millisecondFrame, CustomTimeFrame secondFrame, CustomTimeFrame minuteFrame,
        CustomTimeFrame hourFrame, CustomTimeFrame dayFrame, CustomTimeFrame weekFrame, CustomTimeFrame monthFrame,
        CustomTimeFrame yearFrame){
        this.millisecondFrame = millisecondFrame;
        this.secondFrame = secondFrame;
        this.minuteFrame = minuteFrame;
        this.hourFrame = hourFrame;
        this.dayFrame = dayFrame;
        this.weekFrame = weekFrame;
        this.monthFrame = monthFrame;
        this.yearFrame = yearFrame;
    }

    public String format(Context context, int count, TimeBuilder.TimeFrames unit, Eon.Length length){
        // Stays null, and is returned as null, for a unit that matches no case.
        String timestring = null;
        switch (unit){
            case MILLISECOND:
                timestring = formatFrame(context, count, millisecondFrame, length);
                break;
            case SECOND:
                timestring = formatFrame(context, count, secondFrame, length);
                break;
            case MINUTE:
                timestring = formatFrame(context, count, minuteFrame, length);
                break;
            case HOUR:
                timestring = formatFrame(context, count, hourFrame, length);
                break;
            case DAY:
                timestring = formatFrame(context, count, dayFrame, length);
                break;
            case WEEK:
                timestring = formatFrame(context, count, weekFrame, length);
                break;
            case MONTH:
                timestring = formatFrame(context, count, monthFrame, length);
                break;
            case YEAR:
                timestring = formatFrame(context, count, yearFrame, length);
                break;
        }
        return timestring;
    }

    private String formatFrame(Context context, int count, CustomTimeFrame frame, Eon.Length length){
        // Stays null if the length matches none of the three cases.
        String formattedFrame = null;
        switch(length){
            case SHORT:
                formattedFrame = frame.formatShort(context, count);
                break;
            case MEDIUM:
                formattedFrame = frame.formatMedium(context, count);
                break;
            case LONG:
                formattedFrame = frame.formatLong(context, count);
                break;
        }
        return formattedFrame;
    }
}
