package app.search.suggestion.model;

/**
 * A thread summary that a sync stages in BookIndex (threadSummaries).
 */
public class ThreadSummary {
}
