package app.search.suggestion.model;

/**
 * A snippet that a sync stages in BookIndex (snippets).
 */
public class Snippet {
}
