package app.core.data.entity;

/** A row of the `badges` table: a badge that users earn, as the configuration describes it. */
public class BadgeEntity {
    public long id;
    public String name;
    public String description;
    public String detail;
    public String lockedDescription;
    public String uriLargeLarge;
    public String uriLargeSmall;
    public String imageGreyscaleUriLarge;
    public String imageGreyscaleUriSmall;
}
