package app.search.suggestion.model;

/**
 * A rating that a sync stages in BookIndex (ratings).
 */
public class Rating {
}
