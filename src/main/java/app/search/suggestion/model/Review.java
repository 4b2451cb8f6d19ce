package app.search.suggestion.model;

/**
 * A review that a sync stages in BookIndex, keyed by its id.
 */
public class Review {
    public long id;
}
