package app.search.suggestion.model;

/**
 * A highlight that a sync stages in BookIndex (highlights).
 */
public class Highlight {
}
