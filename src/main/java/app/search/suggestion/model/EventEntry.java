package app.search.suggestion.model;

/**
 * A thread's link to one event, as DealParser reads it into BookIndex.eventEntries.
 */
public class EventEntry {
    public long eventId;
    public long threadId;
}
