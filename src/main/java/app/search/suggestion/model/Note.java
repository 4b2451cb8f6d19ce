package app.search.suggestion.model;

/**
 * A note that a sync stages in BookIndex (notes).
 */
public class Note {
}
