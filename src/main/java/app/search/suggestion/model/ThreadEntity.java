/*
 * Room entity holding one thread per row of the threads table, keyed by threads_id alone, so two
 * objects with the same id describe the same row. Each field maps to a column named threads_ plus
 * its own name, except hottestRank, which Room skips. Primitive fields become NOT NULL columns.
 * The String fields carry no @NonNull, so they may be null when read back.
 */
package app.search.suggestion.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/**
 * A row of threads.
 */
@Entity(tableName = "threads", primaryKeys = {"threads_id"})
public class ThreadEntity {
    // The whole primary key; the group, merchant and user ids below are plain columns with no
    // foreign key declared here.
    @ColumnInfo(name = "threads_id")
    public long id;

    @ColumnInfo(name = "threads_main_group_id")
    public long mainGroupId;

    @ColumnInfo(name = "threads_merchant_id")
    public long merchantId;

    @ColumnInfo(name = "threads_type")
    public long type;

    @ColumnInfo(name = "threads_user_id")
    public long userId;

    // Room stores each boolean column as the integer 0 or 1, so a SQL filter on it compares
    // against those numbers.
    @ColumnInfo(name = "threads_is_shipping_free")
    public boolean isShippingFree;

    @ColumnInfo(name = "threads_can_vote")
    public boolean canVote;

    @ColumnInfo(name = "threads_clearance")
    public boolean clearance;

    // Nullable text column; Room maps a SQL NULL here to a null String.
    @ColumnInfo(name = "threads_code")
    public String code;

    @ColumnInfo(name = "threads_comment_count")
    public int commentCount;

    @ColumnInfo(name = "threads_deal_uri")
    public String dealUri;

    // This amount, like price, priceDiscount, priceOff, shippingPrice and nextBestPrice, is a text
    // column, so SQL ordering on it goes by characters, not by value: "10" sorts before "9".
    @ColumnInfo(name = "threads_discount")
    public String discount;

    @ColumnInfo(name = "threads_display_price_as_free")
    public boolean displayPriceAsFree;

    @ColumnInfo(name = "threads_display_update_pending")
    public boolean displayUpdatePending;

    @ColumnInfo(name = "threads_editable")
    public boolean editable;

    @ColumnInfo(name = "threads_event_count")
    public int eventCount;

    // Dates are held as plain long numbers; this class fixes no unit, so readers and writers must
    // agree on one.
    @ColumnInfo(name = "threads_expiration_date")
    public long expirationDate;

    @ColumnInfo(name = "threads_expired")
    public boolean expired;

    // Held as a long, unlike the flag columns around it, which are booleans.
    @ColumnInfo(name = "threads_featured")
    public long featured;

    @ColumnInfo(name = "threads_feed_item_date")
    public long feedItemDate;

    @ColumnInfo(name = "threads_group_count")
    public int groupCount;

    @ColumnInfo(name = "threads_group_display_summary")
    public String groupDisplaySummary;

    @ColumnInfo(name = "threads_has_suggested_keywords")
    public boolean hasSuggestedKeywords;

    @ColumnInfo(name = "threads_has_suggestion_cards")
    public boolean hasSuggestionCards;

    @ColumnInfo(name = "threads_hot_date")
    public long hotDate;

    /** The thread's rank in the hottest lists, which sort by it; no column holds it. */
    @androidx.room.Ignore
    public long hottestRank;

    @ColumnInfo(name = "threads_icon_detail_url")
    public String iconDetailUrl;

    @ColumnInfo(name = "threads_icon_list_url")
    public String iconListUrl;

    @ColumnInfo(name = "threads_is_free_shipping_voucher")
    public boolean isFreeShippingVoucher;

    @ColumnInfo(name = "threads_is_hot")
    public boolean isHot;

    @ColumnInfo(name = "threads_is_nsfw")
    public boolean isNsfw;

    @ColumnInfo(name = "threads_is_super_hot")
    public boolean isSuperHot;

    @ColumnInfo(name = "threads_is_trending")
    public boolean isTrending;

    @ColumnInfo(name = "threads_last_commented")
    public long lastCommented;

    @ColumnInfo(name = "threads_link_uri")
    public String linkUri;

    @ColumnInfo(name = "threads_local")
    public boolean local;

    @ColumnInfo(name = "threads_next_best_price")
    public String nextBestPrice;

    @ColumnInfo(name = "threads_origin")
    public String origin;

    @ColumnInfo(name = "threads_percentage_off")
    public String percentageOff;

    // An int column and so NOT NULL; a row whose field keeps its default stores 0 here.
    @ColumnInfo(name = "threads_previous_vote")
    public int previousVote;

    @ColumnInfo(name = "threads_price")
    public String price;

    @ColumnInfo(name = "threads_price_discount")
    public String priceDiscount;

    @ColumnInfo(name = "threads_price_off")
    public String priceOff;

    @ColumnInfo(name = "threads_saved")
    public boolean saved;

    @ColumnInfo(name = "threads_saved_at")
    public long savedAt;

    @ColumnInfo(name = "threads_shareable_link")
    public String shareableLink;

    @ColumnInfo(name = "threads_shipping_price")
    public String shippingPrice;

    @ColumnInfo(name = "threads_show_bumped_status")
    public boolean showBumpedStatus;

    @ColumnInfo(name = "threads_start_date")
    public long startDate;

    // Free text; no enum limits its values at the database level.
    @ColumnInfo(name = "threads_status")
    public String status;

    @ColumnInfo(name = "threads_submitted")
    public long submitted;

    @ColumnInfo(name = "threads_sync_date")
    public long syncDate;

    @ColumnInfo(name = "threads_temperature_level")
    public String temperatureLevel;

    // Stored apart from the text column temperatureLevel; nothing in this entity keeps the two
    // consistent.
    @ColumnInfo(name = "threads_temperature_rating")
    public int temperatureRating;

    @ColumnInfo(name = "threads_title")
    public String title;

    @ColumnInfo(name = "threads_title_prefix_tag")
    public String titlePrefixTag;

    @ColumnInfo(name = "threads_tracking_pixel_url")
    public String trackingPixelUrl;

    @ColumnInfo(name = "threads_updated")
    public long updated;

    @ColumnInfo(name = "threads_visit_uri")
    public String visitUri;
}
