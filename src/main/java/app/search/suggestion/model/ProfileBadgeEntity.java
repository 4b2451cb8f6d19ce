package app.search.suggestion.model;

/** A row of the users_top_badges table: a badge that a profile shows, at its place. */
public class ProfileBadgeEntity {
    /** The user whose profile shows the badge. */
    public long owner;
    public long badgeId;
    /** 0-based, in the order that the profile lists its badges. */
    public int position;
}
