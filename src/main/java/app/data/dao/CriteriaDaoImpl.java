/*
 * Keeps, per criteria hash, a list of thread rows in Room, with the threads, users, merchants,
 * groups, banners, destinations and criteria it refers to. The constructor builds one insertion
 * adapter per table; insertChildren runs thirteen of them in one transaction, and the user methods
 * insert while skipping known ids, update by id, or do both. Two Flow queries join a hash's list
 * rows to threads, drop its pinned threads, batch-load users and merchants through loadUsers and
 * loadMerchants, and re-run when a watched table changes. Other methods delete or count list rows
 * by hash, thread id, expiry or missing order row.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import androidx.room.RoomDatabaseKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import app.database.aggregates.ThreadFromCriteriaThreadList;
import app.database.aggregates.UserLight;
import app.search.suggestion.model.BannerEntity;
import app.search.suggestion.model.CriteriaEntity;
import app.search.suggestion.model.CriteriaListBannerEntity;
import app.search.suggestion.model.CriteriaPinnedThreadEntity;
import app.search.suggestion.model.CriteriaThreadListEntity;
import app.search.suggestion.model.CriteriaThreadListOrderEntity;
import app.search.suggestion.model.DestinationEntity;
import app.search.suggestion.model.DestinationUrl;
import app.search.suggestion.model.ExplorationDefinitionEntity;
import app.search.suggestion.model.Group;
import app.search.suggestion.model.GroupLink;
import app.search.suggestion.model.Merchant;
import app.search.suggestion.model.ThreadEntity;
import app.search.suggestion.model.TopDisplayEntity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Every method runs its SQL on the shared database field or hands the work to
 * CriteriaThreadListDao.DefaultImpls, and the only state kept is the set of statements built in
 * the constructor. The five blocking public overrides (deleteByThreadId, deleteOrphanThreadLists,
 * countByCriteriaHash, deleteOlderThan, countThreadLists) call assertNotSuspendingTransaction
 * before touching the database. The Continuation-taking overrides go through
 * CoroutinesRoom.execute or RoomDatabaseKt.withTransaction instead, and the two Flow methods
 * re-run their query on table changes, so callers pick the method kind that matches their
 * threading context.
 */
public final class CriteriaDaoImpl implements CriteriaThreadListDao {
    /**
     * Writes criteria_thread_list rows, each tying one criteria hash to one thread id with a sort
     * value, a display date and a utm string. insertChildren is its only user here. With INSERT OR
     * REPLACE, a row that collides on a unique or primary key is deleted and written again, so the
     * values of the latest insert win, including any bound as NULL.
     */
    public final EntityInsertionAdapter<CriteriaThreadListEntity> criteriaThreadInserter;

    /**
     * Writes criteria_pinned_thread rows: a hash, a thread id, a position, a display date, a title
     * and a utm string. Both flows read this table only to leave the pinned thread ids of the same
     * hash out of their results, so a thread pinned for a hash never appears in that hash's flow
     * list even when it also has a list row.
     */
    public final EntityInsertionAdapter<CriteriaPinnedThreadEntity> pinnedThreadInserter;

    /**
     * Writes threads rows of 58 columns. The flows reach these rows through an inner join on the
     * thread id, so a list row whose thread was never written through this adapter, or was
     * removed, does not show up in either flow at all.
     */
    public final EntityInsertionAdapter<ThreadEntity> threadInserter;

    /**
     * Writes groups rows of 23 columns with INSERT OR REPLACE. Nothing else in this class reads
     * the groups table, and it is not among the tables the flows watch, so writing groups does not
     * re-run them.
     */
    public final EntityInsertionAdapter<Group> groupInserter;

    /**
     * Writes thread_groups rows, each linking one group id to one thread id. Like groups, this
     * table is written by insertChildren only and is not watched by the flows.
     */
    public final EntityInsertionAdapter<GroupLink> threadGroupInserter;

    /**
     * Writes merchants rows of 11 columns. loadMerchants reads the same 11 columns back, so a
     * column added here must be added to that SELECT and to its cursor reads as well, or the
     * merchant attached to flow results will lack it.
     */
    public final EntityInsertionAdapter<Merchant> merchantInserter;

    /**
     * Writes criteria_list_banners rows linking a criteria hash to a banner hash, with a position,
     * an optional start and stop time, an analytics identifier and a hidden flag.
     */
    public final EntityInsertionAdapter<CriteriaListBannerEntity> criteriaBannerInserter;

    /**
     * Writes banners rows keyed by their hash string, with images, colours, ad identifiers and
     * destination hashes as plain columns.
     */
    public final EntityInsertionAdapter<BannerEntity> bannerInserter;

    /**
     * Writes destinations rows of 28 columns: ten numeric ids, a flag, and strings that include
     * the destination hash and the exploration definition hash.
     */
    public final EntityInsertionAdapter<DestinationEntity> destinationInserter;

    /**
     * Writes destination_urls rows: a hash, a sync date and a url.
     */
    public final EntityInsertionAdapter<DestinationUrl> destinationUrlInserter;

    /**
     * Writes exploration_definition rows of four strings, naming a top display hash, a criteria
     * hash and a section.
     */
    public final EntityInsertionAdapter<ExplorationDefinitionEntity> explorationDefinitionInserter;

    /**
     * Writes top_display rows of four strings: hash, title, image url and template.
     */
    public final EntityInsertionAdapter<TopDisplayEntity> topDisplayInserter;

    /**
     * Writes criteria rows keyed by hash, holding the query, tab, optional ids, tri-state filter
     * flags, location ids, price bounds and whereabouts that define a list.
     */
    public final EntityInsertionAdapter<CriteriaEntity> criteriaInserter;

    /**
     * Writes users rows with INSERT OR IGNORE, the one inserter here that keeps an existing row
     * instead of replacing it. insertThreads and upsertThreads use it; insertChildren does not.
     */
    public final EntityInsertionAdapter<UserLight> userInserter;

    /**
     * Updates users rows matched by users_id, rewriting all nine columns. updateThreads uses it
     * alone; upsertThreads runs it right after userInserter.
     */
    public final EntityDeletionOrUpdateAdapter<UserLight> userUpdater;

    /**
     * All adapters and shared statements are built on this database, and every method opens its
     * transactions and cursors on it, so the flows' invalidation tracking sees the writes made
     * through this class.
     */
    public final RoomDatabase database;

    /**
     * Reusable DELETE of all list rows for one hash, used by deleteThreadList. Taken with acquire
     * and given back with release around each use.
     */
    public final SharedSQLiteStatement deleteByCriteriaQuery;

    /**
     * Reusable DELETE of every list row for one thread id, whatever its hash; used by
     * deleteByThreadId.
     */
    public final SharedSQLiteStatement deleteByThreadIdQuery;

    /**
     * Reusable DELETE of list rows whose hash has no criteria_thread_list_order row; used by
     * deleteOrphanThreadLists.
     */
    public final SharedSQLiteStatement deleteOrphanThreadsQuery;

