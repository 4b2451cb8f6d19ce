package app.search.suggestion.model;

/**
 * A bookmark that a sync stages in BookIndex, keyed by its id.
 */
public class Bookmark {
    public long id;
}
