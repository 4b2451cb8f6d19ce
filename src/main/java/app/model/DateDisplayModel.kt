package app.model

/**
 * All the data required to display a date or a time.
 *
 * @param millisSinceEpoch Number of milliseconds since the epoch for a given date.
 * @param format Format of the date to be displayed as text.
 */
data class DateDisplayModel(val millisSinceEpoch: Long, val format: DateFormat)
