package app.search.suggestion.model;

/**
 * A user's profile that a sync stages in BookIndex (profiles).
 */
public class UserProfileEntity {
    public long id;
}
