/*
 * Compares the current local wall-clock time, as seconds since midnight, against a daily window.
 */
package com.belnerex.launchpad.core.utils;

import java.util.Calendar;

public class TimeUtils {

    public static boolean isNowInRange(int startSeconds, int endSeconds) {

        Calendar now = Calendar.getInstance();
        int nowSeconds = toSeconds(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));

        // A window with equal start and end is empty.
        if (startSeconds == endSeconds) {
            return false;
        } else if (startSeconds < endSeconds) {
            return nowSeconds >= startSeconds && nowSeconds < endSeconds;
        } else {
            // The window wraps midnight. For a start of 79200 (22:00) and an end of 21600 (06:00),
            // 23:00 is 82800, which falls outside [21600, 79200), so the result is true.
            return !(nowSeconds >= endSeconds && nowSeconds < startSeconds);
        }
    }

    public static int toSeconds(int hours, int minutes, int seconds) {
        // For example, 1:30:15 gives 3600 + 1800 + 15 = 5415.
        return (hours * 60 * 60) + (minutes * 60) + seconds;
    }
}
