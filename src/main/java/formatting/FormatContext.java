package formatting;

import android.content.res.Resources;
import android.text.format.Time;

import java.util.TimeZone;

/**
 * What the span formatters of format.timespan format with: the resources their strings come from,
 * the time zone whose offset places day boundaries at local midnight, and a Time that
 * RelativeTimeFormatter creates once and reuses.
 */
public class FormatContext {

	public final Resources resources;
	public final TimeZone timeZone;
	public Time time;

	public FormatContext(Resources resources, TimeZone timeZone) {
		this.resources = resources;
		this.timeZone = timeZone;
	}

	/** The offset from UTC, in milliseconds, of the time zone at the given instant. */
	public long getOffset(long timeMs) {
		return timeZone.getOffset(timeMs);
	}
}
