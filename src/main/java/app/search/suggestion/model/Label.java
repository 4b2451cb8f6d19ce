package app.search.suggestion.model;

/**
 * A label that a sync stages in BookIndex (labelList).
 */
public class Label {
}
