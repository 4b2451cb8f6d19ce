/*
 * Chooses between DateUtils' relative text and an AbsoluteTimeFormatter built from the same
 * resources and options, by how far the time lies before the clock's now.
 */
package app.main.format;

import android.content.res.Resources;
import android.text.format.DateUtils;

import app.main.format.config.Clock;
import app.main.format.config.FormatOptions;

/**
 * Formats a date relative to now ("5 minutes ago") while it is less than switchThresholdDays days
 * old, and as a calendar date after that.
 */
public class RelativeTimeFormatter implements TimeFormatter {

    public final Clock clock;
    public final int switchThresholdDays;
    public final AbsoluteTimeFormatter absoluteFormatter;

    public RelativeTimeFormatter(Resources resources, Clock clock, FormatOptions options, int switchThresholdDays) {
        this.clock = clock;
        this.switchThresholdDays = switchThresholdDays;
        this.absoluteFormatter = new AbsoluteTimeFormatter(resources, options);
    }

    @Override
    public void format(StringBuilder builder, long timeMillis) {
        final long now = clock.now();
        // The int days widen to long when multiplied. With a threshold of 1, a time 5 hours old
        // reads relative and one 30 hours old absolute; future times read relative too.
        if (now - timeMillis < switchThresholdDays * DateUtils.DAY_IN_MILLIS) {
            builder.setLength(0);
            builder.append(DateUtils.getRelativeTimeSpanString(timeMillis, now, DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE));
        } else {
            absoluteFormatter.format(builder, timeMillis);
        }
    }
}
