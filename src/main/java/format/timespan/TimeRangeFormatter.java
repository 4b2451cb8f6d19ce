package format.timespan;

import formatting.FormatContext;

/**
 * Formats the range between two epoch instants. The parameters name the two ends without saying
 * which one comes first.
 */
public interface TimeRangeFormatter {
	/**
	 * Appends a string representation of the timespan from {@code time1}
	 * to {@code time2} to the specified {@code builder}, using the specified
	 * context.
	 * 
	 * @param formatContext		the format context object
	 * @param builder			the string builder
	 * @param time1Ms			the milliseconds from epoch at one end
	 * 							of the time range
	 * @param time2Ms			the milliseconds from epoch at the other end
	 * 							of the time range
	 */
	public void appendRange(FormatContext formatContext, StringBuilder builder,
			long time1Ms, long time2Ms);
}