    /**
     * Only assigns fields: each adapter's createQuery supplies its SQL when the statement is first
     * acquired, so no SQL runs while the object is built.
     */
    public CriteriaDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        // bind fills placeholders by position, and positions 1 to 5 follow the column order in
        // createQuery; adding or moving a column means changing the SQL and every index after it
        // together, or values land in the wrong columns without an error.
        this.criteriaThreadInserter = new EntityInsertionAdapter<CriteriaThreadListEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, CriteriaThreadListEntity entity) {
                // A null string is stored as SQL NULL, not as an empty string; the flows read it
                // back with getString and pass the null on to the entity.
                if (entity.getCriteriaHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCriteriaHash());
                }
                // Thread id and display date are bound with no null check, so these columns never
                // receive NULL from this adapter; countByCriteriaHash relies on the thread id
                // being set when it counts.
                statement.bindLong(2, entity.getThreadId());
                if (entity.getSortValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSortValue());
                }
                statement.bindLong(4, entity.getDisplayDateInMilliseconds());
                if (entity.getThreadUtm() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getThreadUtm());
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `criteria_thread_list` (`criteria_thread_list_criteria_hash`,`criteria_thread_list_thread_id`,`criteria_thread_list_sort_value`,`criteria_thread_list_display_date_in_milliseconds`,`criteria_thread_list_thread_utm`) VALUES (?,?,?,?,?)";
            }
        };
        // Binds six values in the column order of createQuery below; position and display date go
        // in with bindLong unconditionally, the title and utm strings as NULL when absent.
        this.pinnedThreadInserter = new EntityInsertionAdapter<CriteriaPinnedThreadEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, CriteriaPinnedThreadEntity entity) {
                if (entity.getCriteriaHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCriteriaHash());
                }
                statement.bindLong(2, entity.getThreadId());
                // Neither flow in this class reads the position or title stored here; they only
                // use the thread id and hash of this table for the NOT IN filter.
                statement.bindLong(3, entity.getPosition());
                statement.bindLong(4, entity.getDisplayDateInMilliseconds());
                if (entity.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getTitle());
                }
                if (entity.getThreadUtm() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getThreadUtm());
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `criteria_pinned_thread` (`criteria_pinned_thread_criteria_hash`,`criteria_pinned_thread_thread_id`,`criteria_pinned_thread_position`,`criteria_pinned_thread_display_date_in_milliseconds`,`criteria_pinned_thread_title`,`criteria_pinned_thread_thread_utm`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Binds 58 values in the column order of createQuery: ids, counts and dates through
        // bindLong, each boolean as 1 or 0, and each nullable string as NULL or text. The flows
        // read the same columns back by name, so the two sides must be kept in step.
        this.threadInserter = new EntityInsertionAdapter<ThreadEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, ThreadEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.mainGroupId);
                statement.bindLong(3, entity.merchantId);
                statement.bindLong(4, entity.type);
                statement.bindLong(5, entity.userId);
                // Booleans are stored as 1 for true and 0 for false; the flows turn them back with
                // != 0, so any nonzero stored value, say 2, reads as true.
                Long _tmp = Long.valueOf(entity.isShippingFree ? 1L : 0L);
                statement.bindLong(6, _tmp);
                Long _tmp_1 = Long.valueOf(entity.canVote ? 1L : 0L);
                statement.bindLong(7, _tmp_1);
                Long _tmp_2 = Long.valueOf(entity.clearance ? 1L : 0L);
                statement.bindLong(8, _tmp_2);
                if (entity.code == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.code);
                }
                // commentCount is written with bindLong but read back with getInt in the flows, as
                // are eventCount, groupCount, previousVote and temperatureRating; the other
                // numeric thread fields go both ways as longs.
                statement.bindLong(10, entity.commentCount);
                if (entity.dealUri == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.dealUri);
                }
                if (entity.discount == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.discount);
                }
                Long _tmp_3 = Long.valueOf(entity.displayPriceAsFree ? 1L : 0L);
                statement.bindLong(13, _tmp_3);
                Long _tmp_4 = Long.valueOf(entity.displayUpdatePending ? 1L : 0L);
                statement.bindLong(14, _tmp_4);
                Long _tmp_5 = Long.valueOf(entity.editable ? 1L : 0L);
                statement.bindLong(15, _tmp_5);
                statement.bindLong(16, entity.eventCount);
                statement.bindLong(17, entity.expirationDate);
                Long _tmp_6 = Long.valueOf(entity.expired ? 1L : 0L);
                statement.bindLong(18, _tmp_6);
                statement.bindLong(19, entity.featured);
                statement.bindLong(20, entity.feedItemDate);
                statement.bindLong(21, entity.groupCount);
                if (entity.groupDisplaySummary == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.groupDisplaySummary);
                }
                Long _tmp_7 = Long.valueOf(entity.hasSuggestedKeywords ? 1L : 0L);
                statement.bindLong(23, _tmp_7);
                Long _tmp_8 = Long.valueOf(entity.hasSuggestionCards ? 1L : 0L);
                statement.bindLong(24, _tmp_8);
                statement.bindLong(25, entity.hotDate);
                if (entity.iconDetailUrl == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.iconDetailUrl);
                }
                if (entity.iconListUrl == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.iconListUrl);
                }
                Long _tmp_9 = Long.valueOf(entity.isFreeShippingVoucher ? 1L : 0L);
                statement.bindLong(28, _tmp_9);
                Long _tmp_10 = Long.valueOf(entity.isHot ? 1L : 0L);
                statement.bindLong(29, _tmp_10);
                Long _tmp_11 = Long.valueOf(entity.isNsfw ? 1L : 0L);
                statement.bindLong(30, _tmp_11);
                Long _tmp_12 = Long.valueOf(entity.isSuperHot ? 1L : 0L);
                statement.bindLong(31, _tmp_12);
                Long _tmp_13 = Long.valueOf(entity.isTrending ? 1L : 0L);
                statement.bindLong(32, _tmp_13);
                statement.bindLong(33, entity.lastCommented);
                if (entity.linkUri == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.linkUri);
                }
                Long _tmp_14 = Long.valueOf(entity.local ? 1L : 0L);
                statement.bindLong(35, _tmp_14);
                if (entity.nextBestPrice == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.nextBestPrice);
                }
                if (entity.origin == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.origin);
                }
                if (entity.percentageOff == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.percentageOff);
                }
                statement.bindLong(39, entity.previousVote);
                if (entity.price == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindString(40, entity.price);
                }
                if (entity.priceDiscount == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.priceDiscount);
                }
                if (entity.priceOff == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.priceOff);
                }
                Long _tmp_15 = Long.valueOf(entity.saved ? 1L : 0L);
                statement.bindLong(43, _tmp_15);
                statement.bindLong(44, entity.savedAt);
                if (entity.shareableLink == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindString(45, entity.shareableLink);
                }
                if (entity.shippingPrice == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, entity.shippingPrice);
                }
                Long _tmp_16 = Long.valueOf(entity.showBumpedStatus ? 1L : 0L);
                statement.bindLong(47, _tmp_16);
                statement.bindLong(48, entity.startDate);
                if (entity.status == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.status);
                }
                statement.bindLong(50, entity.submitted);
                statement.bindLong(51, entity.syncDate);
                if (entity.temperatureLevel == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, entity.temperatureLevel);
                }
                statement.bindLong(53, entity.temperatureRating);
                if (entity.title == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, entity.title);
                }
                if (entity.titlePrefixTag == null) {
                    statement.bindNull(55);
                } else {
                    statement.bindString(55, entity.titlePrefixTag);
                }
                if (entity.trackingPixelUrl == null) {
                    statement.bindNull(56);
                } else {
                    statement.bindString(56, entity.trackingPixelUrl);
                }
                statement.bindLong(57, entity.updated);
                if (entity.visitUri == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, entity.visitUri);
                }
            }

            @java.lang.Override()
            public String createQuery() {
                // The 58 backquoted names here must match the SELECT aliases in both flows one for
                // one, because the flows look each column up by name with getColumnIndexOrThrow,
                // not by position.
                return "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_clearance`,`threads_code`,`threads_comment_count`,`threads_deal_uri`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_has_suggested_keywords`,`threads_has_suggestion_cards`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_last_commented`,`threads_link_uri`,`threads_local`,`threads_next_best_price`,`threads_origin`,`threads_percentage_off`,`threads_previous_vote`,`threads_price`,`threads_price_discount`,`threads_price_off`,`threads_saved`,`threads_saved_at`,`threads_shareable_link`,`threads_shipping_price`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_tracking_pixel_url`,`threads_updated`,`threads_visit_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds 23 values for a groups row; numeric counts, display order, flag and sync date are
        // bound unconditionally, and the eight boolean fields become 1 or 0.
        this.groupInserter = new EntityInsertionAdapter<Group>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, Group entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.activeDealCount);
                statement.bindLong(3, entity.activeVoucherCount);
                statement.bindLong(4, entity.commentCount);
                if (entity.description == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.description);
                }
                if (entity.descriptionWithoutLineBreaks == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.descriptionWithoutLineBreaks);
                }
                // displayOrder and flag are numbers with no null case, so an unset value is stored
                // as the number the entity holds.
                statement.bindLong(7, entity.displayOrder);
                statement.bindLong(8, entity.flag);
                if (entity.heroBannerSmartphoneUrl == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.heroBannerSmartphoneUrl);
                }
                if (entity.heroBannerTabletUrl == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.heroBannerTabletUrl);
                }
                if (entity.iconDetailUrl == null) {
                    statement.bindNull(11);
                } else {
                    // Positions 11 and 12 target the columns spelled groupsicon_detail_url and
                    // groupsicon_list_url in createQuery, with no underscore after the table
                    // prefix, unlike the other groups columns; the SQL must keep that exact
                    // spelling.
                    statement.bindString(11, entity.iconDetailUrl);
                }
                if (entity.iconListUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.iconListUrl);
                }
                // isDefault is written into the column groups_default as 1 or 0.
                Long _tmp = Long.valueOf(entity.isDefault ? 1L : 0L);
                statement.bindLong(13, _tmp);
                if (entity.title == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.title);
                }
                // siteUrl goes to the fifteenth column listed in createQuery, whose name differs
                // from the field name, so trace this value by its position in the SQL rather than
                // by name.
                if (entity.siteUrl == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.siteUrl);
                }
                Long _tmp_1 = Long.valueOf(entity.sectionDeals ? 1L : 0L);
                statement.bindLong(16, _tmp_1);
                Long _tmp_2 = Long.valueOf(entity.sectionDiscussions ? 1L : 0L);
                statement.bindLong(17, _tmp_2);
                statement.bindLong(18, entity.syncDate);
                statement.bindLong(19, entity.threadCount);
                Long _tmp_3 = Long.valueOf(entity.threadTypeDeal ? 1L : 0L);
                statement.bindLong(20, _tmp_3);
                Long _tmp_4 = Long.valueOf(entity.threadTypeDealVoucher ? 1L : 0L);
                statement.bindLong(21, _tmp_4);
                Long _tmp_5 = Long.valueOf(entity.threadTypeDiscussionFeedback ? 1L : 0L);
                statement.bindLong(22, _tmp_5);
                Long _tmp_6 = Long.valueOf(entity.threadTypeVoucher ? 1L : 0L);
                statement.bindLong(23, _tmp_6);
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Each link row is just a group id and a thread id, both bound with bindLong and neither
        // ever NULL.
        this.threadGroupInserter = new EntityInsertionAdapter<GroupLink>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, GroupLink entity) {
                statement.bindLong(1, entity.groupId);
                statement.bindLong(2, entity.threadId);
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `thread_groups` (`thread_groups_group_id`,`thread_groups_thread_id`) VALUES (?,?)";
            }
        };
        // Binds 11 values for a merchants row; only the id is numeric, and the ten strings become
        // NULL when absent.
        this.merchantInserter = new EntityInsertionAdapter<Merchant>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, Merchant entity) {
                statement.bindLong(1, entity.id);
                if (entity.description == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.description);
                }
                if (entity.descriptionWithoutLineBreaks == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.descriptionWithoutLineBreaks);
                }
                if (entity.externalUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.externalUrl);
                }
                if (entity.heroBannerSmartphoneUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.heroBannerSmartphoneUrl);
                }
                if (entity.heroBannerTabletUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.heroBannerTabletUrl);
                }
                if (entity.iconDetailUri == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.iconDetailUri);
                }
                if (entity.iconListUri == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.iconListUri);
                }
                if (entity.name == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.name);
                }
                // siteUrl is written to the tenth column listed in createQuery; loadMerchants
                // reads that same tenth column back into siteUrl, so both sides pair the field
                // with a column of a different name.
                if (entity.siteUrl == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.siteUrl);
                }
                if (entity.urlName == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.urlName);
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `merchants` (`merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds seven values linking a criteria hash to a banner hash; both hashes may be NULL,
        // the position may not.
        this.criteriaBannerInserter = new EntityInsertionAdapter<CriteriaListBannerEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, CriteriaListBannerEntity entity) {
                if (entity.getCriteriaHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getCriteriaHash());
                }
                if (entity.getBannerHash() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getBannerHash());
                }
                statement.bindLong(3, entity.getPosition());
                // Start and stop times are nullable numbers, so a missing bound is stored as NULL
                // rather than 0, and a reader can tell an open-ended window from one that starts
                // or stops at time 0.
                if (entity.getStartTimeInMilliseconds() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getStartTimeInMilliseconds());
                }
                if (entity.getStopTimeInMilliseconds() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getStopTimeInMilliseconds());
                }
                if (entity.getAnalyticsIdentifier() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAnalyticsIdentifier());
                }
                // canBeHidden is written as 1 or 0 and has no null case.
                Long _tmp = Long.valueOf(entity.getCanBeHidden() ? 1L : 0L);
                statement.bindLong(7, _tmp);
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `criteria_list_banners` (`criteria_list_banners_criteria_hash`,`criteria_list_banners_banner_hash`,`criteria_list_banners_position`,`criteria_list_banners_start_time_in_milliseconds`,`criteria_list_banners_stop_time_in_milliseconds`,`criteria_list_banners_analytics_identifier`,`criteria_list_banners_can_be_hidden`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        // Binds 17 values for a banners row. The destination hash and the information button
        // destination hash are stored as plain strings; nothing in this class checks that a
        // destinations row with that hash exists.
        this.bannerInserter = new EntityInsertionAdapter<BannerEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, BannerEntity entity) {
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                if (entity.getDestinationHash() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDestinationHash());
                }
                // getDisplayType() is dereferenced before any null test, so every banner handed to
                // this adapter must carry a display type; only the string returned by getValue()
                // may be null, in which case NULL is stored.
                String _tmp = entity.getDisplayType().getValue();
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                if (entity.getBackgroundImageSmartphoneUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getBackgroundImageSmartphoneUrl());
                }
                if (entity.getBackgroundImageTabletUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBackgroundImageTabletUrl());
                }
                if (entity.getForegroundImageSmartphoneUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getForegroundImageSmartphoneUrl());
                }
                if (entity.getForegroundImageTabletUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getForegroundImageTabletUrl());
                }
                if (entity.getIconUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getIconUrl());
                }
                // Background and title colours are stored as numbers with bindLong, or NULL when
                // the entity has none.
                if (entity.getBackgroundColor() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getBackgroundColor());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getTitle());
                }
                if (entity.getTitleColor() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.getTitleColor());
                }
                // Countdown date and frequency are nullable numbers; NULL marks their absence
                // rather than 0.
                if (entity.getCountdownDate() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, entity.getCountdownDate());
                }
                if (entity.getFrequency() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getFrequency());
                }
                if (entity.getAdUnitId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getAdUnitId());
                }
                if (entity.getNativeAdFormatId() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getNativeAdFormatId());
                }
                if (entity.getCustomTargetingValues() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getCustomTargetingValues());
                }
                if (entity.getInformationButtonDestinationHash() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getInformationButtonDestinationHash());
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `banners` (`banners_hash`,`banners_destination_hash`,`banners_display_type`,`banners_background_image_smartphone_url`,`banners_background_image_tablet_url`,`banners_foreground_image_smartphone_url`,`banners_foreground_image_tablet_url`,`banners_icon_url`,`banners_background_color`,`banners_title`,`banners_title_color`,`banners_countdown_date`,`banners_frequency`,`banners_ad_unit_id`,`banners_native_ad_format_id`,`banners_custom_targeting_values`,`banners_information_button_destination_hash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds 28 values for a destinations row; the existing comment below covers the one field
        // whose column name differs.
        this.destinationInserter = new EntityInsertionAdapter<DestinationEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, DestinationEntity entity) {
                // The ten numeric ids at positions 1 to 4 and 6 to 10 are bound without a null
                // check, so these columns never get NULL from here; an unused id is stored as
                // whatever number the entity holds.
                statement.bindLong(1, entity.additionalInfoId);
                statement.bindLong(2, entity.commentId);
                statement.bindLong(3, entity.eventId);
                statement.bindLong(4, entity.groupId);
                if (entity.bririniaCampaignId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.bririniaCampaignId);
                }
                statement.bindLong(6, entity.merchantId);
                statement.bindLong(7, entity.threadId);
                statement.bindLong(8, entity.threadTypeId);
                statement.bindLong(9, entity.updateId);
                statement.bindLong(10, entity.userId);
                // appendDebugInfoToBody is written as 1 or 0.
                Long _tmp = Long.valueOf(entity.appendDebugInfoToBody ? 1L : 0L);
                statement.bindLong(11, _tmp);
                if (entity.body == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.body);
                }
                if (entity.canonicalUrl == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.canonicalUrl);
                }
                if (entity.destinationType == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.destinationType);
                }
                if (entity.explorationDefinitionHash == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.explorationDefinitionHash);
                }
                if (entity.fieldName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.fieldName);
                }
                if (entity.fieldType == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.fieldType);
                }
                if (entity.groupName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.groupName);
                }
                if (entity.hash == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.hash);
                }
                // The field hashCode is written to the column destinations_hash_code. The
                // names differ, so trace it by the column name in the SQL.
                if (entity.hashCode == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.hashCode);
                }
                if (entity.bririniaCampaignUrl == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.bririniaCampaignUrl);
                }
                if (entity.query == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.query);
                }
                if (entity.recipient == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.recipient);
                }
                if (entity.section == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.section);
                }
                if (entity.subject == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.subject);
                }
                if (entity.tab == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.tab);
                }
                if (entity.url == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.url);
                }
                if (entity.username == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.username);
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `destinations` (`destinations_additional_info_id`,`destinations_comment_id`,`destinations_event_id`,`destinations_group_id`,`destinations_bririnia_campaign_id`,`destinations_merchant_id`,`destinations_thread_id`,`destinations_thread_type_id`,`destinations_update_id`,`destinations_user_id`,`destinations_append_debug_info_to_body`,`destinations_body`,`destinations_canonical_url`,`destinations_destination_type`,`destinations_exploration_definition_hash`,`destinations_field_name`,`destinations_field_type`,`destinations_group_name`,`destinations_hash`,`destinations_hash_code`,`destinations_bririnia_campaign_url`,`destinations_query`,`destinations_recipient`,`destinations_section`,`destinations_subject`,`destinations_tab`,`destinations_url`,`destinations_username`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds a destination url row: hash and url as text or NULL, the sync date always as a
        // number.
        this.destinationUrlInserter = new EntityInsertionAdapter<DestinationUrl>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, DestinationUrl entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                statement.bindLong(2, entity.syncDate);
                if (entity.url == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.url);
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }
        };
        // Binds four strings for an exploration definition, each stored as NULL when absent; the
        // top display hash and criteria hash are plain columns with no check against those tables
        // here.
        this.explorationDefinitionInserter = new EntityInsertionAdapter<ExplorationDefinitionEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, ExplorationDefinitionEntity entity) {
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                if (entity.getTopDisplayHash() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTopDisplayHash());
                }
                if (entity.getCriteriaHash() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getCriteriaHash());
                }
                if (entity.getSection() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSection());
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `exploration_definition` (`exploration_definition_hash`,`exploration_definition_top_display_hash`,`exploration_definition_criteria_hash`,`exploration_definition_section`) VALUES (?,?,?,?)";
            }
        };
        // Binds four strings for a top display row, each NULL when absent.
        this.topDisplayInserter = new EntityInsertionAdapter<TopDisplayEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, TopDisplayEntity entity) {
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getImageUrl());
                }
                if (entity.getTemplate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTemplate());
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `top_display` (`top_display_hash`,`top_display_title`,`top_display_image_url`,`top_display_template`) VALUES (?,?,?,?)";
            }
        };
        // Binds 17 values for a criteria row; apart from being nullable, each value goes in its
        // own column in the order of createQuery.
        this.criteriaInserter = new EntityInsertionAdapter<CriteriaEntity>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, CriteriaEntity entity) {
                if (entity.getHash() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getHash());
                }
                if (entity.getQuery() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getQuery());
                }
                if (entity.getTab() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTab());
                }
                // The group, merchant, event and user ids are nullable Long values; a criteria
                // without one of them stores NULL in that column instead of 0.
                if (entity.getGroupId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getGroupId());
                }
                if (entity.getMerchantId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getMerchantId());
                }
                if (entity.getEventId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.getEventId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getUserId());
                }
                // Nullable Boolean filters are stored three ways: NULL when unset, 1 for true, 0
                // for false. The ternary tests null first because unboxing a null Boolean would
                // throw. Example: Boolean.FALSE binds 0, while null binds NULL, so the two stay
                // distinct in the table.
                Long _tmp = (entity.getOnlyDiscussions() == null) ? null : Long.valueOf(entity.getOnlyDiscussions() ? 1L : 0L);
                if (_tmp == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, _tmp);
                }
                Long _tmp_1 = (entity.getOnlyFeedback() == null) ? null : Long.valueOf(entity.getOnlyFeedback() ? 1L : 0L);
                if (_tmp_1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, _tmp_1);
                }
                Long _tmp_2 = (entity.getOnlyVouchers() == null) ? null : Long.valueOf(entity.getOnlyVouchers() ? 1L : 0L);
                if (_tmp_2 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp_2);
                }
                Long _tmp_3 = (entity.getOnlyNonExpired() == null) ? null : Long.valueOf(entity.getOnlyNonExpired() ? 1L : 0L);
                if (_tmp_3 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, _tmp_3);
                }
                Long _tmp_4 = (entity.getOnlyOnline() == null) ? null : Long.valueOf(entity.getOnlyOnline() ? 1L : 0L);
                if (_tmp_4 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, _tmp_4);
                }
                // Location ids are kept in a single text column; this adapter stores whatever
                // string the entity returns.
                if (entity.getLocationIds() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getLocationIds());
                }
                Long _tmp_5 = (entity.getShowClearance() == null) ? null : Long.valueOf(entity.getShowClearance() ? 1L : 0L);
                if (_tmp_5 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp_5);
                }
                // Price bounds are nullable numbers; NULL means that side of the range is unset,
                // whereas a stored 0 is a real bound of zero.
                if (entity.getMinPrice() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.getMinPrice());
                }
                if (entity.getMaxPrice() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.getMaxPrice());
                }
                if (entity.getWhereabouts() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getWhereabouts());
                }
            }

            @java.lang.Override()
            public String createQuery() {
                return "INSERT OR REPLACE INTO `criteria` (`criteria_hash`,`criteria_query`,`criteria_tab`,`criteria_group_id`,`criteria_merchant_id`,`criteria_event_id`,`criteria_user_id`,`criteria_only_discussions`,`criteria_only_feedback`,`criteria_only_vouchers`,`criteria_only_non_expired`,`criteria_only_online`,`criteria_location_ids`,`criteria_show_clearance`,`criteria_min_price`,`criteria_max_price`,`criteria_whereabouts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds nine values for a users row: the id and join date as numbers, followable as 1 or
        // 0, and six nullable strings.
        this.userInserter = new EntityInsertionAdapter<UserLight>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, UserLight entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUsername());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                Long _tmp = Long.valueOf(entity.getFollowable() ? 1L : 0L);
                statement.bindLong(4, _tmp);
                if (entity.getStatus() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getStatus());
                }
                if (entity.getIconListUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getIconListUrl());
                }
                if (entity.getIconDetailUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getIconDetailUrl());
                }
                // The join date is bound unconditionally as a number.
                statement.bindLong(8, entity.getJoined());
                if (entity.getUserTypeIconUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getUserTypeIconUrl());
                }
            }

            @java.lang.Override()
            public String createQuery() {
                // OR IGNORE: when a users row with the same key exists, this statement writes
                // nothing and the stored values stay as they were; for an ignored row the id list
                // from insertAndReturnIdsList holds -1.
                return "INSERT OR IGNORE INTO `users` (`users_id`,`users_username`,`users_title`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        // Binds ten values: positions 1 to 9 fill the SET list in the same order the inserter
        // binds them, and position 10 fills the WHERE clause.
        this.userUpdater = new EntityDeletionOrUpdateAdapter<UserLight>(database) {
            @java.lang.Override()
            public void bind(SupportSQLiteStatement statement, UserLight entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getUsername() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUsername());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getTitle());
                }
                Long _tmp = Long.valueOf(entity.getFollowable() ? 1L : 0L);
                statement.bindLong(4, _tmp);
                if (entity.getStatus() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getStatus());
                }
                if (entity.getIconListUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getIconListUrl());
                }
                if (entity.getIconDetailUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getIconDetailUrl());
                }
                statement.bindLong(8, entity.getJoined());
                if (entity.getUserTypeIconUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getUserTypeIconUrl());
                }
                // The id is bound a second time for WHERE users_id = ?, so the row is found by the
                // entity's own id and users_id is rewritten with the same value; a user whose id
                // is not stored updates nothing.
                statement.bindLong(10, entity.getId());
            }

            @java.lang.Override()
            public String createQuery() {
                // OR ABORT: a constraint violation aborts this statement with an exception, which
                // leaves the calling method's finally block to end the transaction without marking
                // it successful, rolling back the whole batch.
                return "UPDATE OR ABORT `users` SET `users_id` = ?,`users_username` = ?,`users_title` = ?,`users_followable` = ?,`users_status` = ?,`users_icon_list_url` = ?,`users_icon_detail_url` = ?,`users_joined` = ?,`users_user_type_icon_url` = ? WHERE `users_id` = ?";
            }
        };
        this.deleteByCriteriaQuery = new SharedSQLiteStatement(database) {
            @java.lang.Override()
            public String createQuery() {
                return "\n            DELETE FROM criteria_thread_list\n            WHERE criteria_thread_list_criteria_hash = ?\n        ";
            }
        };
        this.deleteByThreadIdQuery = new SharedSQLiteStatement(database) {
            @java.lang.Override()
            public String createQuery() {
                return "\n            DELETE FROM criteria_thread_list\n            WHERE criteria_thread_list_thread_id = ?\n        ";
            }
        };
        // The DELETE below removes list rows whose hash has no matching order row. The LEFT JOIN
        // keeps unmatched list rows with NULL order columns, and the IS NULL test selects exactly
        // those hashes.
        this.deleteOrphanThreadsQuery = new SharedSQLiteStatement(database) {
            @java.lang.Override()
            public String createQuery() {
                // Example: hashes A and B both have list rows, and only A has a
                // criteria_thread_list_order row; every B row is deleted, every A row stays.
                return "\n        DELETE FROM criteria_thread_list\n            WHERE criteria_thread_list_criteria_hash IN (\n            SELECT criteria_thread_list_criteria_hash\n            FROM criteria_thread_list\n            LEFT JOIN criteria_thread_list_order ON criteria_thread_list_order_criteria_hash = criteria_thread_list_criteria_hash\n            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n        ";
            }
        };
    }

    /**
     * Removes the given thread from every criteria list at once, whatever its hash; rows in
     * threads, criteria_pinned_thread and the other tables are left untouched. Runs on the calling
     * thread and returns nothing.
     */
    @java.lang.Override()
    public void deleteByThreadId(final long threadId) {
        // Room's check that this blocking call is not made from a coroutine context inherited from
        // a suspending transaction; it throws there instead of running outside that transaction.
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a fresh one when the shared one is
        // already in use; release in the finally block gives it back, and skipping release would
        // leave the shared statement marked as taken.
        final SupportSQLiteStatement _stmt = this.deleteByThreadIdQuery.acquire();
        _stmt.bindLong(1, threadId);
        // The delete runs in its own transaction; when called inside an outer transaction the
        // begin and end nest, and only the outer commit makes the change durable.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // The transaction ends before the statement is released; if executeUpdateDelete
            // throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
            // back.
            this.database.endTransaction();
            final SharedSQLiteStatement query = this.deleteByThreadIdQuery;
            query.release(_stmt);
        }
    }

    /**
     * Inserts the given users with OR IGNORE inside a transaction on Room's coroutine path and
     * resumes the caller with the row ids. A user whose id is already stored is left unchanged and
     * gets -1 at its index, so the caller can tell new users from known ones; an empty list gives
     * an empty id list.
     */
    @java.lang.Override()
    public Object insertThreads(final List<UserLight> users, final Continuation<? super List<Long>> continuation) {
        // The true flag asks CoroutinesRoom to run the callable inside a transaction context, off
        // the calling coroutine's thread.
        return CoroutinesRoom.execute(this.database, true, new Callable<List<Long>>() {
            @java.lang.Override()
            public List<Long> call() throws Exception {
                CriteriaDaoImpl.this.database.beginTransaction();
                final List<Long> ids;
                try {
                    // One row id per user, in input order.
                    ids = CriteriaDaoImpl.this.userInserter.insertAndReturnIdsList(users);
                    CriteriaDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    CriteriaDaoImpl.this.database.endTransaction();
                }
                // ids is returned only after endTransaction; if the insert throws, the transaction
                // is rolled back and the exception reaches the caller instead of a list.
                return ids;
            }
        }, continuation);
    }

    /**
     * Inserts the users that are new and updates the others.
     */
    @java.lang.Override()
    public Object upsertThreads(final List<UserLight> users, final Continuation<? super Unit> continuation) {
        // withTransaction runs the insert and the update as one suspending transaction, so both
        // steps commit together or, if either throws, neither does.
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @java.lang.Override()
            public Object invoke(Continuation<? super Unit> cont) {
                // Users not stored yet are inserted, the others updated, in one transaction.
                CriteriaDaoImpl.this.userInserter.insert(users);
                // The update covers every user in the list. Example: users 1 and 2 are passed and
                // only 1 is stored; the insert adds 2 and skips 1, then the update rewrites 1 with
                // the new values and rewrites 2 with the same values just inserted.
                CriteriaDaoImpl.this.userUpdater.handleMultiple(users);
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    /**
     * Deletes list rows for every hash that has no order row and returns how many rows were
     * removed. Runs on the calling thread in its own transaction.
     */
    @java.lang.Override()
    public int deleteOrphanThreadLists() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteOrphanThreadsQuery.acquire();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete gives the number of rows the DELETE removed, returned as is; 0
            // means every hash in criteria_thread_list still has an order row, or the table is
            // empty.
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // The result is already computed when the finally block ends the transaction and
            // releases the shared statement, so the count returned is the committed one.
            this.database.endTransaction();
            final SharedSQLiteStatement query = this.deleteOrphanThreadsQuery;
            query.release(_stmt);
        }
    }

    /**
     * Deletes all list rows of one hash, or nothing when the hash is null. Always returns Unit.INSTANCE.
     */
    @java.lang.Override()
    public Object deleteThreadList(final String criteriaHash, final Continuation<? super Unit> continuation) {
        // Runs the shared DELETE for one hash inside a transaction on Room's coroutine path; other
        // tables, including the pinned threads of that hash, are not touched.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @java.lang.Override()
            public Unit call() throws Exception {
                // The shared statement is acquired inside the callable, on the thread that runs
                // it, and released in its finally block after the transaction ends, so each call
                // takes and returns it once.
                final SupportSQLiteStatement _stmt = CriteriaDaoImpl.this.deleteByCriteriaQuery.acquire();
                if (criteriaHash == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, criteriaHash);
                }
                CriteriaDaoImpl.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    CriteriaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CriteriaDaoImpl.this.database.endTransaction();
                    final SharedSQLiteStatement query = CriteriaDaoImpl.this.deleteByCriteriaQuery;
                    query.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow that emits the hash's list rows joined to their threads, largest sort value
     * first, leaving out threads pinned for the same hash; each element also carries the thread's
     * user and merchant. List rows whose thread id has no threads row are dropped by the inner
     * join.
     */
    @java.lang.Override()
    public Flow<List<ThreadFromCriteriaThreadList>> findThreadListFlow(final String criteriaHash) {
        // The hash fills both placeholders, the outer WHERE and the subquery over
        // criteria_pinned_thread. Sort values are written with bindString; stored as text, they
        // compare character by character, so '9' comes before '10' in this DESC order.
        final String _sql = "\n            SELECT `criteria_thread_list`.`criteria_thread_list_criteria_hash` AS `criteria_thread_list_criteria_hash`, `criteria_thread_list`.`criteria_thread_list_thread_id` AS `criteria_thread_list_thread_id`, `criteria_thread_list`.`criteria_thread_list_sort_value` AS `criteria_thread_list_sort_value`, `criteria_thread_list`.`criteria_thread_list_display_date_in_milliseconds` AS `criteria_thread_list_display_date_in_milliseconds`, `criteria_thread_list`.`criteria_thread_list_thread_utm` AS `criteria_thread_list_thread_utm`, `threads`.`threads_id` AS `threads_id`, `threads`.`threads_main_group_id` AS `threads_main_group_id`, `threads`.`threads_merchant_id` AS `threads_merchant_id`, `threads`.`threads_type` AS `threads_type`, `threads`.`threads_user_id` AS `threads_user_id`, `threads`.`threads_is_shipping_free` AS `threads_is_shipping_free`, `threads`.`threads_can_vote` AS `threads_can_vote`, `threads`.`threads_clearance` AS `threads_clearance`, `threads`.`threads_code` AS `threads_code`, `threads`.`threads_comment_count` AS `threads_comment_count`, `threads`.`threads_deal_uri` AS `threads_deal_uri`, `threads`.`threads_discount` AS `threads_discount`, `threads`.`threads_display_price_as_free` AS `threads_display_price_as_free`, `threads`.`threads_display_update_pending` AS `threads_display_update_pending`, `threads`.`threads_editable` AS `threads_editable`, `threads`.`threads_event_count` AS `threads_event_count`, `threads`.`threads_expiration_date` AS `threads_expiration_date`, `threads`.`threads_expired` AS `threads_expired`, `threads`.`threads_featured` AS `threads_featured`, `threads`.`threads_feed_item_date` AS `threads_feed_item_date`, `threads`.`threads_group_count` AS `threads_group_count`, `threads`.`threads_group_display_summary` AS `threads_group_display_summary`, `threads`.`threads_has_suggested_keywords` AS `threads_has_suggested_keywords`, `threads`.`threads_has_suggestion_cards` AS `threads_has_suggestion_cards`, `threads`.`threads_hot_date` AS `threads_hot_date`, `threads`.`threads_icon_detail_url` AS `threads_icon_detail_url`, `threads`.`threads_icon_list_url` AS `threads_icon_list_url`, `threads`.`threads_is_free_shipping_voucher` AS `threads_is_free_shipping_voucher`, `threads`.`threads_is_hot` AS `threads_is_hot`, `threads`.`threads_is_nsfw` AS `threads_is_nsfw`, `threads`.`threads_is_super_hot` AS `threads_is_super_hot`, `threads`.`threads_is_trending` AS `threads_is_trending`, `threads`.`threads_last_commented` AS `threads_last_commented`, `threads`.`threads_link_uri` AS `threads_link_uri`, `threads`.`threads_local` AS `threads_local`, `threads`.`threads_next_best_price` AS `threads_next_best_price`, `threads`.`threads_origin` AS `threads_origin`, `threads`.`threads_percentage_off` AS `threads_percentage_off`, `threads`.`threads_previous_vote` AS `threads_previous_vote`, `threads`.`threads_price` AS `threads_price`, `threads`.`threads_price_discount` AS `threads_price_discount`, `threads`.`threads_price_off` AS `threads_price_off`, `threads`.`threads_saved` AS `threads_saved`, `threads`.`threads_saved_at` AS `threads_saved_at`, `threads`.`threads_shareable_link` AS `threads_shareable_link`, `threads`.`threads_shipping_price` AS `threads_shipping_price`, `threads`.`threads_show_bumped_status` AS `threads_show_bumped_status`, `threads`.`threads_start_date` AS `threads_start_date`, `threads`.`threads_status` AS `threads_status`, `threads`.`threads_submitted` AS `threads_submitted`, `threads`.`threads_sync_date` AS `threads_sync_date`, `threads`.`threads_temperature_level` AS `threads_temperature_level`, `threads`.`threads_temperature_rating` AS `threads_temperature_rating`, `threads`.`threads_title` AS `threads_title`, `threads`.`threads_title_prefix_tag` AS `threads_title_prefix_tag`, `threads`.`threads_tracking_pixel_url` AS `threads_tracking_pixel_url`, `threads`.`threads_updated` AS `threads_updated`, `threads`.`threads_visit_uri` AS `threads_visit_uri`\n            FROM criteria_thread_list\n            INNER JOIN threads\n                ON criteria_thread_list_thread_id = threads_id\n            WHERE criteria_thread_list_criteria_hash = ?\n                AND criteria_thread_list_thread_id NOT IN (\n                        SELECT criteria_pinned_thread_thread_id\n                        FROM criteria_pinned_thread\n                        WHERE criteria_pinned_thread_criteria_hash = ?\n                    )\n            ORDER BY criteria_thread_list_sort_value DESC\n        ";
        // 2 is the number of question marks in _sql; the binds below fill positions 1 and 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null hash binds NULL, and = NULL matches no row, so the flow then emits empty lists.
        if (criteriaHash == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, criteriaHash);
        }
        // The subquery's placeholder is separate and needs the same hash; left unbound it would be
        // NULL, the subquery would return nothing, and NOT IN would exclude no pinned thread.
        if (criteriaHash == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, criteriaHash);
        }
        // Room re-runs the callable after any commit that touches one of these five tables and
        // emits a fresh list. Writes to groups, banners, destinations or criteria do not trigger
        // it, since those tables are not listed.
        return CoroutinesRoom.createFlow(this.database, true, new String[] { "users", "merchants", "criteria_thread_list", "threads", "criteria_pinned_thread" }, new Callable<List<ThreadFromCriteriaThreadList>>() {
            @java.lang.Override()
            public List<ThreadFromCriteriaThreadList> call() throws Exception {
                // The join and both batch lookups run in one transaction, so the users and
                // merchants read match the list rows read; setTransactionSuccessful only marks
                // this read-only work as done.
                CriteriaDaoImpl.this.database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(CriteriaDaoImpl.this.database, _statement, true, null);
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException when an alias is
                        // missing, so a renamed column fails at the first emission instead of
                        // silently reading wrong data.
                        final int _cursorIndexOfCriteriaThreadListCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_criteria_hash");
                        final int _cursorIndexOfCriteriaThreadListThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_id");
                        final int _cursorIndexOfCriteriaThreadListSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_sort_value");
                        final int _cursorIndexOfCriteriaThreadListDisplayDateInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_display_date_in_milliseconds");
                        final int _cursorIndexOfCriteriaThreadListThreadUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_utm");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
                        final int _cursorIndexOfMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_main_group_id");
                        final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
                        final int _cursorIndexOfIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
                        final int _cursorIndexOfCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
                        final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_clearance");
                        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
                        final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
                        final int _cursorIndexOfDealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_deal_uri");
                        final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
                        final int _cursorIndexOfDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
                        final int _cursorIndexOfDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
                        final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
                        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
                        final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
                        final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
                        final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
                        final int _cursorIndexOfFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
                        final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
                        final int _cursorIndexOfGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_display_summary");
                        final int _cursorIndexOfHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggested_keywords");
                        final int _cursorIndexOfHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggestion_cards");
                        final int _cursorIndexOfHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
                        final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
                        final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
                        final int _cursorIndexOfIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
                        final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
                        final int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
                        final int _cursorIndexOfIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
                        final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
                        final int _cursorIndexOfLastCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_last_commented");
                        final int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_link_uri");
                        final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
                        final int _cursorIndexOfNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
                        final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
                        final int _cursorIndexOfPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
                        final int _cursorIndexOfPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
                        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
                        final int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
                        final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
                        final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
                        final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
                        final int _cursorIndexOfShareableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shareable_link");
                        final int _cursorIndexOfShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
                        final int _cursorIndexOfShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
                        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
                        final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
                        final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
                        final int _cursorIndexOfTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
                        final int _cursorIndexOfTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
                        final int _cursorIndexOfTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title_prefix_tag");
                        final int _cursorIndexOfTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_tracking_pixel_url");
                        final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
                        final int _cursorIndexOfVisitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_visit_uri");
                        // Collect the related user and merchant ids first, then load them in bulk.
                        final HashMap<Long, UserLight> _collectionUser = new HashMap<Long, UserLight>();
                        final HashMap<Long, Merchant> _collectionMerchant = new HashMap<Long, Merchant>();
                        // First pass: only user and merchant ids are read. The maps keep each id
                        // once, so 20 rows by the same user give a single key and a single bound
                        // parameter in loadUsers.
                        while (_cursor.moveToNext()) {
                            final Long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
                            _collectionUser.put(_tmpKey, null);
                            final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfMerchantId);
                            _collectionMerchant.put(_tmpKey_1, null);
                        }
                        // Moves the cursor back before the first row so the second loop starts at
                        // row 0; without it the second loop would see no rows and the flow would
                        // emit an empty list.
                        _cursor.moveToPosition(-1);
                        // After these calls each key maps to its loaded object, or stays null when
                        // no users or merchants row has that id.
                        CriteriaDaoImpl.this.loadUsers(_collectionUser);
                        CriteriaDaoImpl.this.loadMerchants(_collectionMerchant);
                        // The list is sized to the cursor's row count, since the loop below adds
                        // exactly one element per row.
                        final List<ThreadFromCriteriaThreadList> _result = new ArrayList<ThreadFromCriteriaThreadList>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CriteriaThreadListEntity _tmpCriteriaThreadList;
                            // A list entity is built unless all five of its columns are NULL; the
                            // hash match in WHERE keeps the hash column non-null in every returned
                            // row, so each row here yields one.
                            if (! (_cursor.isNull(_cursorIndexOfCriteriaThreadListCriteriaHash) && _cursor.isNull(_cursorIndexOfCriteriaThreadListThreadId) && _cursor.isNull(_cursorIndexOfCriteriaThreadListSortValue) && _cursor.isNull(_cursorIndexOfCriteriaThreadListDisplayDateInMilliseconds) && _cursor.isNull(_cursorIndexOfCriteriaThreadListThreadUtm))) {
                                String _tmpCriteriaHash;
                                _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaThreadListCriteriaHash);
                                final long _tmpThreadId;
                                _tmpThreadId = _cursor.getLong(_cursorIndexOfCriteriaThreadListThreadId);
                                String _tmpSortValue;
                                _tmpSortValue = _cursor.getString(_cursorIndexOfCriteriaThreadListSortValue);
                                final long _tmpDisplayDateInMilliseconds;
                                _tmpDisplayDateInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaThreadListDisplayDateInMilliseconds);
                                String _tmpThreadUtm;
                                _tmpThreadUtm = _cursor.getString(_cursorIndexOfCriteriaThreadListThreadUtm);
                                _tmpCriteriaThreadList = new CriteriaThreadListEntity(_tmpCriteriaHash,_tmpThreadId,_tmpSortValue,_tmpDisplayDateInMilliseconds,_tmpThreadUtm);
                            }  else {
                                _tmpCriteriaThreadList = null;
                            }
                            final ThreadEntity _tmpThread;
                            // The join on threads_id keeps that column non-null in every returned
                            // row, so this all-NULL test is false and a ThreadEntity is built for
                            // each row.
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMainGroupId) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShippingFree) && _cursor.isNull(_cursorIndexOfCanVote) && _cursor.isNull(_cursorIndexOfClearance) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfDealUri) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfDisplayPriceAsFree) && _cursor.isNull(_cursorIndexOfDisplayUpdatePending) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEventCount) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfExpired) && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfFeedItemDate) && _cursor.isNull(_cursorIndexOfGroupCount) && _cursor.isNull(_cursorIndexOfGroupDisplaySummary) && _cursor.isNull(_cursorIndexOfHasSuggestedKeywords) && _cursor.isNull(_cursorIndexOfHasSuggestionCards) && _cursor.isNull(_cursorIndexOfHotDate) && _cursor.isNull(_cursorIndexOfIconDetailUrl) && _cursor.isNull(_cursorIndexOfIconListUrl) && _cursor.isNull(_cursorIndexOfIsFreeShippingVoucher) && _cursor.isNull(_cursorIndexOfIsHot) && _cursor.isNull(_cursorIndexOfIsNsfw) && _cursor.isNull(_cursorIndexOfIsSuperHot) && _cursor.isNull(_cursorIndexOfIsTrending) && _cursor.isNull(_cursorIndexOfLastCommented) && _cursor.isNull(_cursorIndexOfLinkUri) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfNextBestPrice) && _cursor.isNull(_cursorIndexOfOrigin) && _cursor.isNull(_cursorIndexOfPercentageOff) && _cursor.isNull(_cursorIndexOfPreviousVote) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfPriceDiscount) && _cursor.isNull(_cursorIndexOfPriceOff) && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfSavedAt) && _cursor.isNull(_cursorIndexOfShareableLink) && _cursor.isNull(_cursorIndexOfShippingPrice) && _cursor.isNull(_cursorIndexOfShowBumpedStatus) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfSubmitted) && _cursor.isNull(_cursorIndexOfSyncDate) && _cursor.isNull(_cursorIndexOfTemperatureLevel) && _cursor.isNull(_cursorIndexOfTemperatureRating) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTitlePrefixTag) && _cursor.isNull(_cursorIndexOfTrackingPixelUrl) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfVisitUri))) {
                                _tmpThread = new ThreadEntity();
                                _tmpThread.id = _cursor.getLong(_cursorIndexOfId);
                                _tmpThread.mainGroupId = _cursor.getLong(_cursorIndexOfMainGroupId);
                                _tmpThread.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                                _tmpThread.type = _cursor.getLong(_cursorIndexOfType);
                                _tmpThread.userId = _cursor.getLong(_cursorIndexOfUserId);
                                final int _tmp;
                                // Boolean columns are read with getInt and become true for any
                                // nonzero value, matching the 1 or 0 the thread inserter writes.
                                _tmp = _cursor.getInt(_cursorIndexOfIsShippingFree);
                                boolean _tmp_1;
                                _tmp_1 = _tmp != 0;
                                _tmpThread.isShippingFree = _tmp_1;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfCanVote);
                                boolean _tmp_3;
                                _tmp_3 = _tmp_2 != 0;
                                _tmpThread.canVote = _tmp_3;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfClearance);
                                boolean _tmp_5;
                                _tmp_5 = _tmp_4 != 0;
                                _tmpThread.clearance = _tmp_5;
                                String _tmpCode;
                                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                _tmpThread.code = _tmpCode;
                                _tmpThread.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                                String _tmpDealUri;
                                _tmpDealUri = _cursor.getString(_cursorIndexOfDealUri);
                                _tmpThread.dealUri = _tmpDealUri;
                                String _tmpDiscount;
                                _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
                                _tmpThread.discount = _tmpDiscount;
                                final int _tmp_6;
                                _tmp_6 = _cursor.getInt(_cursorIndexOfDisplayPriceAsFree);
                                boolean _tmp_7;
                                _tmp_7 = _tmp_6 != 0;
                                _tmpThread.displayPriceAsFree = _tmp_7;
                                final int _tmp_8;
                                _tmp_8 = _cursor.getInt(_cursorIndexOfDisplayUpdatePending);
                                boolean _tmp_9;
                                _tmp_9 = _tmp_8 != 0;
                                _tmpThread.displayUpdatePending = _tmp_9;
                                final int _tmp_10;
                                _tmp_10 = _cursor.getInt(_cursorIndexOfEditable);
                                boolean _tmp_11;
                                _tmp_11 = _tmp_10 != 0;
                                _tmpThread.editable = _tmp_11;
                                _tmpThread.eventCount = _cursor.getInt(_cursorIndexOfEventCount);
                                _tmpThread.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                                final int _tmp_12;
                                _tmp_12 = _cursor.getInt(_cursorIndexOfExpired);
                                boolean _tmp_13;
                                _tmp_13 = _tmp_12 != 0;
                                _tmpThread.expired = _tmp_13;
                                _tmpThread.featured = _cursor.getLong(_cursorIndexOfFeatured);
                                _tmpThread.feedItemDate = _cursor.getLong(_cursorIndexOfFeedItemDate);
                                _tmpThread.groupCount = _cursor.getInt(_cursorIndexOfGroupCount);
                                String _tmpGroupDisplaySummary;
                                _tmpGroupDisplaySummary = _cursor.getString(_cursorIndexOfGroupDisplaySummary);
                                _tmpThread.groupDisplaySummary = _tmpGroupDisplaySummary;
                                final int _tmp_14;
                                _tmp_14 = _cursor.getInt(_cursorIndexOfHasSuggestedKeywords);
                                boolean _tmp_15;
                                _tmp_15 = _tmp_14 != 0;
                                _tmpThread.hasSuggestedKeywords = _tmp_15;
                                final int _tmp_16;
                                _tmp_16 = _cursor.getInt(_cursorIndexOfHasSuggestionCards);
                                boolean _tmp_17;
                                _tmp_17 = _tmp_16 != 0;
                                _tmpThread.hasSuggestionCards = _tmp_17;
                                _tmpThread.hotDate = _cursor.getLong(_cursorIndexOfHotDate);
                                String _tmpIconDetailUrl;
                                _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
                                _tmpThread.iconDetailUrl = _tmpIconDetailUrl;
                                String _tmpIconListUrl;
                                _tmpIconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
                                _tmpThread.iconListUrl = _tmpIconListUrl;
                                final int _tmp_18;
                                _tmp_18 = _cursor.getInt(_cursorIndexOfIsFreeShippingVoucher);
                                boolean _tmp_19;
                                _tmp_19 = _tmp_18 != 0;
                                _tmpThread.isFreeShippingVoucher = _tmp_19;
                                final int _tmp_20;
                                _tmp_20 = _cursor.getInt(_cursorIndexOfIsHot);
                                boolean _tmp_21;
                                _tmp_21 = _tmp_20 != 0;
                                _tmpThread.isHot = _tmp_21;
                                final int _tmp_22;
                                _tmp_22 = _cursor.getInt(_cursorIndexOfIsNsfw);
                                boolean _tmp_23;
                                _tmp_23 = _tmp_22 != 0;
                                _tmpThread.isNsfw = _tmp_23;
                                final int _tmp_24;
                                _tmp_24 = _cursor.getInt(_cursorIndexOfIsSuperHot);
                                boolean _tmp_25;
                                _tmp_25 = _tmp_24 != 0;
                                _tmpThread.isSuperHot = _tmp_25;
                                final int _tmp_26;
                                _tmp_26 = _cursor.getInt(_cursorIndexOfIsTrending);
                                boolean _tmp_27;
                                _tmp_27 = _tmp_26 != 0;
                                _tmpThread.isTrending = _tmp_27;
                                _tmpThread.lastCommented = _cursor.getLong(_cursorIndexOfLastCommented);
                                String _tmpLinkUri;
                                _tmpLinkUri = _cursor.getString(_cursorIndexOfLinkUri);
                                _tmpThread.linkUri = _tmpLinkUri;
                                final int _tmp_28;
                                _tmp_28 = _cursor.getInt(_cursorIndexOfLocal);
                                boolean _tmp_29;
                                _tmp_29 = _tmp_28 != 0;
                                _tmpThread.local = _tmp_29;
                                String _tmpNextBestPrice;
                                _tmpNextBestPrice = _cursor.getString(_cursorIndexOfNextBestPrice);
                                _tmpThread.nextBestPrice = _tmpNextBestPrice;
                                String _tmpOrigin;
                                _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
                                _tmpThread.origin = _tmpOrigin;
                                String _tmpPercentageOff;
                                _tmpPercentageOff = _cursor.getString(_cursorIndexOfPercentageOff);
                                _tmpThread.percentageOff = _tmpPercentageOff;
                                _tmpThread.previousVote = _cursor.getInt(_cursorIndexOfPreviousVote);
                                String _tmpPrice;
                                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                                _tmpThread.price = _tmpPrice;
                                String _tmpPriceDiscount;
                                _tmpPriceDiscount = _cursor.getString(_cursorIndexOfPriceDiscount);
                                _tmpThread.priceDiscount = _tmpPriceDiscount;
                                String _tmpPriceOff;
                                _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
                                _tmpThread.priceOff = _tmpPriceOff;
                                final int _tmp_30;
                                _tmp_30 = _cursor.getInt(_cursorIndexOfSaved);
                                boolean _tmp_31;
                                _tmp_31 = _tmp_30 != 0;
                                _tmpThread.saved = _tmp_31;
                                _tmpThread.savedAt = _cursor.getLong(_cursorIndexOfSavedAt);
                                String _tmpShareableLink;
                                _tmpShareableLink = _cursor.getString(_cursorIndexOfShareableLink);
                                _tmpThread.shareableLink = _tmpShareableLink;
                                String _tmpShippingPrice;
                                _tmpShippingPrice = _cursor.getString(_cursorIndexOfShippingPrice);
                                _tmpThread.shippingPrice = _tmpShippingPrice;
                                final int _tmp_32;
                                _tmp_32 = _cursor.getInt(_cursorIndexOfShowBumpedStatus);
                                boolean _tmp_33;
                                _tmp_33 = _tmp_32 != 0;
                                _tmpThread.showBumpedStatus = _tmp_33;
                                _tmpThread.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                                String _tmpStatus;
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                _tmpThread.status = _tmpStatus;
                                _tmpThread.submitted = _cursor.getLong(_cursorIndexOfSubmitted);
                                _tmpThread.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                                String _tmpTemperatureLevel;
                                _tmpTemperatureLevel = _cursor.getString(_cursorIndexOfTemperatureLevel);
                                _tmpThread.temperatureLevel = _tmpTemperatureLevel;
                                _tmpThread.temperatureRating = _cursor.getInt(_cursorIndexOfTemperatureRating);
                                String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                _tmpThread.title = _tmpTitle;
                                String _tmpTitlePrefixTag;
                                _tmpTitlePrefixTag = _cursor.getString(_cursorIndexOfTitlePrefixTag);
                                _tmpThread.titlePrefixTag = _tmpTitlePrefixTag;
                                String _tmpTrackingPixelUrl;
                                _tmpTrackingPixelUrl = _cursor.getString(_cursorIndexOfTrackingPixelUrl);
                                _tmpThread.trackingPixelUrl = _tmpTrackingPixelUrl;
                                _tmpThread.updated = _cursor.getLong(_cursorIndexOfUpdated);
                                String _tmpVisitUri;
                                _tmpVisitUri = _cursor.getString(_cursorIndexOfVisitUri);
                                _tmpThread.visitUri = _tmpVisitUri;
                            }  else {
                                _tmpThread = null;
                            }
                            final UserLight _tmpUserLight;
                            // The user id is read again from the current row to fetch the object
                            // loaded in the first pass; an id with no users row gives a null user
                            // in the result.
                            final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserId);
                            _tmpUserLight = _collectionUser.get(_tmpKey_2);
                            final Merchant _tmpMerchantLight;
                            final Long _tmpKey_3 = _cursor.getLong(_cursorIndexOfMerchantId);
                            _tmpMerchantLight = _collectionMerchant.get(_tmpKey_3);
                            // Each cursor row gives one ThreadFromCriteriaThreadList holding list
                            // entity, thread, user and merchant, kept in the order of the SQL
                            // ORDER BY.
                            _result.add(new ThreadFromCriteriaThreadList(_tmpCriteriaThreadList,_tmpThread,_tmpUserLight,_tmpMerchantLight));
                        }
                        CriteriaDaoImpl.this.database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The inner finally closes the cursor before the outer finally ends the
                        // transaction, even when reading a row throws.
                        _cursor.close();
                    }
                } finally {
                    CriteriaDaoImpl.this.database.endTransaction();
                }
            }

            // The pooled query is released only when the callable is finalized by the garbage
            // collector, because every re-run of the flow reuses the same bound _statement.
            @java.lang.Override()
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Updates stored users by id in one transaction on Room's coroutine path. A user whose id is
     * not stored changes nothing and is not inserted; the affected row count from handleMultiple
     * is dropped and the caller gets Unit.
     */
    @java.lang.Override()
    public Object updateThreads(final List<UserLight> users, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @java.lang.Override()
            public Unit call() throws Exception {
                CriteriaDaoImpl.this.database.beginTransaction();
                try {
                    CriteriaDaoImpl.this.userUpdater.handleMultiple(users);
                    CriteriaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CriteriaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Pure delegation. The interface's deleteListByCriteriaHash receives this DAO, the hash and the four
     * other DAOs in declared order.
     */
    @java.lang.Override()
    public Object deleteListByCriteriaHash(final String criteriaHash,
    final CriteriaThreadListOrderDao criteriaDao,
    final CriteriaSponsoredDao criteriaSponsoredDao,
    final CountDao countDao,
    final CriteriaListBannerDao criteriaListBannerDao,
    final Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @java.lang.Override()
            public Object invoke(Continuation<? super Unit> cont) {
                // The wrapping transaction makes the whole default body one unit: if any of its
                // steps throws, every write it made on this database is rolled back.
                return CriteriaThreadListDao.DefaultImpls.deleteListByCriteriaHash(CriteriaDaoImpl.this, criteriaHash, criteriaDao, criteriaSponsoredDao, countDao, criteriaListBannerDao, (Continuation) cont);
            }
        }, continuation);
    }

    /**
     * Forwards 24 values to the interface's insertOrUpdate. Several parameters share the same list
     * type, so a swapped argument still compiles. The order at the call below must match this
     * parameter list exactly.
     */
    @java.lang.Override()
    public Object insertOrUpdate(final String criteriaHash,
    final boolean isDefault,
    final ThreadBundle threadBundle,
    final CriteriaThreadListOrderDao criteriaDao,
    final CriteriaSponsoredDao criteriaSponsoredDao,
    final CountDao countDao,
    final CriteriaListBannerDao criteriaListBannerDao,
    final CriteriaThreadListOrderEntity criteriaThreadListOrder,
    final List<Long> staleThreadIds,
    final List<CriteriaThreadListEntity> criteriaThreads,
    final List<CriteriaPinnedThreadEntity> pinnedThreads,
    final List<? extends ThreadEntity> threads,
    final List<UserLight> users,
    final List<? extends Group> groups,
    final List<? extends GroupLink> threadGroups,
    final List<? extends Merchant> merchants,
    final List<CriteriaListBannerEntity> criteriaListBanners,
    final List<BannerEntity> banners,
    final List<? extends DestinationEntity> destinations,
    final List<? extends DestinationUrl> destinationUrls,
    final List<ExplorationDefinitionEntity> explorationDefinitions,
    final List<TopDisplayEntity> topDisplays,
    final List<CriteriaEntity> criteria,
    final Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @java.lang.Override()
            public Object invoke(Continuation<? super Unit> cont) {
                // withTransaction wraps the default body, so the writes it makes on this database
                // commit together or roll back together when any step throws.
                return CriteriaThreadListDao.DefaultImpls.insertOrUpdate(CriteriaDaoImpl.this, criteriaHash, isDefault, threadBundle, criteriaDao, criteriaSponsoredDao, countDao, criteriaListBannerDao, criteriaThreadListOrder, staleThreadIds, criteriaThreads, pinnedThreads, threads, users, groups, threadGroups, merchants, criteriaListBanners, banners, destinations, destinationUrls, explorationDefinitions, topDisplays, criteria, (Continuation) cont);
            }
        }, continuation);
    }

    /**
     * Counts the list rows of one hash that carry a thread id; rows written by
     * criteriaThreadInserter always do, so this is the hash's row count. Runs on the calling
     * thread without a transaction. Example: a hash with 3 list rows returns 3, while an unknown
     * or null hash returns 0.
     */
    @java.lang.Override()
    public int countByCriteriaHash(final String criteriaHash) {
        final String _sql = "\n            SELECT count(criteria_thread_list_thread_id) FROM criteria_thread_list\n            WHERE criteria_thread_list_criteria_hash = ?\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (criteriaHash == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, criteriaHash);
        }
        // The check sits after binding and before the query, so a misuse fails before any cursor
        // is opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // COUNT yields one row even when nothing matches, so moveToFirst succeeds and 0 is
            // read from the row; the else branch returns 0 for a cursor with no row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }  else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before _statement.release(). Both calls sit in finally, so they run
            // even if reading the count throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same query and mapping as findThreadListFlow, except the ORDER BY is ASC, so the smallest
     * sort value comes first. The pinned-thread filter, the watched tables and the null-hash
     * behaviour are the same.
     */
    @java.lang.Override()
    public Flow<List<ThreadFromCriteriaThreadList>> findThreadsFlow(final String criteriaHash) {
        // Sort values are stored with bindString; as text, '10' comes before '9' in this ascending
        // order because the first characters are compared first.
        final String _sql = "\n            SELECT `criteria_thread_list`.`criteria_thread_list_criteria_hash` AS `criteria_thread_list_criteria_hash`, `criteria_thread_list`.`criteria_thread_list_thread_id` AS `criteria_thread_list_thread_id`, `criteria_thread_list`.`criteria_thread_list_sort_value` AS `criteria_thread_list_sort_value`, `criteria_thread_list`.`criteria_thread_list_display_date_in_milliseconds` AS `criteria_thread_list_display_date_in_milliseconds`, `criteria_thread_list`.`criteria_thread_list_thread_utm` AS `criteria_thread_list_thread_utm`, `threads`.`threads_id` AS `threads_id`, `threads`.`threads_main_group_id` AS `threads_main_group_id`, `threads`.`threads_merchant_id` AS `threads_merchant_id`, `threads`.`threads_type` AS `threads_type`, `threads`.`threads_user_id` AS `threads_user_id`, `threads`.`threads_is_shipping_free` AS `threads_is_shipping_free`, `threads`.`threads_can_vote` AS `threads_can_vote`, `threads`.`threads_clearance` AS `threads_clearance`, `threads`.`threads_code` AS `threads_code`, `threads`.`threads_comment_count` AS `threads_comment_count`, `threads`.`threads_deal_uri` AS `threads_deal_uri`, `threads`.`threads_discount` AS `threads_discount`, `threads`.`threads_display_price_as_free` AS `threads_display_price_as_free`, `threads`.`threads_display_update_pending` AS `threads_display_update_pending`, `threads`.`threads_editable` AS `threads_editable`, `threads`.`threads_event_count` AS `threads_event_count`, `threads`.`threads_expiration_date` AS `threads_expiration_date`, `threads`.`threads_expired` AS `threads_expired`, `threads`.`threads_featured` AS `threads_featured`, `threads`.`threads_feed_item_date` AS `threads_feed_item_date`, `threads`.`threads_group_count` AS `threads_group_count`, `threads`.`threads_group_display_summary` AS `threads_group_display_summary`, `threads`.`threads_has_suggested_keywords` AS `threads_has_suggested_keywords`, `threads`.`threads_has_suggestion_cards` AS `threads_has_suggestion_cards`, `threads`.`threads_hot_date` AS `threads_hot_date`, `threads`.`threads_icon_detail_url` AS `threads_icon_detail_url`, `threads`.`threads_icon_list_url` AS `threads_icon_list_url`, `threads`.`threads_is_free_shipping_voucher` AS `threads_is_free_shipping_voucher`, `threads`.`threads_is_hot` AS `threads_is_hot`, `threads`.`threads_is_nsfw` AS `threads_is_nsfw`, `threads`.`threads_is_super_hot` AS `threads_is_super_hot`, `threads`.`threads_is_trending` AS `threads_is_trending`, `threads`.`threads_last_commented` AS `threads_last_commented`, `threads`.`threads_link_uri` AS `threads_link_uri`, `threads`.`threads_local` AS `threads_local`, `threads`.`threads_next_best_price` AS `threads_next_best_price`, `threads`.`threads_origin` AS `threads_origin`, `threads`.`threads_percentage_off` AS `threads_percentage_off`, `threads`.`threads_previous_vote` AS `threads_previous_vote`, `threads`.`threads_price` AS `threads_price`, `threads`.`threads_price_discount` AS `threads_price_discount`, `threads`.`threads_price_off` AS `threads_price_off`, `threads`.`threads_saved` AS `threads_saved`, `threads`.`threads_saved_at` AS `threads_saved_at`, `threads`.`threads_shareable_link` AS `threads_shareable_link`, `threads`.`threads_shipping_price` AS `threads_shipping_price`, `threads`.`threads_show_bumped_status` AS `threads_show_bumped_status`, `threads`.`threads_start_date` AS `threads_start_date`, `threads`.`threads_status` AS `threads_status`, `threads`.`threads_submitted` AS `threads_submitted`, `threads`.`threads_sync_date` AS `threads_sync_date`, `threads`.`threads_temperature_level` AS `threads_temperature_level`, `threads`.`threads_temperature_rating` AS `threads_temperature_rating`, `threads`.`threads_title` AS `threads_title`, `threads`.`threads_title_prefix_tag` AS `threads_title_prefix_tag`, `threads`.`threads_tracking_pixel_url` AS `threads_tracking_pixel_url`, `threads`.`threads_updated` AS `threads_updated`, `threads`.`threads_visit_uri` AS `threads_visit_uri`\n            FROM criteria_thread_list\n            INNER JOIN threads\n                ON criteria_thread_list_thread_id = threads_id\n            WHERE criteria_thread_list_criteria_hash = ?\n                AND criteria_thread_list_thread_id NOT IN (\n                    SELECT criteria_pinned_thread_thread_id\n                    FROM criteria_pinned_thread\n                    WHERE criteria_pinned_thread_criteria_hash = ?\n                )\n            ORDER BY criteria_thread_list_sort_value ASC\n        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (criteriaHash == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, criteriaHash);
        }
        if (criteriaHash == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, criteriaHash);
        }
        // Watches the same five tables as findThreadListFlow; a commit to any of them re-runs the
        // callable and emits a new list.
        return CoroutinesRoom.createFlow(this.database, true, new String[] { "users", "merchants", "criteria_thread_list", "threads", "criteria_pinned_thread" }, new Callable<List<ThreadFromCriteriaThreadList>>() {
            @java.lang.Override()
            public List<ThreadFromCriteriaThreadList> call() throws Exception {
                // One transaction around the join and the two batch loads keeps the three reads
                // consistent with each other.
                CriteriaDaoImpl.this.database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(CriteriaDaoImpl.this.database, _statement, true, null);
                    try {
                        final int _cursorIndexOfCriteriaThreadListCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_criteria_hash");
                        final int _cursorIndexOfCriteriaThreadListThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_id");
                        final int _cursorIndexOfCriteriaThreadListSortValue = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_sort_value");
                        final int _cursorIndexOfCriteriaThreadListDisplayDateInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_display_date_in_milliseconds");
                        final int _cursorIndexOfCriteriaThreadListThreadUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_thread_utm");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
                        final int _cursorIndexOfMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_main_group_id");
                        final int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
                        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
                        final int _cursorIndexOfIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
                        final int _cursorIndexOfCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
                        final int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_clearance");
                        final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
                        final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
                        final int _cursorIndexOfDealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_deal_uri");
                        final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
                        final int _cursorIndexOfDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
                        final int _cursorIndexOfDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
                        final int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
                        final int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
                        final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
                        final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
                        final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
                        final int _cursorIndexOfFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
                        final int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
                        final int _cursorIndexOfGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_display_summary");
                        final int _cursorIndexOfHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggested_keywords");
                        final int _cursorIndexOfHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggestion_cards");
                        final int _cursorIndexOfHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
                        final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
                        final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
                        final int _cursorIndexOfIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
                        final int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
                        final int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
                        final int _cursorIndexOfIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
                        final int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
                        final int _cursorIndexOfLastCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_last_commented");
                        final int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_link_uri");
                        final int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
                        final int _cursorIndexOfNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
                        final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
                        final int _cursorIndexOfPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
                        final int _cursorIndexOfPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
                        final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
                        final int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
                        final int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
                        final int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
                        final int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
                        final int _cursorIndexOfShareableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shareable_link");
                        final int _cursorIndexOfShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
                        final int _cursorIndexOfShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
                        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
                        final int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
                        final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
                        final int _cursorIndexOfTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
                        final int _cursorIndexOfTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
                        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
                        final int _cursorIndexOfTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title_prefix_tag");
                        final int _cursorIndexOfTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_tracking_pixel_url");
                        final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
                        final int _cursorIndexOfVisitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_visit_uri");
                        // Collect the related user and merchant ids first, then load them in bulk.
                        final HashMap<Long, UserLight> _collectionUser = new HashMap<Long, UserLight>();
                        final HashMap<Long, Merchant> _collectionMerchant = new HashMap<Long, Merchant>();
                        // First pass: collects distinct user and merchant ids from all rows before
                        // any object is built.
                        while (_cursor.moveToNext()) {
                            final Long _tmpKey = _cursor.getLong(_cursorIndexOfUserId);
                            _collectionUser.put(_tmpKey, null);
                            final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfMerchantId);
                            _collectionMerchant.put(_tmpKey_1, null);
                        }
                        // Rewinds to before the first row for the second loop, which builds the
                        // result.
                        _cursor.moveToPosition(-1);
                        CriteriaDaoImpl.this.loadUsers(_collectionUser);
                        CriteriaDaoImpl.this.loadMerchants(_collectionMerchant);
                        final List<ThreadFromCriteriaThreadList> _result = new ArrayList<ThreadFromCriteriaThreadList>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final CriteriaThreadListEntity _tmpCriteriaThreadList;
                            // The hash match in WHERE keeps this group non-null, so a list entity
                            // is built for every returned row.
                            if (! (_cursor.isNull(_cursorIndexOfCriteriaThreadListCriteriaHash) && _cursor.isNull(_cursorIndexOfCriteriaThreadListThreadId) && _cursor.isNull(_cursorIndexOfCriteriaThreadListSortValue) && _cursor.isNull(_cursorIndexOfCriteriaThreadListDisplayDateInMilliseconds) && _cursor.isNull(_cursorIndexOfCriteriaThreadListThreadUtm))) {
                                String _tmpCriteriaHash;
                                _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaThreadListCriteriaHash);
                                final long _tmpThreadId;
                                _tmpThreadId = _cursor.getLong(_cursorIndexOfCriteriaThreadListThreadId);
                                String _tmpSortValue;
                                _tmpSortValue = _cursor.getString(_cursorIndexOfCriteriaThreadListSortValue);
                                final long _tmpDisplayDateInMilliseconds;
                                _tmpDisplayDateInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaThreadListDisplayDateInMilliseconds);
                                String _tmpThreadUtm;
                                _tmpThreadUtm = _cursor.getString(_cursorIndexOfCriteriaThreadListThreadUtm);
                                _tmpCriteriaThreadList = new CriteriaThreadListEntity(_tmpCriteriaHash,_tmpThreadId,_tmpSortValue,_tmpDisplayDateInMilliseconds,_tmpThreadUtm);
                            }  else {
                                _tmpCriteriaThreadList = null;
                            }
                            final ThreadEntity _tmpThread;
                            // threads_id comes from the join key and is non-null, so a
                            // ThreadEntity is built for every returned row.
                            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfMainGroupId) && _cursor.isNull(_cursorIndexOfMerchantId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfIsShippingFree) && _cursor.isNull(_cursorIndexOfCanVote) && _cursor.isNull(_cursorIndexOfClearance) && _cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfCommentCount) && _cursor.isNull(_cursorIndexOfDealUri) && _cursor.isNull(_cursorIndexOfDiscount) && _cursor.isNull(_cursorIndexOfDisplayPriceAsFree) && _cursor.isNull(_cursorIndexOfDisplayUpdatePending) && _cursor.isNull(_cursorIndexOfEditable) && _cursor.isNull(_cursorIndexOfEventCount) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfExpired) && _cursor.isNull(_cursorIndexOfFeatured) && _cursor.isNull(_cursorIndexOfFeedItemDate) && _cursor.isNull(_cursorIndexOfGroupCount) && _cursor.isNull(_cursorIndexOfGroupDisplaySummary) && _cursor.isNull(_cursorIndexOfHasSuggestedKeywords) && _cursor.isNull(_cursorIndexOfHasSuggestionCards) && _cursor.isNull(_cursorIndexOfHotDate) && _cursor.isNull(_cursorIndexOfIconDetailUrl) && _cursor.isNull(_cursorIndexOfIconListUrl) && _cursor.isNull(_cursorIndexOfIsFreeShippingVoucher) && _cursor.isNull(_cursorIndexOfIsHot) && _cursor.isNull(_cursorIndexOfIsNsfw) && _cursor.isNull(_cursorIndexOfIsSuperHot) && _cursor.isNull(_cursorIndexOfIsTrending) && _cursor.isNull(_cursorIndexOfLastCommented) && _cursor.isNull(_cursorIndexOfLinkUri) && _cursor.isNull(_cursorIndexOfLocal) && _cursor.isNull(_cursorIndexOfNextBestPrice) && _cursor.isNull(_cursorIndexOfOrigin) && _cursor.isNull(_cursorIndexOfPercentageOff) && _cursor.isNull(_cursorIndexOfPreviousVote) && _cursor.isNull(_cursorIndexOfPrice) && _cursor.isNull(_cursorIndexOfPriceDiscount) && _cursor.isNull(_cursorIndexOfPriceOff) && _cursor.isNull(_cursorIndexOfSaved) && _cursor.isNull(_cursorIndexOfSavedAt) && _cursor.isNull(_cursorIndexOfShareableLink) && _cursor.isNull(_cursorIndexOfShippingPrice) && _cursor.isNull(_cursorIndexOfShowBumpedStatus) && _cursor.isNull(_cursorIndexOfStartDate) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfSubmitted) && _cursor.isNull(_cursorIndexOfSyncDate) && _cursor.isNull(_cursorIndexOfTemperatureLevel) && _cursor.isNull(_cursorIndexOfTemperatureRating) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfTitlePrefixTag) && _cursor.isNull(_cursorIndexOfTrackingPixelUrl) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfVisitUri))) {
                                _tmpThread = new ThreadEntity();
                                _tmpThread.id = _cursor.getLong(_cursorIndexOfId);
                                _tmpThread.mainGroupId = _cursor.getLong(_cursorIndexOfMainGroupId);
                                _tmpThread.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                                _tmpThread.type = _cursor.getLong(_cursorIndexOfType);
                                _tmpThread.userId = _cursor.getLong(_cursorIndexOfUserId);
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfIsShippingFree);
                                boolean _tmp_1;
                                _tmp_1 = _tmp != 0;
                                _tmpThread.isShippingFree = _tmp_1;
                                final int _tmp_2;
                                _tmp_2 = _cursor.getInt(_cursorIndexOfCanVote);
                                boolean _tmp_3;
                                _tmp_3 = _tmp_2 != 0;
                                _tmpThread.canVote = _tmp_3;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfClearance);
                                boolean _tmp_5;
                                _tmp_5 = _tmp_4 != 0;
                                _tmpThread.clearance = _tmp_5;
                                String _tmpCode;
                                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                                _tmpThread.code = _tmpCode;
                                _tmpThread.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                                String _tmpDealUri;
                                _tmpDealUri = _cursor.getString(_cursorIndexOfDealUri);
                                _tmpThread.dealUri = _tmpDealUri;
                                String _tmpDiscount;
                                _tmpDiscount = _cursor.getString(_cursorIndexOfDiscount);
                                _tmpThread.discount = _tmpDiscount;
                                final int _tmp_6;
                                _tmp_6 = _cursor.getInt(_cursorIndexOfDisplayPriceAsFree);
                                boolean _tmp_7;
                                _tmp_7 = _tmp_6 != 0;
                                _tmpThread.displayPriceAsFree = _tmp_7;
                                final int _tmp_8;
                                _tmp_8 = _cursor.getInt(_cursorIndexOfDisplayUpdatePending);
                                boolean _tmp_9;
                                _tmp_9 = _tmp_8 != 0;
                                _tmpThread.displayUpdatePending = _tmp_9;
                                final int _tmp_10;
                                _tmp_10 = _cursor.getInt(_cursorIndexOfEditable);
                                boolean _tmp_11;
                                _tmp_11 = _tmp_10 != 0;
                                _tmpThread.editable = _tmp_11;
                                _tmpThread.eventCount = _cursor.getInt(_cursorIndexOfEventCount);
                                _tmpThread.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                                final int _tmp_12;
                                _tmp_12 = _cursor.getInt(_cursorIndexOfExpired);
                                boolean _tmp_13;
                                _tmp_13 = _tmp_12 != 0;
                                _tmpThread.expired = _tmp_13;
                                _tmpThread.featured = _cursor.getLong(_cursorIndexOfFeatured);
                                _tmpThread.feedItemDate = _cursor.getLong(_cursorIndexOfFeedItemDate);
                                _tmpThread.groupCount = _cursor.getInt(_cursorIndexOfGroupCount);
                                String _tmpGroupDisplaySummary;
                                _tmpGroupDisplaySummary = _cursor.getString(_cursorIndexOfGroupDisplaySummary);
                                _tmpThread.groupDisplaySummary = _tmpGroupDisplaySummary;
                                final int _tmp_14;
                                _tmp_14 = _cursor.getInt(_cursorIndexOfHasSuggestedKeywords);
                                boolean _tmp_15;
                                _tmp_15 = _tmp_14 != 0;
                                _tmpThread.hasSuggestedKeywords = _tmp_15;
                                final int _tmp_16;
                                _tmp_16 = _cursor.getInt(_cursorIndexOfHasSuggestionCards);
                                boolean _tmp_17;
                                _tmp_17 = _tmp_16 != 0;
                                _tmpThread.hasSuggestionCards = _tmp_17;
                                _tmpThread.hotDate = _cursor.getLong(_cursorIndexOfHotDate);
                                String _tmpIconDetailUrl;
                                _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
                                _tmpThread.iconDetailUrl = _tmpIconDetailUrl;
                                String _tmpIconListUrl;
                                _tmpIconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
                                _tmpThread.iconListUrl = _tmpIconListUrl;
                                final int _tmp_18;
                                _tmp_18 = _cursor.getInt(_cursorIndexOfIsFreeShippingVoucher);
                                boolean _tmp_19;
                                _tmp_19 = _tmp_18 != 0;
                                _tmpThread.isFreeShippingVoucher = _tmp_19;
                                final int _tmp_20;
                                _tmp_20 = _cursor.getInt(_cursorIndexOfIsHot);
                                boolean _tmp_21;
                                _tmp_21 = _tmp_20 != 0;
                                _tmpThread.isHot = _tmp_21;
                                final int _tmp_22;
                                _tmp_22 = _cursor.getInt(_cursorIndexOfIsNsfw);
                                boolean _tmp_23;
                                _tmp_23 = _tmp_22 != 0;
                                _tmpThread.isNsfw = _tmp_23;
                                final int _tmp_24;
                                _tmp_24 = _cursor.getInt(_cursorIndexOfIsSuperHot);
                                boolean _tmp_25;
                                _tmp_25 = _tmp_24 != 0;
                                _tmpThread.isSuperHot = _tmp_25;
                                final int _tmp_26;
                                _tmp_26 = _cursor.getInt(_cursorIndexOfIsTrending);
                                boolean _tmp_27;
                                _tmp_27 = _tmp_26 != 0;
                                _tmpThread.isTrending = _tmp_27;
                                _tmpThread.lastCommented = _cursor.getLong(_cursorIndexOfLastCommented);
                                String _tmpLinkUri;
                                _tmpLinkUri = _cursor.getString(_cursorIndexOfLinkUri);
                                _tmpThread.linkUri = _tmpLinkUri;
                                final int _tmp_28;
                                _tmp_28 = _cursor.getInt(_cursorIndexOfLocal);
                                boolean _tmp_29;
                                _tmp_29 = _tmp_28 != 0;
                                _tmpThread.local = _tmp_29;
                                String _tmpNextBestPrice;
                                _tmpNextBestPrice = _cursor.getString(_cursorIndexOfNextBestPrice);
                                _tmpThread.nextBestPrice = _tmpNextBestPrice;
                                String _tmpOrigin;
                                _tmpOrigin = _cursor.getString(_cursorIndexOfOrigin);
                                _tmpThread.origin = _tmpOrigin;
                                String _tmpPercentageOff;
                                _tmpPercentageOff = _cursor.getString(_cursorIndexOfPercentageOff);
                                _tmpThread.percentageOff = _tmpPercentageOff;
                                _tmpThread.previousVote = _cursor.getInt(_cursorIndexOfPreviousVote);
                                String _tmpPrice;
                                _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                                _tmpThread.price = _tmpPrice;
                                String _tmpPriceDiscount;
                                _tmpPriceDiscount = _cursor.getString(_cursorIndexOfPriceDiscount);
                                _tmpThread.priceDiscount = _tmpPriceDiscount;
                                String _tmpPriceOff;
                                _tmpPriceOff = _cursor.getString(_cursorIndexOfPriceOff);
                                _tmpThread.priceOff = _tmpPriceOff;
                                final int _tmp_30;
                                _tmp_30 = _cursor.getInt(_cursorIndexOfSaved);
                                boolean _tmp_31;
                                _tmp_31 = _tmp_30 != 0;
                                _tmpThread.saved = _tmp_31;
                                _tmpThread.savedAt = _cursor.getLong(_cursorIndexOfSavedAt);
                                String _tmpShareableLink;
                                _tmpShareableLink = _cursor.getString(_cursorIndexOfShareableLink);
                                _tmpThread.shareableLink = _tmpShareableLink;
                                String _tmpShippingPrice;
                                _tmpShippingPrice = _cursor.getString(_cursorIndexOfShippingPrice);
                                _tmpThread.shippingPrice = _tmpShippingPrice;
                                final int _tmp_32;
                                _tmp_32 = _cursor.getInt(_cursorIndexOfShowBumpedStatus);
                                boolean _tmp_33;
                                _tmp_33 = _tmp_32 != 0;
                                _tmpThread.showBumpedStatus = _tmp_33;
                                _tmpThread.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                                String _tmpStatus;
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                _tmpThread.status = _tmpStatus;
                                _tmpThread.submitted = _cursor.getLong(_cursorIndexOfSubmitted);
                                _tmpThread.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                                String _tmpTemperatureLevel;
                                _tmpTemperatureLevel = _cursor.getString(_cursorIndexOfTemperatureLevel);
                                _tmpThread.temperatureLevel = _tmpTemperatureLevel;
                                _tmpThread.temperatureRating = _cursor.getInt(_cursorIndexOfTemperatureRating);
                                String _tmpTitle;
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                                _tmpThread.title = _tmpTitle;
                                String _tmpTitlePrefixTag;
                                _tmpTitlePrefixTag = _cursor.getString(_cursorIndexOfTitlePrefixTag);
                                _tmpThread.titlePrefixTag = _tmpTitlePrefixTag;
                                String _tmpTrackingPixelUrl;
                                _tmpTrackingPixelUrl = _cursor.getString(_cursorIndexOfTrackingPixelUrl);
                                _tmpThread.trackingPixelUrl = _tmpTrackingPixelUrl;
                                _tmpThread.updated = _cursor.getLong(_cursorIndexOfUpdated);
                                String _tmpVisitUri;
                                _tmpVisitUri = _cursor.getString(_cursorIndexOfVisitUri);
                                _tmpThread.visitUri = _tmpVisitUri;
                            }  else {
                                _tmpThread = null;
                            }
                            // A user or merchant id with no stored row gives null here, and the
                            // element is still added with the list entity and thread.
                            final UserLight _tmpUserLight;
                            final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfUserId);
                            _tmpUserLight = _collectionUser.get(_tmpKey_2);
                            final Merchant _tmpMerchantLight;
                            final Long _tmpKey_3 = _cursor.getLong(_cursorIndexOfMerchantId);
                            _tmpMerchantLight = _collectionMerchant.get(_tmpKey_3);
                            _result.add(new ThreadFromCriteriaThreadList(_tmpCriteriaThreadList,_tmpThread,_tmpUserLight,_tmpMerchantLight));
                        }
                        CriteriaDaoImpl.this.database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    CriteriaDaoImpl.this.database.endTransaction();
                }
            }

            // The query stays bound for every re-run of the flow and goes back to the pool only
            // when this callable is finalized.
            @java.lang.Override()
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes thirteen entity lists in one transaction on Room's coroutine path, each through its
     * INSERT OR REPLACE adapter; users are not written here. An empty list writes nothing for its
     * table, and a row colliding on a key is replaced with the new values.
     */
    @java.lang.Override()
    public Object insertChildren(final List<CriteriaThreadListEntity> criteriaThreads,
    final List<CriteriaPinnedThreadEntity> criteriaPinnedThreads,
    final List<? extends ThreadEntity> threads,
    final List<? extends Group> groups,
    final List<? extends GroupLink> groupLinks,
    final List<? extends Merchant> merchants,
    final List<CriteriaListBannerEntity> criteriaListBanners,
    final List<BannerEntity> banners,
    final List<? extends DestinationEntity> destinations,
    final List<? extends DestinationUrl> destinationUrls,
    final List<ExplorationDefinitionEntity> explorationDefinitions,
    final List<TopDisplayEntity> topDisplays,
    final List<CriteriaEntity> criteria,
    final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @java.lang.Override()
            public Unit call() throws Exception {
                CriteriaDaoImpl.this.database.beginTransaction();
                try {
                    // Lists are written in parameter order, each insert call binding its entities
                    // one at a time into that adapter's statement.
                    CriteriaDaoImpl.this.criteriaThreadInserter.insert(criteriaThreads);
                    CriteriaDaoImpl.this.pinnedThreadInserter.insert(criteriaPinnedThreads);
                    CriteriaDaoImpl.this.threadInserter.insert(threads);
                    CriteriaDaoImpl.this.groupInserter.insert(groups);
                    CriteriaDaoImpl.this.threadGroupInserter.insert(groupLinks);
                    CriteriaDaoImpl.this.merchantInserter.insert(merchants);
                    CriteriaDaoImpl.this.criteriaBannerInserter.insert(criteriaListBanners);
                    CriteriaDaoImpl.this.bannerInserter.insert(banners);
                    CriteriaDaoImpl.this.destinationInserter.insert(destinations);
                    CriteriaDaoImpl.this.destinationUrlInserter.insert(destinationUrls);
                    CriteriaDaoImpl.this.explorationDefinitionInserter.insert(explorationDefinitions);
                    CriteriaDaoImpl.this.topDisplayInserter.insert(topDisplays);
                    CriteriaDaoImpl.this.criteriaInserter.insert(criteria);
                    // Reached only when all thirteen inserts have returned; an exception from any
                    // of them skips this line, so endTransaction rolls back the writes already
                    // made.
                    CriteriaDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CriteriaDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes list rows whose expiry is set and at or before the given time; rows with a NULL
     * expiry stay. Example: with 1000 passed, a row expiring at 1000 is deleted and one at 1001 is
     * kept. Runs on the calling thread and returns nothing.
     */
    @java.lang.Override()
    public void deleteOlderThan(final long currentTimeInMilliseconds) {
        this.database.assertNotSuspendingTransaction();
        // The statement is compiled from the database on each call instead of being taken from a
        // shared field like the other deletes.
        final SupportSQLiteStatement _stmt = this.database.compileStatement("\n        DELETE FROM criteria_thread_list \n        WHERE criteria_thread_list_expires_at IS NOT NULL AND criteria_thread_list_expires_at <= ?\n    ");
        _stmt.bindLong(1, currentTimeInMilliseconds);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Counts every row of criteria_thread_list across all hashes, not the number of distinct
     * hashes. Example: two hashes with 3 and 4 rows give 7. Runs on the calling thread without a
     * transaction.
     */
    @java.lang.Override()
    public int countThreadLists() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM criteria_thread_list", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // COUNT(*) yields one row even for an empty table, so moveToFirst succeeds and 0 is
            // read; the fallback 0 covers a cursor with no row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed first, then the pooled query is returned, both in finally so
            // they run even if reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fills, in place, the values of a map whose keys are merchant ids: each key with a merchants
     * row gets a new Merchant, keys without one stay null. The flows call it after collecting ids
     * in their first pass; an empty map returns at once without a query.
     */
    public final void loadMerchants(final HashMap<Long, Merchant> _map) {
        final Set<Long> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 bound parameters.
        if (_map.size() > 999) {
            // Example: 2500 keys run three inner loads of 999, 999 and 502 keys; each inner map
            // holds at most 999 keys, so the recursive call always takes the single-query path
            // below, staying within SQLite's long-standing default limit of 999 bound parameters.
            final HashMap<Long, Merchant> _tmpInnerMap = new HashMap<Long, Merchant>(999);
            int _tmpIndex = 0;
            for (final Long __mapKey : __mapKeySet) {
                _tmpInnerMap.put(__mapKey, null);
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadMerchants(_tmpInnerMap);
                    // putAll only replaces values for keys already in _map, which is not a
                    // structural change to a HashMap, so iterating its key set continues without
                    // ConcurrentModificationException; adding new keys here would break that.
                    _map.putAll(_tmpInnerMap);
                    // clearing lets the same inner map carry the next batch; its results were
                    // already copied into _map.
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            // Loads the last, partial batch; with exactly 1998 keys the counter is 0 here and no
            // extra query runs.
            if (_tmpIndex > 0) {
                loadMerchants(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name` FROM `merchants` WHERE `merchants_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Example: 3 keys give ?,?,? so the SQL ends with IN (?,?,?); the count must equal the
        // number of keys bound below.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the key count, since the SQL has no other placeholder.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys bind in key-set iteration order to positions 1 upward; a null key binds NULL, which
        // IN never matches, so that key keeps a null value.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // This query opens no transaction of its own; the flows call it inside theirs, so it reads
        // the same state as the list rows.
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "merchants_id");
            // merchants_id is in the SELECT list, so its index is found; were it missing, the
            // method would return with every value still null.
            if (_itemKeyIndex == (-1)) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "merchants_id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndex(_cursor, "merchants_description");
            final int _cursorIndexOfDescriptionWithoutLineBreaks = CursorUtil.getColumnIndex(_cursor, "merchants_description_without_line_breaks");
            final int _cursorIndexOfExternalUrl = CursorUtil.getColumnIndex(_cursor, "merchants_external_url");
            final int _cursorIndexOfHeroBannerSmartphoneUrl = CursorUtil.getColumnIndex(_cursor, "merchants_hero_banner_smartphone_url");
            final int _cursorIndexOfHeroBannerTabletUrl = CursorUtil.getColumnIndex(_cursor, "merchants_hero_banner_tablet_url");
            final int _cursorIndexOfIconDetailUri = CursorUtil.getColumnIndex(_cursor, "merchants_icon_detail_uri");
            final int _cursorIndexOfIconListUri = CursorUtil.getColumnIndex(_cursor, "merchants_icon_list_uri");
            final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "merchants_name");
            final int _cursorIndexOfPepperUrl = CursorUtil.getColumnIndex(_cursor, "merchants_pepper_url");
            final int _cursorIndexOfUrlName = CursorUtil.getColumnIndex(_cursor, "merchants_url_name");
            while (_cursor.moveToNext()) {
                final Long _key = _cursor.getLong(_itemKeyIndex);
                // Only rows for requested ids are kept; if two rows carried the same id, the later
                // one would replace the earlier in the map.
                if (_map.containsKey(_key)) {
                    final Merchant _item_1 = new Merchant();
                    // Each field is set only when its column exists in the cursor; otherwise the
                    // Merchant keeps the field's default value.
                    if (_cursorIndexOfId != (-1)) {
                        _item_1.id = _cursor.getLong(_cursorIndexOfId);
                    }
                    if (_cursorIndexOfDescription != (-1)) {
                        _item_1.description = _cursor.getString(_cursorIndexOfDescription);
                    }
                    if (_cursorIndexOfDescriptionWithoutLineBreaks != (-1)) {
                        _item_1.descriptionWithoutLineBreaks = _cursor.getString(_cursorIndexOfDescriptionWithoutLineBreaks);
                    }
                    if (_cursorIndexOfExternalUrl != (-1)) {
                        _item_1.externalUrl = _cursor.getString(_cursorIndexOfExternalUrl);
                    }
                    if (_cursorIndexOfHeroBannerSmartphoneUrl != (-1)) {
                        _item_1.heroBannerSmartphoneUrl = _cursor.getString(_cursorIndexOfHeroBannerSmartphoneUrl);
                    }
                    if (_cursorIndexOfHeroBannerTabletUrl != (-1)) {
                        _item_1.heroBannerTabletUrl = _cursor.getString(_cursorIndexOfHeroBannerTabletUrl);
                    }
                    if (_cursorIndexOfIconDetailUri != (-1)) {
                        _item_1.iconDetailUri = _cursor.getString(_cursorIndexOfIconDetailUri);
                    }
                    if (_cursorIndexOfIconListUri != (-1)) {
                        _item_1.iconListUri = _cursor.getString(_cursorIndexOfIconListUri);
                    }
                    if (_cursorIndexOfName != (-1)) {
                        _item_1.name = _cursor.getString(_cursorIndexOfName);
                    }
                    // The tenth selected column is read into siteUrl, the same field the merchant
                    // inserter writes to that column.
                    if (_cursorIndexOfPepperUrl != (-1)) {
                        _item_1.siteUrl = _cursor.getString(_cursorIndexOfPepperUrl);
                    }
                    if (_cursorIndexOfUrlName != (-1)) {
                        _item_1.urlName = _cursor.getString(_cursorIndexOfUrlName);
                    }
                    // put on a key already present swaps its null for the merchant and adds no new
                    // key to the map.
                    _map.put(_key, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Same batching and in-place filling as loadMerchants, for users: each UserLight is built
     * through its constructor from the nine selected columns, and ids without a users row keep a
     * null value. An empty map returns at once without a query.
     */
    public final void loadUsers(final HashMap<Long, UserLight> _map) {
        final Set<Long> __mapKeySet = _map.keySet();
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded in batches of 999 bound parameters.
        if (_map.size() > 999) {
            // Example: 1000 keys give two inner loads, one of 999 keys and one of 1; exactly 999
            // keys skip this branch and run as one query.
            final HashMap<Long, UserLight> _tmpInnerMap = new HashMap<Long, UserLight>(999);
            int _tmpIndex = 0;
            for (final Long __mapKey : __mapKeySet) {
                _tmpInnerMap.put(__mapKey, null);
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadUsers(_tmpInnerMap);
                    // As in loadMerchants, putAll only replaces values of existing keys, so the
                    // key-set iteration is not disturbed.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap.clear();
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadUsers(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT `users_id`,`users_username`,`users_title`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url` FROM `users` WHERE `users_id` IN (");
        final int _inputSize = __mapKeySet.size();
        // Example: 2 keys append ?,? so the statement needs exactly 2 bound arguments.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys bind in iteration order; the flows pass keys boxed from getLong, so NULL binds only
        // for a null key from another caller.
        for (Long _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(this.database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "users_id");
            // users_id is in the SELECT list, so its index is found; were it missing, every value
            // would stay null.
            if (_itemKeyIndex == (-1)) {
                return;
            }
            final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "users_id");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndex(_cursor, "users_username");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "users_title");
            final int _cursorIndexOfFollowable = CursorUtil.getColumnIndex(_cursor, "users_followable");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndex(_cursor, "users_status");
            final int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndex(_cursor, "users_icon_list_url");
            final int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndex(_cursor, "users_icon_detail_url");
            final int _cursorIndexOfJoined = CursorUtil.getColumnIndex(_cursor, "users_joined");
            final int _cursorIndexOfUserTypeIconUrl = CursorUtil.getColumnIndex(_cursor, "users_user_type_icon_url");
            while (_cursor.moveToNext()) {
                final Long _key = _cursor.getLong(_itemKeyIndex);
                // Rows are matched back to requested ids; if two rows shared an id, the later one
                // would overwrite the earlier.
                if (_map.containsKey(_key)) {
                    final long _tmpId;
                    // A missing column falls back to 0 for numbers, null for strings and false for
                    // followable, because the constructor needs a value for every argument.
                    if (_cursorIndexOfId == (-1)) {
                        _tmpId = 0L;
                    }  else {
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                    }
                    final String _tmpUsername;
                    if (_cursorIndexOfUsername == (-1)) {
                        _tmpUsername = null;
                    }  else {
                        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                    }
                    final String _tmpTitle;
                    if (_cursorIndexOfTitle == (-1)) {
                        _tmpTitle = null;
                    }  else {
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                    }
                    final boolean _tmpFollowable;
                    if (_cursorIndexOfFollowable == (-1)) {
                        _tmpFollowable = false;
                    }  else {
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFollowable);
                        // followable becomes true for any nonzero stored value, matching the 1 or
                        // 0 the user adapters write.
                        _tmpFollowable = _tmp != 0;
                    }
                    final String _tmpStatus;
                    if (_cursorIndexOfStatus == (-1)) {
                        _tmpStatus = null;
                    }  else {
                        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                    }
                    final String _tmpIconListUrl;
                    if (_cursorIndexOfIconListUrl == (-1)) {
                        _tmpIconListUrl = null;
                    }  else {
                        _tmpIconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
                    }
                    final String _tmpIconDetailUrl;
                    if (_cursorIndexOfIconDetailUrl == (-1)) {
                        _tmpIconDetailUrl = null;
                    }  else {
                        _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
                    }
                    final long _tmpJoined;
                    if (_cursorIndexOfJoined == (-1)) {
                        _tmpJoined = 0L;
                    }  else {
                        _tmpJoined = _cursor.getLong(_cursorIndexOfJoined);
                    }
                    final String _tmpUserTypeIconUrl;
                    if (_cursorIndexOfUserTypeIconUrl == (-1)) {
                        _tmpUserTypeIconUrl = null;
                    }  else {
                        _tmpUserTypeIconUrl = _cursor.getString(_cursorIndexOfUserTypeIconUrl);
                    }
                    // Arguments follow the constructor's order: id, username, title, followable,
                    // status, list icon url, detail icon url, joined, type icon url; swapping two
                    // strings would still compile.
                    final UserLight _item_1 = new UserLight(_tmpId,_tmpUsername,_tmpTitle,_tmpFollowable,_tmpStatus,_tmpIconListUrl,_tmpIconDetailUrl,_tmpJoined,_tmpUserTypeIconUrl);
                    // The loaded user replaces the null placed under this key by the caller,
                    // without adding a key.
                    _map.put(_key, _item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
