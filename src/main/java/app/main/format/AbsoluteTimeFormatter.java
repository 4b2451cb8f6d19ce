package app.main.format;

import android.content.res.Resources;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.main.format.config.FormatOptions;

/**
 * Formats a date as a calendar date ("12 Nov. 2020, 14:05") in the locale of the resources.
 */
public class AbsoluteTimeFormatter implements TimeFormatter {

    public final Resources resources;
    public final FormatOptions options;

    public AbsoluteTimeFormatter(Resources resources, FormatOptions options) {
        this.resources = resources;
        this.options = options;
    }

    @Override
    public void format(StringBuilder builder, long timeMillis) {
        builder.setLength(0);
        final Locale locale = resources.getConfiguration().locale;
        final Calendar then = Calendar.getInstance(TimeZone.getDefault(), locale);
        then.setTimeInMillis(timeMillis);
        final Calendar now = Calendar.getInstance(TimeZone.getDefault(), locale);
        int flags = DateUtils.FORMAT_SHOW_DATE;
        if (options.shortMonth) {
            flags |= DateUtils.FORMAT_ABBREV_MONTH;
        }
        if (options.showCurrentYear || then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR;
        } else {
            flags |= DateUtils.FORMAT_NO_YEAR;
        }
        if (options.showTime) {
            flags |= DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR;
        }
        builder.append(DateUtils.formatDateTime(null, timeMillis, flags));
    }
}
