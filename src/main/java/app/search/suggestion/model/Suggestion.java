package app.search.suggestion.model;

/**
 * A suggestion that a sync stages in BookIndex (suggestions).
 */
public class Suggestion {
}
