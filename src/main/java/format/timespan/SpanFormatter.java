package format.timespan;

import formatting.FormatContext;

/**
 * Implementations append to the caller's builder. RelativeTimeFormatter reads startMs as the
 * creation time and endMs as now.
 */
public interface SpanFormatter {
	/**
	 * Appends a string representation of the span to the specified
	 * {@code builder}, using the specified context.
	 * 
	 * @param formatContext		the format context object
	 * @param builder			the string builder
	 * @param startMs			the milliseconds from epoch at the start
	 * @param endMs				the milliseconds from epoch at the end
	 * @param durationMs		the duration in milliseconds
	 */
	public void appendSpan(FormatContext formatContext, StringBuilder builder,
			long startMs, long endMs, long durationMs);
}
