package app.search.suggestion.model;

/**
 * An announcement that a sync stages in BookIndex (announcements).
 */
public class Announcement {
}
