package app.main.format.config;

/**
 * How an absolute date reads: a short month name ("Nov."), the year also when it is the current one,
 * and the time of day.
 */
public class FormatOptions {

    public final boolean shortMonth;
    public final boolean showCurrentYear;
    public final boolean showTime;

    public FormatOptions(boolean shortMonth, boolean showCurrentYear, boolean showTime) {
        this.shortMonth = shortMonth;
        this.showCurrentYear = showCurrentYear;
        this.showTime = showTime;
    }
}
