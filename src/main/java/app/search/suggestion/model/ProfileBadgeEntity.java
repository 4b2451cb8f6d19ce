package app.search.suggestion.model;

/**
 * A row of the users_top_badges table: one of a user's top badges and its order.
 */
public class ProfileBadgeEntity {
    public long owner;
    public long badgeId;
    public int position;
}
