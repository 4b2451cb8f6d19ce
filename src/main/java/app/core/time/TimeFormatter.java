package app.core.time;

/**
 * Writes a point in time, in milliseconds since the epoch, as text into the builder that the
 * caller then reads.
 */
public interface TimeFormatter {
    void format(StringBuilder builder, long timeMillis);
}
