package app.main.format;

import android.content.res.Resources;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;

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
        // The locale's own order of the fields asked for (no Context here, which DateUtils would need).
        final StringBuilder skeleton = new StringBuilder(options.shortMonth ? "MMMd" : "MMMMd");
        if (options.showCurrentYear || then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            skeleton.append("yyyy");
        }
        if (options.showTime) {
            skeleton.append("jmm");
        }
        final SimpleDateFormat format = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton.toString()), locale);
        builder.append(format.format(then.getTime()));
    }
}
