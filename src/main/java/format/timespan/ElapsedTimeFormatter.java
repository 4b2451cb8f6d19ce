package format.timespan;

import formatting.FormatContext;

/**
 * A {@link DurationFormatter} that includes up to second precision.
 */
public abstract class ElapsedTimeFormatter implements DurationFormatter {

	/**
	 * Only durationMs is read. The two timestamp arguments are ignored, as DurationFormatter
	 * permits.
	 */
	@Override
	public void appendSpan(FormatContext formatContext, StringBuilder builder,
			long frontSnap, long backSnap, long durationMs) {
		// Seconds and minutes are remainders within the current minute and hour. For example,
		// 3,723,000 ms (1 h 2 m 3 s) gives minutes 2 and seconds 3.
		final long seconds = (durationMs % 60000) / 1000;
		final long minutes = (durationMs % 3600000) / 60000;
		// Under an hour, only minutes and seconds are passed, so minutes may be 0. For example,
		// 45,000 ms gives 0 and 45.
		if (durationMs < 3600000) {
			builder.append(formatContext.resources.getString(
					getMinutesResId(),
					minutes,
					seconds));
		} else {
			// Hours are taken within the current day, while days are unbounded. For example,
			// 90,000,000 ms gives 1 day, 1 hour, 0 minutes and 0 seconds.
			final long hours = (durationMs % 86400000) / 3600000;
			if (durationMs < 86400000) {
				builder.append(formatContext.resources.getString(
						getHoursResId(),
						hours,
						minutes,
						seconds));
			} else {
				final long days = durationMs / 86400000;
				builder.append(formatContext.resources.getString(
						getDaysResId(),
						days,
						hours,
						minutes,
						seconds));
			}
		}
	}

	/**
	 * The string resource ID used for durations under an hour, formatted
	 * with {@code minutes} and {@code seconds}.
	 */
	public abstract int getMinutesResId();
	/**
	 * The string resource ID used for durations under a day, formatted
	 * with {@code hours}, {@code minutes}, and {@code seconds}.
	 */
	public abstract int getHoursResId();
	/**
	 * The string resource ID used for longer durations, formatted with
	 * {@code days}, {@code hours}, {@code minutes}, and {@code seconds}.
	 */
	public abstract int getDaysResId();
}
