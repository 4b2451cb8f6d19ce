package app.search.suggestion.model;

/**
 * A citation that a sync stages in BookIndex (citations).
 */
public class Citation {
}
