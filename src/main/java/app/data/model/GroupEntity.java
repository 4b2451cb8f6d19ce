/*
 * Carries one group's values between the parser and the DAO as public mutable fields with no
 * logic, so unset counts stay zero, flags false and strings null.
 */
package app.data.model;

/** A row of the groups table, as GroupListParser fills it and GroupDao writes it. */
public class GroupEntity {
    public long id;
    public int activeDealCount;
    public int activeVoucherCount;
    public int commentCount;
    public String headerDescription;
    public String normalizedHeaderDescription;
    public long displayOrder;
    public int flag;
    public String heroBannerSmartphoneUrl;
    public String heroBannerTabletUrl;
    public String iconDetailUrl;
    public String iconListUrl;
    public boolean isDefault;
    public String name;
    public String siteUrl;
    public boolean hasDealsSection;
    public boolean hasDiscussionsSection;
    public long syncDate;
    public int threadCount;
    public boolean submittableType1;
    /**
     * Each submittable flag is its own field: the combined ones are kept as set and are not worked
     * out from the single ones.
     */
    public boolean submittableType1Or2;
    public boolean submittableType3Or4;
    public boolean submittableType2;
}
