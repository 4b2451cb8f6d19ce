package app.search.suggestion.model;

/**
 * A pinned item that a sync stages in BookIndex (pinnedItems).
 */
public class Pinned {
}
