package app.search.suggestion.model;

/**
 * An entry that a sync stages in BookIndex (entries, keyed by name).
 */
public class Entry {
}
