package app.search.suggestion.model;

/**
 * A category that a sync stages in BookIndex (categories).
 */
public class Category {
}
