/*
 * Picks a unit for how long ago creationMs was relative to nowMs and passes a whole-unit count to
 * one of seven abstract append methods that subclasses implement. Below a minute it uses
 * durationMs directly; from minutes up to days it counts the unit boundaries crossed by flooring
 * both ends. For longer spans it reads the calendar month and year through the Time object cached
 * on formatContext, which is created on first use and overwritten on each such call.
 */
package format.timespan;

import android.text.format.Time;

import formatting.FormatContext;

public abstract class RelativeTimeFormatter implements TimeSpanFormatter {

	@Override
	public void appendSpan(FormatContext formatContext, StringBuilder builder,
			long creationMs, long nowMs, long durationMs) {
		if (durationMs < 30000) {
			appendNow(formatContext, builder, creationMs, nowMs,
					(int)((nowMs / 1000) - (creationMs / 1000)));
		} else if (durationMs < 60000) {
			appendSeconds(formatContext, builder, creationMs, nowMs,
					(int)((nowMs / 1000) - (creationMs / 1000)));
		} else if ((creationMs % 60000) + durationMs < 3600000) {
			// Example: a creation 50 s into its minute with a duration of 90000 ms gives 50000 +
			// 90000 = 140000, under an hour. The count is the difference of the floored minute
			// numbers, here 2, although only 1.5 minutes passed.
			appendMinutes(formatContext, builder, creationMs, nowMs,
					(int)((nowMs / 60000) - (creationMs / 60000)));
		} else if ((creationMs % 3600000) + durationMs < 86400000) {
			appendHours(formatContext, builder, creationMs, nowMs,
					(int)((nowMs / 3600000) - (creationMs / 3600000)));
		} else if ((creationMs % 86400000) + durationMs < 31L * 86400000) {
			long utcOffset = formatContext.getOffset(nowMs);
			// Both ends are shifted by the offset taken at nowMs, so the count is the number of
			// local midnights crossed; two ends on opposite sides of an offset change still share
			// one offset.
			appendDays(formatContext, builder, creationMs, nowMs,
					(int)(((utcOffset + nowMs) / 86400000) -
							((utcOffset + creationMs) / 86400000)));
		} else {
			if (formatContext.time == null) { formatContext.time = new Time(); }
			formatContext.time.set(creationMs);
			int creationMonth = formatContext.time.month;
			int creationYear = formatContext.time.year;
			formatContext.time.set(nowMs);
			int nowMonth = formatContext.time.month;
			int nowYear = formatContext.time.year;
			int yearSpan = nowYear - creationYear;
			// Example: from November (month 10) of one year to February (month 1) of the next,
			// yearSpan is 1 and monthSpan is 1 + 12 - 10 = 3.
			int monthSpan = ((creationYear < nowYear)
					? nowMonth + (yearSpan * 12) : nowMonth) - creationMonth;
			// Twelve months or more goes to years, where yearSpan counts only calendar year
			// changes.
			if (monthSpan < 12) {
				appendMonths(formatContext, builder, creationMs, nowMs, monthSpan);
				return;
			}
			appendYears(formatContext, builder, creationMs, nowMs, yearSpan);
		}
	}

	public abstract void appendNow(FormatContext formatContext,
			StringBuilder builder, long creationMs, long nowMs, int count);
	public abstract void appendSeconds(FormatContext formatContext,
			StringBuilder builder, long creationMs, long nowMs, int count);
	public abstract void appendMinutes(FormatContext formatContext,
			StringBuilder builder, long creationMs, long nowMs, int count);
	public abstract void appendHours(FormatContext formatContext,
			StringBuilder builder, long creationMs, long nowMs, int count);
	public abstract void appendDays(FormatContext formatContext,
			StringBuilder builder, long creationMs, long nowMs, int count);
	public abstract void appendMonths(FormatContext formatContext,
			StringBuilder builder, long creationMs, long nowMs, int count);
	public abstract void appendYears(FormatContext formatContext,
			StringBuilder builder, long creationMs, long nowMs, int count);
}
