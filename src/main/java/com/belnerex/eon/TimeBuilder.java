/*
 * Accumulates a duration in milliseconds through chained add calls, each scaling its count by a
 * unit's millisecond size, and defines the time units with their sizes and plural-resource IDs.
 * For example, addWeeks(1).addSeconds(30) gives 604800000 + 30000 = 604830000 ms.
 */
package com.belnerex.eon;

public class TimeBuilder {
    /**
     * totalMillis belongs to each TimeBuilder instance, so every builder keeps its own total.
     */
    long totalMillis;

    public TimeBuilder(){
        totalMillis = 0;
    }

    public TimeBuilder addSeconds(long seconds){
        // Negative counts subtract; the long product wraps without error if it exceeds the long
        // range.
        totalMillis += TimeFrames.SECOND.getMillis()*seconds;
        return this;
    }

    public TimeBuilder addWeeks(long weeks){
        totalMillis += TimeFrames.WEEK.getMillis()*weeks;
        return this;
    }

    public long getTotalMillis(){
        return totalMillis;
    }

    public enum TimeFrames {
        MILLISECOND(1, R.plurals.eon_milliseconds_short, R.plurals.eon_milliseconds_med, R.plurals.eon_milliseconds),
        SECOND(1000, R.plurals.eon_seconds_short, R.plurals.eon_seconds_med, R.plurals.eon_seconds),
        MINUTE(60000, R.plurals.eon_minutes_short, R.plurals.eon_minutes_med, R.plurals.eon_minutes),
        HOUR(3600000, R.plurals.eon_hours_short, R.plurals.eon_hours_med, R.plurals.eon_hours),
        DAY(86400000, R.plurals.eon_days_short, R.plurals.eon_days_med, R.plurals.eon_days),
        WEEK(604800000, R.plurals.eon_weeks_short, R.plurals.eon_weeks_med, R.plurals.eon_weeks),
        /**
         * A month counts as 30 days (30 × 86400000 = 2592000000) and a year as 365 days; both need
         * the L suffix because they exceed int range.
         */
        MONTH(2592000000L, R.plurals.eon_months_short, R.plurals.eon_months_med, R.plurals.eon_months),
        YEAR(31536000000L, R.plurals.eon_years_short, R.plurals.eon_years_med, R.plurals.eon_years);

        long millis;
        int shortResId;
        int mediumResId;
        int longResId;

        TimeFrames(long millis, int shortResId, int mediumResId, int longResId){
            this.millis = millis;
            this.shortResId = shortResId;
            this.mediumResId = mediumResId;
            this.longResId = longResId;
        }

        public long getMillis(){
            return millis;
        }

        public int getShortResId(){
            return shortResId;
        }

        public int getMediumResId(){
            return mediumResId;
        }

        public int getLongResId(){
            return longResId;
        }
    }
}
