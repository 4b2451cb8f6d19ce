package app.timeformat;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.belnerex.pelando.R;

import app.main.format.TimeFormatter;
import app.main.format.config.Clock;

/**
 * Formats the time left until a date as a countdown: whole days from the resources' plurals, then
 * hours, minutes and seconds ("2 days 3:04:05"). A date that has passed reads as 0:00.
 */
public class ResourcesTimeFormatter implements TimeFormatter {

    public final Resources resources;
    public final Clock clock;

    public ResourcesTimeFormatter(Resources resources, Clock clock) {
        this.resources = resources;
        this.clock = clock;
    }

    @Override
    public void format(StringBuilder builder, long timeMillis) {
        builder.setLength(0);
        final long left = Math.max(0L, timeMillis - clock.now());
        final int days = (int) (left / DateUtils.DAY_IN_MILLIS);
        if (days > 0) {
            builder.append(resources.getQuantityString(R.plurals.countdown_days, days, days)).append(' ');
        }
        builder.append(DateUtils.formatElapsedTime((left % DateUtils.DAY_IN_MILLIS) / 1000L));
    }
}
