package app.search.suggestion.model;

/**
 * A session that a sync stages in BookIndex (sessions).
 */
public class Session {
}
