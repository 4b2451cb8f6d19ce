/*
 * Holds one user's banner as public mutable fields with no logic; unset strings stay null and
 * numbers zero.
 */
package app.data.entity;

/** A row of the user_type_banners table. */
public class UserTypeBannerEntity {
    public long userId;
    public String bannerDisplayType;
    public int bannerType;
    public String button1Text;
    public String button2Text;
    public String description;
    public String destination1;
    public String destination2;
    public String title;
}
