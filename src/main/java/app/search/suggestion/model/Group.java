/*
 * A Room entity for the groups table, keyed by groups_id. It holds a group's counts, descriptions,
 * images, display order and a flag, plus boolean switches for sections and thread types. The
 * numeric columns are primitive and default to 0 when not set.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of groups.
 */
@Entity(tableName = "groups", primaryKeys = {"groups_id"})
public class Group {
    @ColumnInfo(name = "groups_id")
    public long id;

    @ColumnInfo(name = "groups_active_deal_count")
    public long activeDealCount;

    @ColumnInfo(name = "groups_active_voucher_count")
    public long activeVoucherCount;

    @ColumnInfo(name = "groups_comment_count")
    public long commentCount;

    @ColumnInfo(name = "groups_description")
    public String description;

    @ColumnInfo(name = "groups_description_without_line_breaks")
    public String descriptionWithoutLineBreaks;

    @ColumnInfo(name = "groups_display_order")
    public long displayOrder;

    // Stored as a number; this class gives it no meaning.
    @ColumnInfo(name = "groups_flag")
    public long flag;

    @ColumnInfo(name = "groups_hero_banner_smartphone_url")
    public String heroBannerSmartphoneUrl;

    @ColumnInfo(name = "groups_hero_banner_tablet_url")
    public String heroBannerTabletUrl;

    // Queries must use the column name exactly as written, groupsicon_detail_url; the same goes
    // for groupsicon_list_url below.
    @ColumnInfo(name = "groupsicon_detail_url")
    public String iconDetailUrl;

    @ColumnInfo(name = "groupsicon_list_url")
    public String iconListUrl;

    @ColumnInfo(name = "groups_default")
    public boolean isDefault;

    // The only NonNull text column, so every row needs a title.
    @ColumnInfo(name = "groups_title") @NonNull
    public String title;

    // The Java field is siteUrl but the column is groups_pepper_url, the same pairing the
    // merchants table uses.
    @ColumnInfo(name = "groups_pepper_url")
    public String siteUrl;

    @ColumnInfo(name = "groups_section_deals")
    public boolean sectionDeals;

    @ColumnInfo(name = "groups_section_discussions")
    public boolean sectionDiscussions;

    @ColumnInfo(name = "groups_sync_date")
    public long syncDate;

    @ColumnInfo(name = "groups_thread_count")
    public long threadCount;

    // The four threadType flags are independent, so a group can allow any combination of them.
    @ColumnInfo(name = "groups_thread_type_deal")
    public boolean threadTypeDeal;

    @ColumnInfo(name = "groups_thread_type_deal_voucher")
    public boolean threadTypeDealVoucher;

    @ColumnInfo(name = "groups_thread_type_discussion_feedback")
    public boolean threadTypeDiscussionFeedback;

    @ColumnInfo(name = "groups_thread_type_voucher")
    public boolean threadTypeVoucher;
}
