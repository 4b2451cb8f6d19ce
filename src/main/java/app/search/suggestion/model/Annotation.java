package app.search.suggestion.model;

/**
 * An annotation that a sync stages in BookIndex, keyed by its id.
 */
public class Annotation {
    public long id;
}
