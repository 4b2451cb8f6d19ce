/*
 * Stores and reads ThreadEntity rows in the threads table through Room. Writes cover batch
 * insert-or-replace, batch update, a flag reset, single and bulk deletes, a comment-count
 * decrement and a sweep of rows that nothing references; the one read is a lookup by id. The
 * constructor builds two entity adapters and four shared statements against the given
 * RoomDatabase. Each write method then runs its SQL inside its own transaction, which commits only
 * if setTransactionSuccessful is reached before endTransaction. Booleans are stored as 0/1 and
 * absent strings as SQL NULL, and findById reverses both mappings when it rebuilds an entity from
 * a cursor.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import app.util.ScreenArgs;
import app.search.suggestion.model.ThreadEntity;

import java.util.Collection;
import java.util.List;

/**
 * The only state is the final fields set in the constructor. The shared statements each cache one
 * compiled statement, so one instance can serve many calls without compiling their SQL again.
 */
public final class ThreadDaoImpl implements ThreadDao {
    /**
     * Every method uses this database to open and close transactions, compile the bulk delete and
     * run the lookup query, so all of them act on the same connection pool and transaction state.
     */
    public final RoomDatabase database;
    /**
     * Used only by insertAll. It writes all 58 entity columns with conflict replacement, and its
     * bind order must match the column list in its createQuery.
     */
    public final EntityInsertionAdapter<ThreadEntity> insertAdapter;
    /**
     * Used only by updateAll. It rewrites all 58 columns of the row whose threads_id equals the
     * entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<ThreadEntity> updateAdapter;
    /**
     * Its SQL has no WHERE clause, so each execution sets the five flag columns on every row in
     * threads at once.
     */
    public final SharedSQLiteStatement updateFlagsStatement;
    /**
     * Holds the sweep that deletes threads rows which no row in any of the eight joined tables
     * points at. It takes no arguments.
     */
    public final SharedSQLiteStatement deleteOrphanedStatement;
    /**
     * Deletes at most the rows whose threads_id equals the single bound argument.
     */
    public final SharedSQLiteStatement deleteByIdStatement;
    /**
     * Subtracts one from the comment count of the row whose threads_id equals the single bound
     * argument.
     */
    public final SharedSQLiteStatement decrementCommentCountStatement;

