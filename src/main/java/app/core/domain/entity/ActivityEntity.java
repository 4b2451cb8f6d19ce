package app.core.domain.entity;

/** A row of the activities table: one entry of the user's activity feed. */
public class ActivityEntity {
    public long id;
    public long badgeId;
    public long threadId;
    public long activityTypeId;
    public long createdAt;
    /** The hash of the destination that a tap on the entry opens. */
    public String destination;
    public String displayType;
    public String icon;
    public String line1;
    public String line2;
    public String line3;
    public boolean read;
    public long syncDate;
}
