package app.search.suggestion.model;

/**
 * A mention that a sync stages in BookIndex (mentions).
 */
public class Mention {
}
