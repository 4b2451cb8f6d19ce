package app.model

/**
 * Base class of all possible formats used to display a date or time as text.
 */
sealed class DateFormat {

    /**
     * Absolute display format.
     *
     * @param options Configuration options of the displayed format.
     */
    data class Absolute(val options: AbsoluteFormatOptions) : DateFormat()


    /**
     * Placeholder display format.
     */
    object Placeholder : DateFormat()


    /**
     * Relative (i.e. delta time) display format.
     */
    object RelativeOnly : DateFormat()


    /**
     * Display format which switches between relative and absolute display at a given threshold.
     *
     * @property options Configuration options of the displayed format when the displayed date/time is past a given threshold.
     * @property switchThreshold The time threshold at which the behavior of that format changes.
     */
    data class RelativeThenAbsolute(val options: AbsoluteFormatOptions, val switchThreshold: SwitchThreshold) : DateFormat() {

        /**
         * Threshold at which a [RelativeThenAbsolute] format operates with relative dates or with absolute dates.
         */
        enum class SwitchThreshold {
            /**
             * Dates within one day are shown relatively. Past that threshold, they are shown
             * absolutely using the options.
             */
            ONE_DAY,
            /**
             * Dates within one month are shown relatively. Past that threshold, they are shown
             * absolutely using the options.
             */
            ONE_MONTH,
        }

    }// End of class.


    /**
     * Configuration options for a date format.
     *
     * @param shouldUseShortMonthForm `true` to show a short month name (e.g. "Nov.") to save some space, `false` to show the complete name (e.g. "November").
     * @param shouldShowCurrentYear `false` to hide the current year to save some space, `true` to show it anyway.
     * @param shouldShowTime `false` to hide the time-of-day, `true` to show it anyway.
     */
    data class AbsoluteFormatOptions(val shouldUseShortMonthForm: Boolean, val shouldShowCurrentYear: Boolean, val shouldShowTime: Boolean)

}// End of class.
