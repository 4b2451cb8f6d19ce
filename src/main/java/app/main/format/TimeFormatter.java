package app.main.format;

/**
 * Writes a date or time as text into a builder, which it clears first; callers read the builder
 * right after.
 */
public interface TimeFormatter {

    void format(StringBuilder builder, long timeMillis);
}
