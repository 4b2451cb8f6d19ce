/*
 * Stores thread, group, merchant and user rows in Room for coroutine callers. Five adapters are
 * built once in the constructor, and each pairs a column list with a bind routine that fills
 * placeholders by position. Most public methods wrap a single adapter call in a transaction run
 * through CoroutinesRoom.execute. Two methods instead pass the work to CoroutineUtils inside
 * RoomDatabaseKt.withTransaction, so its several writes share one transaction. Threads, groups and
 * merchants are written with replace semantics. Users are written by an insert that skips existing
 * rows or by a separate update keyed on users_id.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.common.coroutine.CoroutineUtils;
import app.search.suggestion.model.Group;
import app.search.suggestion.model.GroupLink;
import app.search.suggestion.model.Merchant;
import app.search.suggestion.model.ThreadEntity;
import app.database.aggregates.UserLight;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Writes threads, groups, merchants and users through five prebuilt statements. Every public
 * method takes a Continuation and returns whatever CoroutinesRoom.execute or RoomDatabaseKt.withTransaction yields.
 */
public final class PepperThreadDaoImpl
  implements ThreadDao {
  /**
   * Used by insertGroup. A group already stored under the same groups_id is replaced whole.
   */
  public final EntityInsertionAdapter<Group> groupInsertAdapter;
  /**
   * Used by insertMerchant. A merchant already stored under the same merchants_id is replaced
   * whole.
   */
  public final EntityInsertionAdapter<Merchant> merchantInsertAdapter;

  /**
   * Every adapter is built against this database, and every public method opens its transaction on
   * it.
   */
  public final RoomDatabase database;

  /**
   * Used by updateThread. A thread already stored under the same threads_id is replaced whole.
   */
  public final EntityInsertionAdapter<ThreadEntity> threadInsertAdapter;

  /**
   * Used by countThreadItems. A user already stored under the same users_id is left as it was.
   */
  public final EntityInsertionAdapter<UserLight> userInsertAdapter;

  /**
   * This is the only adapter that issues an UPDATE; the other four issue INSERT statements.
   */
  public final EntityDeletionOrUpdateAdapter<UserLight> userUpdateAdapter;


  public PepperThreadDaoImpl(RoomDatabase database) {
    // Assigned before the adapters because each adapter is constructed against it.
    this.database = database;
    // Binds a ThreadEntity into the 58 placeholders of the INSERT in b(). Each bind index is the
    // 1-based position of its column in that list, so adding or moving a column means renumbering
    // every bind after it.
    this.threadInsertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object o) {
        // The adapter is raw-typed, so the argument is cast here. Passing anything other than a
        // ThreadEntity throws ClassCastException before any value is bound.
        ThreadEntity thread = (ThreadEntity) o;
        // The key comes first at position 1, then the main group, merchant, type and user ids at 2
        // to 5, matching the first five names in the column list.
        long id = thread.id;
        statement.bindLong(1, id);
        long mainGroupId = thread.mainGroupId;
        statement.bindLong(2, mainGroupId);
        long merchantId = thread.merchantId;
        // threads_merchant_id. MerchantListDaoImpl sets it back to 0 for every thread whose
        // merchant is deleted.
        statement.bindLong(3, merchantId);
        // type is numeric and binds unchanged, without the 1/0 mapping used for flags.
        long type = thread.type;
        statement.bindLong(4, type);
        long userId = thread.userId;
        statement.bindLong(5, userId);
        // Booleans are stored as integers: true binds 1 and false binds 0. Every flag in all five
        // adapters follows this rule, e.g. expired = true writes 1 at position 18.
        long isShippingFree = (thread.isShippingFree ? 1 : 0);
        statement.bindLong(6, isShippingFree);
        long canVote = (thread.canVote ? 1 : 0);
        statement.bindLong(7, canVote);
        long clearance = (thread.clearance ? 1 : 0);
        statement.bindLong(8, clearance);
        String code = thread.code;
        // A null string binds SQL NULL, not an empty string. Every nullable text column below
        // follows the same pattern.
        if (code == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, code);
        }
        // Counts bind as plain longs, so a zero count is stored as 0, not as NULL.
        long commentCount = thread.commentCount;
        statement.bindLong(10, commentCount);
        String dealUri = thread.dealUri;
        if (dealUri == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, dealUri);
        }
        String discount = thread.discount;
        if (discount == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, discount);
        }
        long displayPriceAsFree = (thread.displayPriceAsFree ? 1 : 0);
        statement.bindLong(13, displayPriceAsFree);
        long displayUpdatePending = (thread.displayUpdatePending ? 1 : 0);
        statement.bindLong(14, displayUpdatePending);
        long editable = (thread.editable ? 1 : 0);
        statement.bindLong(15, editable);
        long eventCount = thread.eventCount;
        statement.bindLong(16, eventCount);
        // Dates bind as raw longs with no conversion, so the column keeps whatever unit the entity
        // holds.
        long expirationDate = thread.expirationDate;
        statement.bindLong(17, expirationDate);
        long expired = (thread.expired ? 1 : 0);
        statement.bindLong(18, expired);
        // featured is numeric rather than boolean, so its value is stored as it is, e.g. 2 stays
        // 2.
        long featured = thread.featured;
        statement.bindLong(19, featured);
        long feedItemDate = thread.feedItemDate;
        statement.bindLong(20, feedItemDate);
        long groupCount = thread.groupCount;
        statement.bindLong(21, groupCount);
        // Text at 22 goes to threads_group_display_summary. A change to the column list must keep
        // this name at the same position.
        String groupDisplaySummary = thread.groupDisplaySummary;
        if (groupDisplaySummary == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, groupDisplaySummary);
        }
        long hasSuggestedKeywords = (thread.hasSuggestedKeywords ? 1 : 0);
        statement.bindLong(23, hasSuggestedKeywords);
        long hasSuggestionCards = (thread.hasSuggestionCards ? 1 : 0);
        statement.bindLong(24, hasSuggestionCards);
        long hotDate = thread.hotDate;
        statement.bindLong(25, hotDate);
        String iconDetailUrl = thread.iconDetailUrl;
        if (iconDetailUrl == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, iconDetailUrl);
        }
        String iconListUrl = thread.iconListUrl;
        if (iconListUrl == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, iconListUrl);
        }
        // Positions 28 to 32 are five flags in a row (free shipping voucher, hot, nsfw, super hot,
        // trending), each stored as 1 or 0.
        long isFreeShippingVoucher = (thread.isFreeShippingVoucher ? 1 : 0);
        statement.bindLong(28, isFreeShippingVoucher);
        long isHot = (thread.isHot ? 1 : 0);
        statement.bindLong(29, isHot);
        long isNsfw = (thread.isNsfw ? 1 : 0);
        statement.bindLong(30, isNsfw);
        long isSuperHot = (thread.isSuperHot ? 1 : 0);
        statement.bindLong(31, isSuperHot);
        long isTrending = (thread.isTrending ? 1 : 0);
        statement.bindLong(32, isTrending);
        long lastCommented = thread.lastCommented;
        statement.bindLong(33, lastCommented);
        String linkUri = thread.linkUri;
        if (linkUri == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, linkUri);
        }
        // threads_local at 35 holds the local flag. A local thread replaced by another write keeps
        // only what that later write binds here.
        long local = (thread.local ? 1 : 0);
        statement.bindLong(35, local);
        String nextBestPrice = thread.nextBestPrice;
        if (nextBestPrice == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, nextBestPrice);
        }
        String origin = thread.origin;
        if (origin == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, origin);
        }
        String percentageOff = thread.percentageOff;
        if (percentageOff == null) {
          statement.bindNull(38);
        } else {
          statement.bindString(38, percentageOff);
        }
        // previousVote binds its number unchanged, whatever sign or value it has.
        long previousVote = thread.previousVote;
        statement.bindLong(39, previousVote);
        // Prices are text columns, so any formatting in the string is kept exactly as given.
        String price = thread.price;
        if (price == null) {
          statement.bindNull(40);
        } else {
          statement.bindString(40, price);
        }
        String priceDiscount = thread.priceDiscount;
        if (priceDiscount == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, priceDiscount);
        }
        String priceOff = thread.priceOff;
        if (priceOff == null) {
          statement.bindNull(42);
        } else {
          statement.bindString(42, priceOff);
        }
        // saved and savedAt are bound separately; nothing here makes savedAt zero when saved is
        // false.
        long saved = (thread.saved ? 1 : 0);
        statement.bindLong(43, saved);
        long savedAt = thread.savedAt;
        statement.bindLong(44, savedAt);
        String shareableLink = thread.shareableLink;
        if (shareableLink == null) {
          statement.bindNull(45);
        } else {
          statement.bindString(45, shareableLink);
        }
        String shippingPrice = thread.shippingPrice;
        if (shippingPrice == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, shippingPrice);
        }
        long showBumpedStatus = (thread.showBumpedStatus ? 1 : 0);
        statement.bindLong(47, showBumpedStatus);
        long startDate = thread.startDate;
        statement.bindLong(48, startDate);
        String status = thread.status;
        if (status == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, status);
        }
        // submitted is numeric, like featured, and binds without flag mapping.
        long submitted = thread.submitted;
        statement.bindLong(50, submitted);
        long syncDate = thread.syncDate;
        statement.bindLong(51, syncDate);
        String temperatureLevel = thread.temperatureLevel;
        if (temperatureLevel == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, temperatureLevel);
        }
        long temperatureRating = thread.temperatureRating;
        statement.bindLong(53, temperatureRating);
        String title = thread.title;
        if (title == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, title);
        }
        String titlePrefixTag = thread.titlePrefixTag;
        if (titlePrefixTag == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, titlePrefixTag);
        }
        String trackingPixelUrl = thread.trackingPixelUrl;
        if (trackingPixelUrl == null) {
          statement.bindNull(56);
        } else {
          statement.bindString(56, trackingPixelUrl);
        }
        // updated at 57 and visitUri at 58 are the last two binds. 58 equals the number of
        // placeholders in VALUES, so every column receives a value.
        long updated = thread.updated;
        statement.bindLong(57, updated);
        String visitUri = thread.visitUri;
        if (visitUri == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, visitUri);
        }
      }

      // The SQL is prepared once and reused for each thread written through this adapter.
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row with a conflicting key and inserts this one, so all 58
        // columns are overwritten, nulls included, rather than merged.
        return "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_clearance`,`threads_code`,`threads_comment_count`,`threads_deal_uri`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_has_suggested_keywords`,`threads_has_suggestion_cards`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_last_commented`,`threads_link_uri`,`threads_local`,`threads_next_best_price`,`threads_origin`,`threads_percentage_off`,`threads_previous_vote`,`threads_price`,`threads_price_discount`,`threads_price_off`,`threads_saved`,`threads_saved_at`,`threads_shareable_link`,`threads_shipping_price`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_tracking_pixel_url`,`threads_updated`,`threads_visit_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a Group into the 23 columns of the groups INSERT, in the order they are listed in
    // b().
    this.groupInsertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object o) {
        // Cast as in the thread adapter: a non-Group argument fails before any bind.
        Group group = (Group) o;
        // The id and three counts fill positions 1 to 4 as longs. A zero count is stored as 0.
        long id = group.id;
        statement.bindLong(1, id);
        long activeDealCount = group.activeDealCount;
        statement.bindLong(2, activeDealCount);
        long activeVoucherCount = group.activeVoucherCount;
        statement.bindLong(3, activeVoucherCount);
        long commentCount = group.commentCount;
        statement.bindLong(4, commentCount);
        String description = group.description;
        if (description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, description);
        }
        // Stored as its own column next to description. The adapter does not derive one text from
        // the other.
        String descriptionWithoutLineBreaks = group.descriptionWithoutLineBreaks;
        if (descriptionWithoutLineBreaks == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, descriptionWithoutLineBreaks);
        }
        // displayOrder and flag are numeric and bind unchanged at 7 and 8.
        long displayOrder = group.displayOrder;
        statement.bindLong(7, displayOrder);
        long flag = group.flag;
        statement.bindLong(8, flag);
        String heroBannerSmartphoneUrl = group.heroBannerSmartphoneUrl;
        if (heroBannerSmartphoneUrl == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, heroBannerSmartphoneUrl);
        }
        String heroBannerTabletUrl = group.heroBannerTabletUrl;
        if (heroBannerTabletUrl == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, heroBannerTabletUrl);
        }
        String iconDetailUrl = group.iconDetailUrl;
        if (iconDetailUrl == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, iconDetailUrl);
        }
        String iconListUrl = group.iconListUrl;
        if (iconListUrl == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, iconListUrl);
        }
        // isDefault goes to the column named groups_default, the thirteenth in the list.
        long isDefault = (group.isDefault ? 1 : 0);
        statement.bindLong(13, isDefault);
        String title = group.title;
        if (title == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, title);
        }
        // siteUrl is bound at 15, which is whatever the fifteenth column in b() is named, so the
        // two lists must stay in step.
        String siteUrl = group.siteUrl;
        if (siteUrl == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, siteUrl);
        }
        // The two section flags and syncDate fill 16 to 18, with flags as 1 or 0 and the date as a
        // raw long.
        long sectionDeals = (group.sectionDeals ? 1 : 0);
        statement.bindLong(16, sectionDeals);
        long sectionDiscussions = (group.sectionDiscussions ? 1 : 0);
        statement.bindLong(17, sectionDiscussions);
        long syncDate = group.syncDate;
        statement.bindLong(18, syncDate);
        long threadCount = group.threadCount;
        statement.bindLong(19, threadCount);
        // The four thread type flags end the list at 20 to 23, matching the 23 placeholders of the
        // VALUES clause.
        long threadTypeDeal = (group.threadTypeDeal ? 1 : 0);
        statement.bindLong(20, threadTypeDeal);
        long threadTypeDealVoucher = (group.threadTypeDealVoucher ? 1 : 0);
        statement.bindLong(21, threadTypeDealVoucher);
        long threadTypeDiscussionFeedback = (group.threadTypeDiscussionFeedback ? 1 : 0);
        statement.bindLong(22, threadTypeDiscussionFeedback);
        long threadTypeVoucher = (group.threadTypeVoucher ? 1 : 0);
        statement.bindLong(23, threadTypeVoucher);
      }

      // Because the row is replaced whole, a group written with a null description clears a stored
      // one.
      @Override
      public String createQuery() {
        // Column names must match the table exactly as spelled, including groupsicon_detail_url
        // and groupsicon_list_url. Replace semantics apply here as for threads.
        return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a Merchant into the 11 columns of the merchants INSERT. siteUrl lands at 10, the tenth
    // column named in b().
    this.merchantInsertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object o) {
        // Cast as in the other adapters: a non-Merchant argument fails before any bind.
        Merchant merchant = (Merchant) o;
        // The id is the only numeric column. Positions 2 to 11 are all text, and each null is
        // stored as NULL.
        long id = merchant.id;
        statement.bindLong(1, id);
        String description = merchant.description;
        if (description == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, description);
        }
        String descriptionWithoutLineBreaks = merchant.descriptionWithoutLineBreaks;
        if (descriptionWithoutLineBreaks == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, descriptionWithoutLineBreaks);
        }
        // externalUrl and the two banner URLs fill 4 to 6, in the same order as the column names.
        String externalUrl = merchant.externalUrl;
        if (externalUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, externalUrl);
        }
        String heroBannerSmartphoneUrl = merchant.heroBannerSmartphoneUrl;
        if (heroBannerSmartphoneUrl == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, heroBannerSmartphoneUrl);
        }
        String heroBannerTabletUrl = merchant.heroBannerTabletUrl;
        if (heroBannerTabletUrl == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, heroBannerTabletUrl);
        }
        // The icon fields are named Uri here and fill merchants_icon_detail_uri and
        // merchants_icon_list_uri at 7 and 8.
        String iconDetailUri = merchant.iconDetailUri;
        if (iconDetailUri == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, iconDetailUri);
        }
        String iconListUri = merchant.iconListUri;
        if (iconListUri == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, iconListUri);
        }
        String name = merchant.name;
        if (name == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, name);
        }
        String siteUrl = merchant.siteUrl;
        if (siteUrl == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, siteUrl);
        }
        // urlName at 11 closes the list, matching the 11 placeholders of the VALUES clause.
        String urlName = merchant.urlName;
        if (urlName == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, urlName);
        }
      }

      // Replace semantics: a merchant written again with a null name or URL erases the stored
      // value.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a UserLight into nine columns in the order listed in b(); the update adapter below
    // repeats the same order.
    this.userInsertAdapter = new EntityInsertionAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object o) {
        // Cast as in the other adapters: a non-UserLight argument fails before any bind.
        UserLight user = (UserLight) o;
        // Values come from getters rather than fields, so whatever a getter returns at this moment
        // is what gets stored.
        long id = user.getId();
        statement.bindLong(1, id);
        String username = user.getUsername();
        if (username == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, username);
        }
        String title = user.getTitle();
        if (title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, title);
        }
        // followable is stored as 1 or 0 at position 4.
        long followable = (user.getFollowable() ? 1 : 0);
        statement.bindLong(4, followable);
        String status = user.getStatus();
        if (status == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, status);
        }
        String iconListUrl = user.getIconListUrl();
        if (iconListUrl == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, iconListUrl);
        }
        String iconDetailUrl = user.getIconDetailUrl();
        if (iconDetailUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, iconDetailUrl);
        }
        // joined binds as a raw long at 8, and userTypeIconUrl closes the list at 9.
        long joined = user.getJoined();
        statement.bindLong(8, joined);
        String userTypeIconUrl = user.getUserTypeIconUrl();
        if (userTypeIconUrl == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, userTypeIconUrl);
        }
      }

      // The statement is prepared once and reused by every countThreadItems call.
      @Override
      public String createQuery() {
        // INSERT OR IGNORE keeps an existing row with the same users_id untouched and drops the
        // new values, unlike the REPLACE used for the other three tables.
        return "INSERT OR IGNORE INTO `users` (`users_id`,`users_username`,`users_title`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`) VALUES (?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds ten values: the nine SET columns in order, then user.id again at 10 for the WHERE
    // clause.
    this.userUpdateAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object o) {
        // Cast as in the insert adapter: a non-UserLight argument fails before any bind.
        UserLight user = (UserLight) o;
        // Positions 1 to 9 repeat the insert adapter's binds exactly, so both adapters must change
        // together when a column is added.
        long id = user.getId();
        statement.bindLong(1, id);
        String username = user.getUsername();
        if (username == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, username);
        }
        String title = user.getTitle();
        if (title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, title);
        }
        long followable = (user.getFollowable() ? 1 : 0);
        statement.bindLong(4, followable);
        String status = user.getStatus();
        if (status == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, status);
        }
        String iconListUrl = user.getIconListUrl();
        if (iconListUrl == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, iconListUrl);
        }
        String iconDetailUrl = user.getIconDetailUrl();
        if (iconDetailUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, iconDetailUrl);
        }
        long joined = user.getJoined();
        statement.bindLong(8, joined);
        String userTypeIconUrl = user.getUserTypeIconUrl();
        if (userTypeIconUrl == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, userTypeIconUrl);
        }
        // The WHERE id comes from the same object as the SET id, so users_id is rewritten to its
        // own value and the row never moves to another id.
        long whereId = user.getId();
        statement.bindLong(10, whereId);
      }

      // OR ABORT means only this statement's change is undone on a constraint failure, while other
      // writes already made in the enclosing transaction stay pending.
      @Override
      public String createQuery() {
        // If no row has the given id, nothing changes and no error is raised. A constraint failure
        // undoes this statement's change and raises an error.
        return "UPDATE OR ABORT `users` SET `users_id` = ?,`users_username` = ?,`users_title` = ?,`users_followable` = ?,`users_status` = ?,`users_icon_list_url` = ?,`users_icon_detail_url` = ?,`users_joined` = ?,`users_user_type_icon_url` = ? WHERE `users_id` = ?";
      }
    };
  }

  /**
   * Despite its name, this inserts the user through the OR IGNORE adapter and returns the long
   * produced by userInsertAdapter.g.
   */
  @Override
  public Object countThreadItems(UserLight user, Continuation<? super Long> continuation) {
    // Passing true asks Room to run the callable as a transactional write, away from the thread of
    // the suspended caller.
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        // m is reached only when the write returns normally. h sits in finally, so it runs on both
        // success and exception; the single-write methods below share this shape.
        database.beginTransaction();
        try {
          // insertAndReturnId gives the new row id, or -1 when OR IGNORE skipped a user that
          // already exists.
          long count = userInsertAdapter.insertAndReturnId(user);
          database.setTransactionSuccessful();
          // This value completes the suspended call as a boxed Long.
          return count;
        } finally {
          // endTransaction commits only if setTransactionSuccessful was reached. If the write
          // throws, that call is skipped, the transaction rolls back and the exception reaches the
          // caller.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertGroup(Group group, Continuation<? super Unit> continuation) {
    // Any existing group row with the same key is replaced whole.
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        database.beginTransaction();
        try {
          // A group with an existing groups_id is deleted and re-inserted with exactly these
          // values.
          groupInsertAdapter.insert(group);
          database.setTransactionSuccessful();
          // Unit is the only success result, and a failure surfaces as the thrown exception.
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertMerchant(Merchant merchant, Continuation<? super Unit> continuation) {
    // Same shape as insertGroup, using the merchants adapter. The previous merchant row is
    // replaced whole.
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        database.beginTransaction();
        try {
          merchantInsertAdapter.insert(merchant);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Forwards every argument unchanged to CoroutineUtils.insertThread, together with this DAO and
   * the Continuation supplied by C0 rather than the outer one.
   */
  @Override
  public Object insertThread(ThreadBundle bundle, long threadId, ThreadEntity thread, UserLight user, Group group, List<? extends GroupLink> groupLinks, Merchant merchant, Continuation<? super Unit> continuation) {
    // Runs the block within a database transaction.
    return RoomDatabaseKt.withTransaction(database, new Function1() {
      @Override
      public Object invoke(Object input) {
        // withTransaction supplies its own Continuation to the block. Passing it on keeps the
        // helper's suspended work inside the one transaction, so all its writes commit or roll
        // back together.
        Continuation innerContinuation = (Continuation) input;
        return ((CoroutineUtils) null).insertThread(PepperThreadDaoImpl.this, bundle, threadId, thread, user, group, groupLinks, merchant, innerContinuation);
      }
    }, continuation);
  }

  /**
   * Despite its name, this runs the users UPDATE. A user with no existing row is not inserted.
   */
  @Override
  public Object insertThreadItem(UserLight user, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        database.beginTransaction();
        try {
          // handle reports how many rows it changed, but that count is dropped here, so a caller
          // cannot tell a missing user from an updated one.
          userUpdateAdapter.handle(user);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Uses the INSERT OR REPLACE adapter, so a thread with no existing row is inserted rather than
   * skipped.
   */
  @Override
  public Object updateThread(ThreadEntity thread, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable() {
      @Override
      public Object call() {
        database.beginTransaction();
        try {
          // Whether or not the thread already exists, this ends with one row holding exactly these
          // 58 values.
          threadInsertAdapter.insert(thread);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Delegates to CoroutineUtils.updateUser with this DAO and the Continuation supplied by C0.
   */
  @Override
  public Object updateThreadItem(UserLight user, Continuation<? super Unit> continuation) {
    // Runs the block within a database transaction.
    return RoomDatabaseKt.withTransaction(database, new Function1() {
      @Override
      public Object invoke(Object input) {
        // As in insertThread, the transaction's own Continuation is passed on so the helper's
        // writes stay in one transaction.
        Continuation innerContinuation = (Continuation) input;
        // The helper may suspend. Its return value goes back to withTransaction unchanged, and the
        // outer Continuation resumes only when the whole transaction is finished.
        return CoroutineUtils.updateUser(PepperThreadDaoImpl.this, user, innerContinuation);
      }
    }, continuation);
  }
}
