package app.search.suggestion.model;

/**
 * A recommendation that a sync stages in BookIndex (recommendations).
 */
public class Recommendation {
}
