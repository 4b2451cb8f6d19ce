package app.search.suggestion.model;

/**
 * An event that a sync stages in BookIndex (events, keyed by event id).
 */
public class EventInfo {
    public long eventId;
}
