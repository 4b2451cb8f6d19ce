package app.search.suggestion.model;

/**
 * A feed item that a sync stages in BookIndex (feedItems).
 */
public class ThreadFeedItem {
}
