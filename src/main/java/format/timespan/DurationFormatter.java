package format.timespan;

/**
 * A {@link SpanFormatter} to format a timespan's duration.
 * <p>
 * In the {@link #appendSpan} method, the {@code startMs} and {@code endMs}
 * parameters are not necessarily appropriate to use; {@code durationMs}
 * should be used instead.
 */
public interface DurationFormatter extends SpanFormatter { }