    /**
     * Only wires the SQL text and bind logic to the database; no statement runs here. Each adapter
     * or shared statement compiles its createQuery text when first acquired and reuses that
     * compiled statement on later calls.
     */
    public ThreadDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ThreadEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that collides on a uniqueness constraint is removed
                // before the new row is written, so re-inserting a known thread overwrites it
                // instead of failing. The 58 backticked column names and the 58 placeholders line
                // up one to one, and that order fixes the bind index of each field below.
                return "INSERT OR REPLACE INTO `threads` (`threads_id`,`threads_main_group_id`,`threads_merchant_id`,`threads_type`,`threads_user_id`,`threads_is_shipping_free`,`threads_can_vote`,`threads_clearance`,`threads_code`,`threads_comment_count`,`threads_deal_uri`,`threads_discount`,`threads_display_price_as_free`,`threads_display_update_pending`,`threads_editable`,`threads_event_count`,`threads_expiration_date`,`threads_expired`,`threads_featured`,`threads_feed_item_date`,`threads_group_count`,`threads_group_display_summary`,`threads_has_suggested_keywords`,`threads_has_suggestion_cards`,`threads_hot_date`,`threads_icon_detail_url`,`threads_icon_list_url`,`threads_is_free_shipping_voucher`,`threads_is_hot`,`threads_is_nsfw`,`threads_is_super_hot`,`threads_is_trending`,`threads_last_commented`,`threads_link_uri`,`threads_local`,`threads_next_best_price`,`threads_origin`,`threads_percentage_off`,`threads_previous_vote`,`threads_price`,`threads_price_discount`,`threads_price_off`,`threads_saved`,`threads_saved_at`,`threads_shareable_link`,`threads_shipping_price`,`threads_show_bumped_status`,`threads_start_date`,`threads_status`,`threads_submitted`,`threads_sync_date`,`threads_temperature_level`,`threads_temperature_rating`,`threads_title`,`threads_title_prefix_tag`,`threads_tracking_pixel_url`,`threads_updated`,`threads_visit_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one entity into the insert statement, placeholder i getting the i-th column in
            // the list above. Booleans become 1 or 0, ints are widened to long, and each nullable
            // string is bound either as text or as NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, ThreadEntity value) {
                // The id goes to index 1, matching threads_id as the first listed column.
                long __tmp = value.id;
                stmt.bindLong(1, __tmp);
                long __tmp_1 = value.mainGroupId;
                stmt.bindLong(2, __tmp_1);
                long __tmp_2 = value.merchantId;
                stmt.bindLong(3, __tmp_2);
                long __tmp_3 = value.type;
                stmt.bindLong(4, __tmp_3);
                long __tmp_4 = value.userId;
                stmt.bindLong(5, __tmp_4);
                // Booleans are bound as integers, for example isShippingFree true becomes 1 at
                // index 6 and false becomes 0. findById turns any non-zero value back into true.
                int __tmp_5 = value.isShippingFree ? 1 : 0;
                stmt.bindLong(6, (long) __tmp_5);
                int __tmp_6 = value.canVote ? 1 : 0;
                stmt.bindLong(7, (long) __tmp_6);
                int __tmp_7 = value.clearance ? 1 : 0;
                stmt.bindLong(8, (long) __tmp_7);
                // Android's bindString rejects a null value, so each nullable string column is
                // checked first and bound with bindNull when absent. Without this check an entity
                // with a null code would throw instead of storing NULL.
                if (value.code == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.code);
                }
                // The int count is widened to long for bindLong, so its value is stored unchanged,
                // for example 12 is stored as 12.
                int __tmp_8 = value.commentCount;
                stmt.bindLong(10, (long) __tmp_8);
                if (value.dealUri == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.dealUri);
                }
                if (value.discount == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.discount);
                }
                int __tmp_9 = value.displayPriceAsFree ? 1 : 0;
                stmt.bindLong(13, (long) __tmp_9);
                int __tmp_10 = value.displayUpdatePending ? 1 : 0;
                stmt.bindLong(14, (long) __tmp_10);
                int __tmp_11 = value.editable ? 1 : 0;
                stmt.bindLong(15, (long) __tmp_11);
                int __tmp_12 = value.eventCount;
                stmt.bindLong(16, (long) __tmp_12);
                // Date-like fields are already long and are bound as they are, with no conversion
                // or time-zone handling.
                long __tmp_13 = value.expirationDate;
                stmt.bindLong(17, __tmp_13);
                int __tmp_14 = value.expired ? 1 : 0;
                stmt.bindLong(18, (long) __tmp_14);
                long __tmp_15 = value.featured;
                stmt.bindLong(19, __tmp_15);
                long __tmp_16 = value.feedItemDate;
                stmt.bindLong(20, __tmp_16);
                int __tmp_17 = value.groupCount;
                stmt.bindLong(21, (long) __tmp_17);
                if (value.groupDisplaySummary == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.groupDisplaySummary);
                }
                int __tmp_18 = value.hasSuggestedKeywords ? 1 : 0;
                stmt.bindLong(23, (long) __tmp_18);
                int __tmp_19 = value.hasSuggestionCards ? 1 : 0;
                stmt.bindLong(24, (long) __tmp_19);
                long __tmp_20 = value.hotDate;
                stmt.bindLong(25, __tmp_20);
                if (value.iconDetailUrl == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.iconDetailUrl);
                }
                if (value.iconListUrl == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.iconListUrl);
                }
                int __tmp_21 = value.isFreeShippingVoucher ? 1 : 0;
                stmt.bindLong(28, (long) __tmp_21);
                int __tmp_22 = value.isHot ? 1 : 0;
                stmt.bindLong(29, (long) __tmp_22);
                int __tmp_23 = value.isNsfw ? 1 : 0;
                stmt.bindLong(30, (long) __tmp_23);
                int __tmp_24 = value.isSuperHot ? 1 : 0;
                stmt.bindLong(31, (long) __tmp_24);
                int __tmp_25 = value.isTrending ? 1 : 0;
                stmt.bindLong(32, (long) __tmp_25);
                long __tmp_26 = value.lastCommented;
                stmt.bindLong(33, __tmp_26);
                if (value.linkUri == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.linkUri);
                }
                int __tmp_27 = value.local ? 1 : 0;
                stmt.bindLong(35, (long) __tmp_27);
                if (value.nextBestPrice == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.nextBestPrice);
                }
                if (value.origin == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.origin);
                }
                if (value.percentageOff == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.percentageOff);
                }
                // previousVote is an int and is bound as is, so negative values are stored and
                // read back intact.
                int __tmp_28 = value.previousVote;
                stmt.bindLong(39, (long) __tmp_28);
                if (value.price == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.price);
                }
                if (value.priceDiscount == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.priceDiscount);
                }
                if (value.priceOff == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.priceOff);
                }
                int __tmp_29 = value.saved ? 1 : 0;
                stmt.bindLong(43, (long) __tmp_29);
                long __tmp_30 = value.savedAt;
                stmt.bindLong(44, __tmp_30);
                if (value.shareableLink == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.shareableLink);
                }
                if (value.shippingPrice == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.shippingPrice);
                }
                int __tmp_31 = value.showBumpedStatus ? 1 : 0;
                stmt.bindLong(47, (long) __tmp_31);
                long __tmp_32 = value.startDate;
                stmt.bindLong(48, __tmp_32);
                if (value.status == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.status);
                }
                long __tmp_33 = value.submitted;
                stmt.bindLong(50, __tmp_33);
                long __tmp_34 = value.syncDate;
                stmt.bindLong(51, __tmp_34);
                if (value.temperatureLevel == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.temperatureLevel);
                }
                int __tmp_35 = value.temperatureRating;
                stmt.bindLong(53, (long) __tmp_35);
                if (value.title == null) {
                    stmt.bindNull(54);
                } else {
                    stmt.bindString(54, value.title);
                }
                if (value.titlePrefixTag == null) {
                    stmt.bindNull(55);
                } else {
                    stmt.bindString(55, value.titlePrefixTag);
                }
                if (value.trackingPixelUrl == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.trackingPixelUrl);
                }
                long __tmp_36 = value.updated;
                stmt.bindLong(57, __tmp_36);
                // visitUri is the 58th and last column. A new field must be added at the same
                // position in the column list, in this method, in the update binder and in the
                // findById select.
                if (value.visitUri == null) {
                    stmt.bindNull(58);
                } else {
                    stmt.bindString(58, value.visitUri);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ThreadEntity>(database) {
            // Supplies the update SQL used by updateAll for each entity.
            @Override
            public String createQuery() {
                // SET lists the same 58 columns in the same order as the insert, and the WHERE key
                // takes a 59th placeholder. OR ABORT makes a constraint conflict throw. Because
                // updateAll then skips setTransactionSuccessful, the whole batch rolls back, not
                // just the failing row.
                return "UPDATE OR ABORT `threads` SET `threads_id` = ?,`threads_main_group_id` = ?,`threads_merchant_id` = ?,`threads_type` = ?,`threads_user_id` = ?,`threads_is_shipping_free` = ?,`threads_can_vote` = ?,`threads_clearance` = ?,`threads_code` = ?,`threads_comment_count` = ?,`threads_deal_uri` = ?,`threads_discount` = ?,`threads_display_price_as_free` = ?,`threads_display_update_pending` = ?,`threads_editable` = ?,`threads_event_count` = ?,`threads_expiration_date` = ?,`threads_expired` = ?,`threads_featured` = ?,`threads_feed_item_date` = ?,`threads_group_count` = ?,`threads_group_display_summary` = ?,`threads_has_suggested_keywords` = ?,`threads_has_suggestion_cards` = ?,`threads_hot_date` = ?,`threads_icon_detail_url` = ?,`threads_icon_list_url` = ?,`threads_is_free_shipping_voucher` = ?,`threads_is_hot` = ?,`threads_is_nsfw` = ?,`threads_is_super_hot` = ?,`threads_is_trending` = ?,`threads_last_commented` = ?,`threads_link_uri` = ?,`threads_local` = ?,`threads_next_best_price` = ?,`threads_origin` = ?,`threads_percentage_off` = ?,`threads_previous_vote` = ?,`threads_price` = ?,`threads_price_discount` = ?,`threads_price_off` = ?,`threads_saved` = ?,`threads_saved_at` = ?,`threads_shareable_link` = ?,`threads_shipping_price` = ?,`threads_show_bumped_status` = ?,`threads_start_date` = ?,`threads_status` = ?,`threads_submitted` = ?,`threads_sync_date` = ?,`threads_temperature_level` = ?,`threads_temperature_rating` = ?,`threads_title` = ?,`threads_title_prefix_tag` = ?,`threads_tracking_pixel_url` = ?,`threads_updated` = ?,`threads_visit_uri` = ? WHERE `threads_id` = ?";
            }

            // Binds indexes 1 to 58 exactly as the insert binder does, then binds the WHERE key at
            // 59. Changing one binder without the other makes the two write paths store different
            // layouts.
            @Override
            public void bind(SupportSQLiteStatement stmt, ThreadEntity value) {
                // The id is written back into threads_id as the first SET value. Since the WHERE
                // clause matches the same id, an update never moves a row to a new id.
                long __tmp = value.id;
                stmt.bindLong(1, __tmp);
                long __tmp_1 = value.mainGroupId;
                stmt.bindLong(2, __tmp_1);
                long __tmp_2 = value.merchantId;
                stmt.bindLong(3, __tmp_2);
                long __tmp_3 = value.type;
                stmt.bindLong(4, __tmp_3);
                long __tmp_4 = value.userId;
                stmt.bindLong(5, __tmp_4);
                int __tmp_5 = value.isShippingFree ? 1 : 0;
                stmt.bindLong(6, (long) __tmp_5);
                int __tmp_6 = value.canVote ? 1 : 0;
                stmt.bindLong(7, (long) __tmp_6);
                int __tmp_7 = value.clearance ? 1 : 0;
                stmt.bindLong(8, (long) __tmp_7);
                if (value.code == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.code);
                }
                int __tmp_8 = value.commentCount;
                stmt.bindLong(10, (long) __tmp_8);
                if (value.dealUri == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.dealUri);
                }
                if (value.discount == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.discount);
                }
                int __tmp_9 = value.displayPriceAsFree ? 1 : 0;
                stmt.bindLong(13, (long) __tmp_9);
                int __tmp_10 = value.displayUpdatePending ? 1 : 0;
                stmt.bindLong(14, (long) __tmp_10);
                int __tmp_11 = value.editable ? 1 : 0;
                stmt.bindLong(15, (long) __tmp_11);
                int __tmp_12 = value.eventCount;
                stmt.bindLong(16, (long) __tmp_12);
                long __tmp_13 = value.expirationDate;
                stmt.bindLong(17, __tmp_13);
                int __tmp_14 = value.expired ? 1 : 0;
                stmt.bindLong(18, (long) __tmp_14);
                long __tmp_15 = value.featured;
                stmt.bindLong(19, __tmp_15);
                long __tmp_16 = value.feedItemDate;
                stmt.bindLong(20, __tmp_16);
                int __tmp_17 = value.groupCount;
                stmt.bindLong(21, (long) __tmp_17);
                if (value.groupDisplaySummary == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.groupDisplaySummary);
                }
                int __tmp_18 = value.hasSuggestedKeywords ? 1 : 0;
                stmt.bindLong(23, (long) __tmp_18);
                int __tmp_19 = value.hasSuggestionCards ? 1 : 0;
                stmt.bindLong(24, (long) __tmp_19);
                long __tmp_20 = value.hotDate;
                stmt.bindLong(25, __tmp_20);
                if (value.iconDetailUrl == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.iconDetailUrl);
                }
                if (value.iconListUrl == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.iconListUrl);
                }
                int __tmp_21 = value.isFreeShippingVoucher ? 1 : 0;
                stmt.bindLong(28, (long) __tmp_21);
                int __tmp_22 = value.isHot ? 1 : 0;
                stmt.bindLong(29, (long) __tmp_22);
                int __tmp_23 = value.isNsfw ? 1 : 0;
                stmt.bindLong(30, (long) __tmp_23);
                int __tmp_24 = value.isSuperHot ? 1 : 0;
                stmt.bindLong(31, (long) __tmp_24);
                int __tmp_25 = value.isTrending ? 1 : 0;
                stmt.bindLong(32, (long) __tmp_25);
                long __tmp_26 = value.lastCommented;
                stmt.bindLong(33, __tmp_26);
                if (value.linkUri == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.linkUri);
                }
                int __tmp_27 = value.local ? 1 : 0;
                stmt.bindLong(35, (long) __tmp_27);
                if (value.nextBestPrice == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindString(36, value.nextBestPrice);
                }
                if (value.origin == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindString(37, value.origin);
                }
                if (value.percentageOff == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindString(38, value.percentageOff);
                }
                int __tmp_28 = value.previousVote;
                stmt.bindLong(39, (long) __tmp_28);
                if (value.price == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.price);
                }
                if (value.priceDiscount == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.priceDiscount);
                }
                if (value.priceOff == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.priceOff);
                }
                int __tmp_29 = value.saved ? 1 : 0;
                stmt.bindLong(43, (long) __tmp_29);
                long __tmp_30 = value.savedAt;
                stmt.bindLong(44, __tmp_30);
                if (value.shareableLink == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.shareableLink);
                }
                if (value.shippingPrice == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindString(46, value.shippingPrice);
                }
                int __tmp_31 = value.showBumpedStatus ? 1 : 0;
                stmt.bindLong(47, (long) __tmp_31);
                long __tmp_32 = value.startDate;
                stmt.bindLong(48, __tmp_32);
                if (value.status == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindString(49, value.status);
                }
                long __tmp_33 = value.submitted;
                stmt.bindLong(50, __tmp_33);
                long __tmp_34 = value.syncDate;
                stmt.bindLong(51, __tmp_34);
                if (value.temperatureLevel == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.temperatureLevel);
                }
                int __tmp_35 = value.temperatureRating;
                stmt.bindLong(53, (long) __tmp_35);
                if (value.title == null) {
                    stmt.bindNull(54);
                } else {
                    stmt.bindString(54, value.title);
                }
                if (value.titlePrefixTag == null) {
                    stmt.bindNull(55);
                } else {
                    stmt.bindString(55, value.titlePrefixTag);
                }
                if (value.trackingPixelUrl == null) {
                    stmt.bindNull(56);
                } else {
                    stmt.bindString(56, value.trackingPixelUrl);
                }
                long __tmp_36 = value.updated;
                stmt.bindLong(57, __tmp_36);
                if (value.visitUri == null) {
                    stmt.bindNull(58);
                } else {
                    stmt.bindString(58, value.visitUri);
                }
                // Index 59 is the WHERE key. It is the same value.id as index 1, so an entity
                // whose id has no row matches nothing and is skipped silently.
                long __tmp_37 = value.id;
                stmt.bindLong(59, __tmp_37);
            }
        };
        this.updateFlagsStatement = new SharedSQLiteStatement(database) {
            // Supplies the flag-reset SQL that updateFlags binds and runs.
            @Override
            public String createQuery() {
                // The five placeholders are bound in this order by updateFlags: editable, previous
                // vote, saved, can-vote and display-update-pending. With no WHERE clause, every
                // row gets the same values.
                return "UPDATE threads SET threads_editable = ?, threads_previous_vote = ?, threads_saved = ?, threads_can_vote = ?, threads_display_update_pending = ?";
            }
        };
        this.deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            // Supplies the orphan sweep SQL that deleteOrphaned runs.
            @Override
            public String createQuery() {
                // The inner SELECT left-joins threads to eight tables on their thread-id columns
                // and keeps only the rows where every joined side is NULL, meaning no row in that
                // table matched. Activities, thread suggestions and actions are tested through
                // their own id columns, and the other five through their thread-id columns. A
                // thread with several matches in one table can appear more than once in the
                // subquery, but IN only tests membership, so each orphan is deleted once.
                return "DELETE FROM threads WHERE threads_id IN ( SELECT threads_id FROM threads LEFT JOIN thread_lists ON (thread_lists_thread_id = threads_id) LEFT JOIN criteria_thread_list ON (criteria_thread_list_thread_id = threads_id) LEFT JOIN criteria_pinned_thread ON (criteria_pinned_thread_thread_id = threads_id) LEFT JOIN criteria_sponsored_thread ON (criteria_sponsored_thread_thread_id = threads_id) LEFT JOIN pinned_threads ON (pinned_threads_thread_id = threads_id) LEFT JOIN activities ON (activities_thread_id = threads_id) LEFT JOIN thread_suggestions ON (thread_suggestions_display_thread_id = threads_id) LEFT JOIN actions ON (actions_thread_id = threads_id) WHERE thread_lists_thread_id IS NULL AND criteria_thread_list_thread_id IS NULL AND criteria_pinned_thread_thread_id IS NULL AND criteria_sponsored_thread_thread_id IS NULL AND pinned_threads_thread_id IS NULL AND activities_id IS NULL AND thread_suggestions_id IS NULL AND actions_id IS NULL)";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            // Supplies the single-row delete SQL that deleteById binds and runs.
            @Override
            public String createQuery() {
                // Takes one argument, the thread id. If no row has that id, nothing is removed and
                // the count is 0.
                return "DELETE FROM threads WHERE threads_id = ?";
            }
        };
        this.decrementCommentCountStatement = new SharedSQLiteStatement(database) {
            // Supplies the decrement SQL that decrementCommentCount binds and runs.
            @Override
            public String createQuery() {
                // The subtraction happens inside SQLite, so it reads and writes the current stored
                // value in one statement, for example 5 becomes 4. The SQL has no lower clamp, so
                // 0 becomes -1.
                return "UPDATE threads SET threads_comment_count = (threads_comment_count - 1) WHERE threads_id = ?";
            }
        };
    }

    /**
     * Writes every entity in the collection within one transaction, so a failure partway leaves
     * none of them stored. An empty collection opens and commits a transaction that changes
     * nothing.
     */
    @Override
    public void insertAll(Collection<ThreadEntity> value) {
        // Room throws here if the call happens inside a suspending coroutine transaction, where
        // this blocking call is not allowed.
        this.database.assertNotSuspendingTransaction();
        // All the inserts share this one transaction, which commits them as a unit.
        this.database.beginTransaction();
        try {
            // The adapter runs its insert statement once per element, in the collection's
            // iteration order. With OR REPLACE, a later duplicate id overwrites an earlier one
            // from the same batch.
            this.insertAdapter.insert(value);
            // The transaction commits only if this line is reached. If insert throws first,
            // endTransaction in the finally block rolls everything back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Applies the update statement to each entity in one transaction. Entities with no matching
     * row are ignored, and one OR ABORT failure rolls back the whole batch.
     */
    @Override
    public void updateAll(Collection<ThreadEntity> value) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handleMultiple runs the update once per entity and totals the affected rows. That
            // total is discarded here, so callers cannot tell how many rows matched.
            this.updateAdapter.handleMultiple(value);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Resets the five flag columns on every thread row at once. It returns the number of rows
     * changed, which equals the number of rows in threads: with 3 rows it returns 3, and with an
     * empty table it returns 0.
     */
    @Override
    public int updateFlags(boolean editable, int vote, boolean saved, boolean canVote, boolean displayUpdatePending) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands back the cached compiled statement, or a fresh one if the cached one is in
        // use. It must be paired with release, which happens in the finally block.
        SupportSQLiteStatement _stmt = this.updateFlagsStatement.acquire();
        int _argIndex = 1;
        // Binding follows the placeholder order of the flag SQL. Each boolean becomes 1 or 0, for
        // example editable true is bound as 1 at index 1.
        int _tmp = editable ? 1 : 0;
        _stmt.bindLong(_argIndex, (long) _tmp);
        _argIndex = 2;
        // The vote is widened from int and stored as given, so negative values are kept.
        _stmt.bindLong(_argIndex, vote);
        _argIndex = 3;
        int _tmp_1 = saved ? 1 : 0;
        _stmt.bindLong(_argIndex, (long) _tmp_1);
        _argIndex = 4;
        int _tmp_2 = canVote ? 1 : 0;
        _stmt.bindLong(_argIndex, (long) _tmp_2);
        _argIndex = 5;
        int _tmp_3 = displayUpdatePending ? 1 : 0;
        _stmt.bindLong(_argIndex, (long) _tmp_3);
        // All arguments are bound before the transaction begins, so a binding error cannot leave a
        // transaction open.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE changed. That count is
            // returned through the finally block, which still ends the transaction and releases
            // the statement.
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // The statement is released only after endTransaction, so its cached instance can be
            // reused by the next call once the transaction has closed.
            SharedSQLiteStatement shared = this.updateFlagsStatement;
            shared.release(_stmt);
        }
    }

    /**
     * Runs the orphan sweep and returns how many thread rows it deleted. It returns 0 when every
     * thread is referenced from at least one joined table or when threads is empty.
     */
    @Override
    public int deleteOrphaned() {
        this.database.assertNotSuspendingTransaction();
        // No arguments are bound, so the acquired statement runs with its SQL unchanged.
        SupportSQLiteStatement _stmt = this.deleteOrphanedStatement.acquire();
        this.database.beginTransaction();
        int _result;
        try {
            // Any exception from the delete skips setTransactionSuccessful and goes to the catch
            // block below.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            this.deleteOrphanedStatement.release(_stmt);
            throw e;
        }
        // Success path: the transaction commits here and only then is the statement returned for
        // reuse.
        this.database.endTransaction();
        SharedSQLiteStatement shared = this.deleteOrphanedStatement;
        shared.release(_stmt);
        return _result;
    }

    /**
     * Deletes the thread with the given id in its own transaction and returns the row count, which
     * is 0 when no row has that id.
     */
    @Override
    public int deleteById(long threadId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction opens, matching the pattern the other
        // shared-statement methods follow.
        _stmt.bindLong(_argIndex, threadId);
        this.database.beginTransaction();
        try {
            // The count of deleted rows is captured inside the try block and returned after the
            // finally block has committed and released.
            int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement shared = this.deleteByIdStatement;
            shared.release(_stmt);
        }
    }

    /**
     * Lowers the stored comment count of one thread by one. It returns nothing, so an id with no
     * matching row and a successful decrement look the same to the caller.
     */
    @Override
    public void decrementCommentCount(long threadId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.decrementCommentCountStatement.acquire();
        int _argIndex = 1;
        // The single placeholder is the WHERE key. The decrement amount is fixed at one in the
        // SQL.
        _stmt.bindLong(_argIndex, threadId);
        this.database.beginTransaction();
        try {
            // The affected-row count is discarded. Each call subtracts once, so calling it twice
            // for the same id lowers the count by two.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement shared = this.decrementCommentCountStatement;
            shared.release(_stmt);
        }
    }

    /**
     * Deletes every thread whose id is in the list with one IN statement in a single transaction.
     * Unlike the other writes, it compiles a new statement on each call rather than using a shared
     * one.
     */
    @Override
    public void deleteByIds(List<Long> threadIds) {
        // The loop below binds one argument per list element starting at index 1. The SQL built
        // here must therefore carry exactly threadIds.size() placeholders between the opening
        // parenthesis and the closing one.
        String _sql = ScreenArgs.appendPlaceholders(threadIds, ScreenArgs.startBuilder(this.database, "DELETE FROM threads WHERE threads_id IN ("), ")");
        // The statement text depends on the list length, so it cannot be cached like the fixed-SQL
        // statements and is compiled on every call.
        SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // Elements are bound in list order. For [7, null, 9], indexes 1 to 3 receive 7, NULL and
        // 9. Since SQL's IN never matches a NULL, only rows 7 and 9 can be deleted, and duplicate
        // ids simply match the same row again.
        for (Long threadId : threadIds) {
            if (threadId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, threadId.longValue());
            }
            // Advances one index per element, including null elements, so later ids stay on their
            // own placeholders.
            _argIndex++;
        }
        // Binding is finished before the transaction opens, and the delete then commits or rolls
        // back as one unit.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up one thread by id and returns a fully populated ThreadEntity, or null when no row
     * matches.
     */
    @Override
    public ThreadEntity findById(long threadId) {
        // The query is taken from Room's pool sized for one argument, and it must be released
        // after use. Each column is aliased to its own name so that the name-based index lookups
        // below find it.
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT `threads`.`threads_id` AS `threads_id`, `threads`.`threads_main_group_id` AS `threads_main_group_id`, `threads`.`threads_merchant_id` AS `threads_merchant_id`, `threads`.`threads_type` AS `threads_type`, `threads`.`threads_user_id` AS `threads_user_id`, `threads`.`threads_is_shipping_free` AS `threads_is_shipping_free`, `threads`.`threads_can_vote` AS `threads_can_vote`, `threads`.`threads_clearance` AS `threads_clearance`, `threads`.`threads_code` AS `threads_code`, `threads`.`threads_comment_count` AS `threads_comment_count`, `threads`.`threads_deal_uri` AS `threads_deal_uri`, `threads`.`threads_discount` AS `threads_discount`, `threads`.`threads_display_price_as_free` AS `threads_display_price_as_free`, `threads`.`threads_display_update_pending` AS `threads_display_update_pending`, `threads`.`threads_editable` AS `threads_editable`, `threads`.`threads_event_count` AS `threads_event_count`, `threads`.`threads_expiration_date` AS `threads_expiration_date`, `threads`.`threads_expired` AS `threads_expired`, `threads`.`threads_featured` AS `threads_featured`, `threads`.`threads_feed_item_date` AS `threads_feed_item_date`, `threads`.`threads_group_count` AS `threads_group_count`, `threads`.`threads_group_display_summary` AS `threads_group_display_summary`, `threads`.`threads_has_suggested_keywords` AS `threads_has_suggested_keywords`, `threads`.`threads_has_suggestion_cards` AS `threads_has_suggestion_cards`, `threads`.`threads_hot_date` AS `threads_hot_date`, `threads`.`threads_icon_detail_url` AS `threads_icon_detail_url`, `threads`.`threads_icon_list_url` AS `threads_icon_list_url`, `threads`.`threads_is_free_shipping_voucher` AS `threads_is_free_shipping_voucher`, `threads`.`threads_is_hot` AS `threads_is_hot`, `threads`.`threads_is_nsfw` AS `threads_is_nsfw`, `threads`.`threads_is_super_hot` AS `threads_is_super_hot`, `threads`.`threads_is_trending` AS `threads_is_trending`, `threads`.`threads_last_commented` AS `threads_last_commented`, `threads`.`threads_link_uri` AS `threads_link_uri`, `threads`.`threads_local` AS `threads_local`, `threads`.`threads_next_best_price` AS `threads_next_best_price`, `threads`.`threads_origin` AS `threads_origin`, `threads`.`threads_percentage_off` AS `threads_percentage_off`, `threads`.`threads_previous_vote` AS `threads_previous_vote`, `threads`.`threads_price` AS `threads_price`, `threads`.`threads_price_discount` AS `threads_price_discount`, `threads`.`threads_price_off` AS `threads_price_off`, `threads`.`threads_saved` AS `threads_saved`, `threads`.`threads_saved_at` AS `threads_saved_at`, `threads`.`threads_shareable_link` AS `threads_shareable_link`, `threads`.`threads_shipping_price` AS `threads_shipping_price`, `threads`.`threads_show_bumped_status` AS `threads_show_bumped_status`, `threads`.`threads_start_date` AS `threads_start_date`, `threads`.`threads_status` AS `threads_status`, `threads`.`threads_submitted` AS `threads_submitted`, `threads`.`threads_sync_date` AS `threads_sync_date`, `threads`.`threads_temperature_level` AS `threads_temperature_level`, `threads`.`threads_temperature_rating` AS `threads_temperature_rating`, `threads`.`threads_title` AS `threads_title`, `threads`.`threads_title_prefix_tag` AS `threads_title_prefix_tag`, `threads`.`threads_tracking_pixel_url` AS `threads_tracking_pixel_url`, `threads`.`threads_updated` AS `threads_updated`, `threads`.`threads_visit_uri` AS `threads_visit_uri` FROM threads WHERE threads_id = ?", 1);
        int _argIndex = 1;
        // The id fills the only placeholder, at index 1.
        _sql.bindLong(_argIndex, threadId);
        // The check is placed after binding but before any database access, so a call made from a
        // suspending transaction fails before a cursor is opened.
        this.database.assertNotSuspendingTransaction();
        ThreadEntity _result = null;
        // Passing false asks Room not to copy the cursor into memory, and null means the query
        // cannot be cancelled. The cursor stays live until it is closed in the finally block.
        final Cursor _cursor = DBUtil.query(this.database, _sql, false, null);
        try {
            // Each lookup throws if its column name is absent from the result. Renaming a column
            // in the SELECT without updating the matching string here makes every call fail at
            // this point.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            int _cursorIndexOfMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_main_group_id");
            int _cursorIndexOfMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
            int _cursorIndexOfIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
            int _cursorIndexOfCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
            int _cursorIndexOfClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_clearance");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
            int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
            int _cursorIndexOfDealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_deal_uri");
            int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
            int _cursorIndexOfDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
            int _cursorIndexOfDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
            int _cursorIndexOfEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
            int _cursorIndexOfEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
            int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
            int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
            int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
            int _cursorIndexOfFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
            int _cursorIndexOfGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
            int _cursorIndexOfGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_display_summary");
            int _cursorIndexOfHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggested_keywords");
            int _cursorIndexOfHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggestion_cards");
            int _cursorIndexOfHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
            int _cursorIndexOfIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
            int _cursorIndexOfIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
            int _cursorIndexOfIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
            int _cursorIndexOfIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
            int _cursorIndexOfIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
            int _cursorIndexOfIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
            int _cursorIndexOfIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
            int _cursorIndexOfLastCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_last_commented");
            int _cursorIndexOfLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_link_uri");
            int _cursorIndexOfLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
            int _cursorIndexOfNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
            int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
            int _cursorIndexOfPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
            int _cursorIndexOfPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
            int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
            int _cursorIndexOfPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
            int _cursorIndexOfPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
            int _cursorIndexOfSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
            int _cursorIndexOfSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
            int _cursorIndexOfShareableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shareable_link");
            int _cursorIndexOfShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
            int _cursorIndexOfShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
            int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
            int _cursorIndexOfSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
            int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
            int _cursorIndexOfTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
            int _cursorIndexOfTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
            int _cursorIndexOfTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title_prefix_tag");
            int _cursorIndexOfTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_tracking_pixel_url");
            int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
            int _cursorIndexOfVisitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_visit_uri");
            // Only the first row is read. An empty result leaves the result null, and any extra
            // rows are never examined.
            if (_cursor.moveToFirst()) {
                _result = new ThreadEntity();
                // Fields are filled in the same order as the column list. Numeric columns use
                // getLong or getInt to match the Java field's width.
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.mainGroupId = _cursor.getLong(_cursorIndexOfMainGroupId);
                _result.merchantId = _cursor.getLong(_cursorIndexOfMerchantId);
                _result.type = _cursor.getLong(_cursorIndexOfType);
                _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                // Reverses the 1/0 boolean binding: any non-zero stored value gives true, so 1
                // reads as true and 0 reads as false.
                _result.isShippingFree = _cursor.getInt(_cursorIndexOfIsShippingFree) != 0;
                _result.canVote = _cursor.getInt(_cursorIndexOfCanVote) != 0;
                _result.clearance = _cursor.getInt(_cursorIndexOfClearance) != 0;
                // getString returns null for a SQL NULL, so strings stored through bindNull come
                // back as null.
                _result.code = _cursor.getString(_cursorIndexOfCode);
                _result.commentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                _result.dealUri = _cursor.getString(_cursorIndexOfDealUri);
                _result.discount = _cursor.getString(_cursorIndexOfDiscount);
                _result.displayPriceAsFree = _cursor.getInt(_cursorIndexOfDisplayPriceAsFree) != 0;
                _result.displayUpdatePending = _cursor.getInt(_cursorIndexOfDisplayUpdatePending) != 0;
                _result.editable = _cursor.getInt(_cursorIndexOfEditable) != 0;
                _result.eventCount = _cursor.getInt(_cursorIndexOfEventCount);
                _result.expirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
                _result.expired = _cursor.getInt(_cursorIndexOfExpired) != 0;
                _result.featured = _cursor.getLong(_cursorIndexOfFeatured);
                _result.feedItemDate = _cursor.getLong(_cursorIndexOfFeedItemDate);
                _result.groupCount = _cursor.getInt(_cursorIndexOfGroupCount);
                _result.groupDisplaySummary = _cursor.getString(_cursorIndexOfGroupDisplaySummary);
                _result.hasSuggestedKeywords = _cursor.getInt(_cursorIndexOfHasSuggestedKeywords) != 0;
                _result.hasSuggestionCards = _cursor.getInt(_cursorIndexOfHasSuggestionCards) != 0;
                _result.hotDate = _cursor.getLong(_cursorIndexOfHotDate);
                _result.iconDetailUrl = _cursor.getString(_cursorIndexOfIconDetailUrl);
                _result.iconListUrl = _cursor.getString(_cursorIndexOfIconListUrl);
                _result.isFreeShippingVoucher = _cursor.getInt(_cursorIndexOfIsFreeShippingVoucher) != 0;
                _result.isHot = _cursor.getInt(_cursorIndexOfIsHot) != 0;
                _result.isNsfw = _cursor.getInt(_cursorIndexOfIsNsfw) != 0;
                _result.isSuperHot = _cursor.getInt(_cursorIndexOfIsSuperHot) != 0;
                _result.isTrending = _cursor.getInt(_cursorIndexOfIsTrending) != 0;
                _result.lastCommented = _cursor.getLong(_cursorIndexOfLastCommented);
                _result.linkUri = _cursor.getString(_cursorIndexOfLinkUri);
                _result.local = _cursor.getInt(_cursorIndexOfLocal) != 0;
                _result.nextBestPrice = _cursor.getString(_cursorIndexOfNextBestPrice);
                _result.origin = _cursor.getString(_cursorIndexOfOrigin);
                _result.percentageOff = _cursor.getString(_cursorIndexOfPercentageOff);
                _result.previousVote = _cursor.getInt(_cursorIndexOfPreviousVote);
                _result.price = _cursor.getString(_cursorIndexOfPrice);
                _result.priceDiscount = _cursor.getString(_cursorIndexOfPriceDiscount);
                _result.priceOff = _cursor.getString(_cursorIndexOfPriceOff);
                _result.saved = _cursor.getInt(_cursorIndexOfSaved) != 0;
                _result.savedAt = _cursor.getLong(_cursorIndexOfSavedAt);
                _result.shareableLink = _cursor.getString(_cursorIndexOfShareableLink);
                _result.shippingPrice = _cursor.getString(_cursorIndexOfShippingPrice);
                _result.showBumpedStatus = _cursor.getInt(_cursorIndexOfShowBumpedStatus) != 0;
                _result.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                _result.status = _cursor.getString(_cursorIndexOfStatus);
                _result.submitted = _cursor.getLong(_cursorIndexOfSubmitted);
                _result.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                _result.temperatureLevel = _cursor.getString(_cursorIndexOfTemperatureLevel);
                _result.temperatureRating = _cursor.getInt(_cursorIndexOfTemperatureRating);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.titlePrefixTag = _cursor.getString(_cursorIndexOfTitlePrefixTag);
                _result.trackingPixelUrl = _cursor.getString(_cursorIndexOfTrackingPixelUrl);
                _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
                _result.visitUri = _cursor.getString(_cursorIndexOfVisitUri);
            } else {
                // No matching row: the caller receives null rather than an empty entity.
                _result = null;
            }
        } finally {
            // The cursor is closed before the query is released back to Room's pool. Neither may
            // be used after this block, and both steps run even when mapping throws.
            _cursor.close();
            _sql.release();
        }
        // The entity is fully built before it is returned, and it does not depend on the closed
        // cursor.
        return _result;
    }
}
