package app.search.suggestion.model;

/**
 * A listing that a sync stages in BookIndex (listings).
 */
public class Listing {
}
