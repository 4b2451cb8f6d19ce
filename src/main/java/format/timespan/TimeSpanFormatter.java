package format.timespan;

/**
 * A {@link SpanFormatter} to format how long ago a point in time was,
 * relative to the end of the span.
 */
public interface TimeSpanFormatter extends SpanFormatter { }
