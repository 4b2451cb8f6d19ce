/*
 * Collects one CustomTimeFrame per unit of TimeBuilder.TimeFrames in an array indexed by the
 * unit's ordinal. The chained setters fill their unit's slot. build fills each empty slot from the
 * unit's own resource ids, then hands all slots to CustomTimeFrames.
 */
package com.belnerex.eon;

/**
 * Builds CustomTimeFrames from the app's own plural resources, three (short, medium, long) a unit.
 * A unit left unset keeps the library's resources.
 */
public class CustomTimeFramesBuilder {
    /**
     * Has one slot per enum constant; null means the unit has not been set.
     */
    private final CustomTimeFrame[] frames = new CustomTimeFrame[TimeBuilder.TimeFrames.values().length];

    private CustomTimeFramesBuilder set(TimeBuilder.TimeFrames unit, int shortResId, int mediumResId, int longResId) {
        // A second call for the same unit replaces the first.
        frames[unit.ordinal()] = new CustomTimeFrame(unit, shortResId, mediumResId, longResId);
        return this;
    }

    public CustomTimeFramesBuilder setMilliseconds(int shortResId, int mediumResId, int longResId) {return set(TimeBuilder.TimeFrames.MILLISECOND, shortResId, mediumResId, longResId);}
    public CustomTimeFramesBuilder setSeconds(int shortResId, int mediumResId, int longResId) {return set(TimeBuilder.TimeFrames.SECOND, shortResId, mediumResId, longResId);}
    public CustomTimeFramesBuilder setMinutes(int shortResId, int mediumResId, int longResId) {return set(TimeBuilder.TimeFrames.MINUTE, shortResId, mediumResId, longResId);}
    public CustomTimeFramesBuilder setHours(int shortResId, int mediumResId, int longResId) {return set(TimeBuilder.TimeFrames.HOUR, shortResId, mediumResId, longResId);}
    public CustomTimeFramesBuilder setDays(int shortResId, int mediumResId, int longResId) {return set(TimeBuilder.TimeFrames.DAY, shortResId, mediumResId, longResId);}
    public CustomTimeFramesBuilder setWeeks(int shortResId, int mediumResId, int longResId) {return set(TimeBuilder.TimeFrames.WEEK, shortResId, mediumResId, longResId);}
    public CustomTimeFramesBuilder setMonths(int shortResId, int mediumResId, int longResId) {return set(TimeBuilder.TimeFrames.MONTH, shortResId, mediumResId, longResId);}
    public CustomTimeFramesBuilder setYears(int shortResId, int mediumResId, int longResId) {return set(TimeBuilder.TimeFrames.YEAR, shortResId, mediumResId, longResId);}

    public CustomTimeFrames build() {
        // Defaults are written into the builder's own array, so a later build sees those units as
        // set.
        for (TimeBuilder.TimeFrames unit : TimeBuilder.TimeFrames.values())
            if (frames[unit.ordinal()] == null)
                set(unit, unit.getShortResId(), unit.getMediumResId(), unit.getLongResId());
        // Slots are passed by ordinal, so the constructor's parameters follow the enum's order.
        // This line reads exactly eight slots, indexes 0 to 7.
        return new CustomTimeFrames(frames[0], frames[1], frames[2], frames[3], frames[4], frames[5], frames[6], frames[7]);
    }
}
