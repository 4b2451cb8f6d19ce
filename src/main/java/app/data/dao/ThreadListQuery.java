/*
 * Loads sponsored-thread results in a single transaction. A prepared Room query runs once, and a
 * first scan of its rows gathers the distinct user and merchant ids they reference. Those id maps
 * go to the DAO's bulk loaders. A second scan over the same cursor then builds one
 * ThreadFromCriteriaSponsoredThread per row. Each result pairs an optional
 * CriteriaSponsoredThreadEntity and an optional ThreadEntity with the user and merchant found in
 * the maps for that row's ids. The query is kept for the life of this callable and released only
 * when the callable is finalized.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import app.database.aggregates.ThreadFromCriteriaSponsoredThread;
import app.database.aggregates.UserLight;
import app.search.suggestion.model.CriteriaSponsoredThreadEntity;
import app.search.suggestion.model.Merchant;
import app.search.suggestion.model.ThreadEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;


public class ThreadListQuery implements Callable<List<ThreadFromCriteriaSponsoredThread>>
{
    /**
     * Supplies the database whose transaction call() opens and the bulk loaders for users and
     * merchants.
     */
    public final SponsoredThreadDao dao;
    /**
     * Prepared query. Its rows must carry every criteria_sponsored_thread_ and threads_ column
     * read below, or getColumnIndexOrThrow fails.
     */
    public final RoomSQLiteQuery query;

    public ThreadListQuery(SponsoredThreadDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Returns an empty list when the query yields no rows: both passes then do nothing, and the
     * loaders receive empty maps.
     */
    @Override
    public List<ThreadFromCriteriaSponsoredThread> call()
    {
        // Opening the transaction first means the main query and the loader calls that follow all
        // run while this one transaction is open.
        dao.__db.beginTransaction();
        try{
            // The cursor is closed by the inner finally whether or not mapping succeeds.
            final Cursor cursor = DBUtil.query(dao.__db, this.query, true, null);

            try {
                // Every index is resolved once by column name before any row is read. A missing
                // column throws IllegalArgumentException here, before any mapping starts, so the
                // query text and these names must stay in step.
                int sponsoredCriteriaHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_criteria_hash");
                int sponsoredBannerHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_banner_hash");
                int sponsoredPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_position");
                int sponsoredIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_id");
                int sponsoredAdUnitIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_ad_unit_id");
                int sponsoredNativeAdFormatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_native_ad_format_id");
                int sponsoredCustomTargetingValuesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_custom_targeting_values");
                int sponsoredTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_title");
                int sponsoredInformationButtonDestinationHashIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_information_button_destination_hash");
                int sponsoredThreadIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_thread_id");
                int sponsoredThreadUtmIndex = CursorUtil.getColumnIndexOrThrow(cursor, "criteria_sponsored_thread_thread_utm");
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_id");
                int mainGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_main_group_id");
                int merchantIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_merchant_id");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_type");
                int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_user_id");
                int isShippingFreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_shipping_free");
                int canVoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_can_vote");
                int clearanceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_clearance");
                int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_code");
                int commentCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_comment_count");
                int dealUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_deal_uri");
                int discountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_discount");
                int displayPriceAsFreeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_display_price_as_free");
                int displayUpdatePendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_display_update_pending");
                int editableIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_editable");
                int eventCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_event_count");
                int expirationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_expiration_date");
                int expiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_expired");
                int featuredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_featured");
                int feedItemDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_feed_item_date");
                int groupCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_group_count");
                int groupDisplaySummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_group_display_summary");
                int hasSuggestedKeywordsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_has_suggested_keywords");
                int hasSuggestionCardsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_has_suggestion_cards");
                int hotDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_hot_date");
                int iconDetailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_icon_detail_url");
                int iconListUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_icon_list_url");
                int isFreeShippingVoucherIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_free_shipping_voucher");
                int isHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_hot");
                int isNsfwIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_nsfw");
                int isSuperHotIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_super_hot");
                int isTrendingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_is_trending");
                int lastCommentedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_last_commented");
                int linkUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_link_uri");
                int localIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_local");
                int nextBestPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_next_best_price");
                int originIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_origin");
                int percentageOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_percentage_off");
                int previousVoteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_previous_vote");
                int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_price");
                int priceDiscountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_price_discount");
                int priceOffIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_price_off");
                int savedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_saved");
                int savedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_saved_at");
                int shareableLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_shareable_link");
                int shippingPriceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_shipping_price");
                int showBumpedStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_show_bumped_status");
                int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_start_date");
                int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_status");
                int submittedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_submitted");
                int syncDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_sync_date");
                int temperatureLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_temperature_level");
                int temperatureRatingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_temperature_rating");
                int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_title");
                int titlePrefixTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_title_prefix_tag");
                int trackingPixelUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_tracking_pixel_url");
                int updatedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_updated");
                int visitUriIndex = CursorUtil.getColumnIndexOrThrow(cursor, "threads_visit_uri");
                // During the first pass these maps act as id sets with every value null. For rows
                // with user ids 5, 5 and 9, the map ends up with only the keys 5 and 9, so each id
                // is passed on once.
                HashMap<Long, UserLight> users = new HashMap<Long, UserLight>();
                HashMap<Long, Merchant> merchants = new HashMap<Long, Merchant>();

                // First pass: collect the keys of the related users and merchants
                while(cursor.moveToNext())
                {
                    // A NULL user id is skipped rather than read, because getLong could turn it
                    // into 0 and add a spurious key 0.
                    if (!cursor.isNull(userIdIndex))
                    {
                        users.put(cursor.getLong(userIdIndex), null);
                    }

                    if (!cursor.isNull(merchantIdIndex))
                    {
                        merchants.put(cursor.getLong(merchantIdIndex), null);
                    }
                }

                // Rewinds to before the first row so the second loop's first moveToNext lands on
                // row 0 again. Without this, the second loop would see no rows and the result
                // would be empty.
                cursor.moveToPosition(-1);
                // Both maps are passed with their collected keys. The second pass only reads them
                // with get, so whatever these calls store under an id is what gets attached, and
                // an id still mapped to null gives a null user or merchant.
                this.dao.loadUsersById(users);
                dao.loadMerchantsById(merchants);

                // Sized to the row count because the second pass adds exactly one result per row.
                ArrayList<ThreadFromCriteriaSponsoredThread> result = new ArrayList<>(cursor.getCount());

                while(cursor.moveToNext())
                {
                    CriteriaSponsoredThreadEntity sponsoredThread;
                    // The sponsored part is treated as absent only when every
                    // criteria_sponsored_thread_ column is NULL. A single non-NULL column, such as
                    // only a title, is enough to build the entity, and its other string fields are
                    // then null.
                    if (cursor.isNull(sponsoredCriteriaHashIndex) && cursor.isNull(sponsoredBannerHashIndex) && cursor.isNull(sponsoredPositionIndex) && cursor.isNull(sponsoredIdIndex) && cursor.isNull(sponsoredAdUnitIdIndex) && cursor.isNull(sponsoredNativeAdFormatIdIndex) && cursor.isNull(sponsoredCustomTargetingValuesIndex) && cursor.isNull(sponsoredTitleIndex) && cursor.isNull(sponsoredInformationButtonDestinationHashIndex) && cursor.isNull(sponsoredThreadIdIndex) && cursor.isNull(sponsoredThreadUtmIndex)) {
                        sponsoredThread = null;
                    } else {
                        String criteriaHash = cursor.getString(sponsoredCriteriaHashIndex);
                        String bannerHash = cursor.getString(sponsoredBannerHashIndex);
                        // position is read with getInt, so a NULL position becomes 0 rather than
                        // null. threadId below, by contrast, keeps NULL as a null Long.
                        int position = cursor.getInt(sponsoredPositionIndex);
                        String id = cursor.getString(sponsoredIdIndex);
                        String adUnitId = cursor.getString(sponsoredAdUnitIdIndex);
                        String nativeAdFormatId = cursor.getString(sponsoredNativeAdFormatIdIndex);
                        String customTargetingValues = cursor.getString(sponsoredCustomTargetingValuesIndex);
                        String title = cursor.getString(sponsoredTitleIndex);
                        String informationButtonDestinationHash = cursor.getString(sponsoredInformationButtonDestinationHashIndex);
                        Long threadId = cursor.isNull(sponsoredThreadIdIndex) ? null : Long.valueOf(cursor.getLong(sponsoredThreadIdIndex));
                        String threadUtm = cursor.getString(sponsoredThreadUtmIndex);
                        sponsoredThread = new CriteriaSponsoredThreadEntity(criteriaHash, bannerHash, position, id, adUnitId, nativeAdFormatId, customTargetingValues, title, informationButtonDestinationHash, threadId, threadUtm);
                    }

                    ThreadEntity thread;
                    // A ThreadEntity is built if any threads_ column is non-NULL. Only a row where
                    // every threads_ column is NULL yields a null thread.
                    if (!cursor.isNull(idIndex) || !cursor.isNull(mainGroupIdIndex) || !cursor.isNull(merchantIdIndex) || !cursor.isNull(typeIndex) || !cursor.isNull(userIdIndex) || !cursor.isNull(isShippingFreeIndex) || !cursor.isNull(canVoteIndex) || !cursor.isNull(clearanceIndex) || !cursor.isNull(codeIndex) || !cursor.isNull(commentCountIndex) || !cursor.isNull(dealUriIndex) || !cursor.isNull(discountIndex) || !cursor.isNull(displayPriceAsFreeIndex) || !cursor.isNull(displayUpdatePendingIndex) || !cursor.isNull(editableIndex) || !cursor.isNull(eventCountIndex) || !cursor.isNull(expirationDateIndex) || !cursor.isNull(expiredIndex) || !cursor.isNull(featuredIndex) || !cursor.isNull(feedItemDateIndex) || !cursor.isNull(groupCountIndex) || !cursor.isNull(groupDisplaySummaryIndex) || !cursor.isNull(hasSuggestedKeywordsIndex) || !cursor.isNull(hasSuggestionCardsIndex) || !cursor.isNull(hotDateIndex) || !cursor.isNull(iconDetailUrlIndex) || !cursor.isNull(iconListUrlIndex) || !cursor.isNull(isFreeShippingVoucherIndex) || !cursor.isNull(isHotIndex) || !cursor.isNull(isNsfwIndex) || !cursor.isNull(isSuperHotIndex) || !cursor.isNull(isTrendingIndex) || !cursor.isNull(lastCommentedIndex) || !cursor.isNull(linkUriIndex) || !cursor.isNull(localIndex) || !cursor.isNull(nextBestPriceIndex) || !cursor.isNull(originIndex) || !cursor.isNull(percentageOffIndex) || !cursor.isNull(previousVoteIndex) || !cursor.isNull(priceIndex) || !cursor.isNull(priceDiscountIndex) || !cursor.isNull(priceOffIndex) || !cursor.isNull(savedIndex) || !cursor.isNull(savedAtIndex) || !cursor.isNull(shareableLinkIndex) || !cursor.isNull(shippingPriceIndex) || !cursor.isNull(showBumpedStatusIndex) || !cursor.isNull(startDateIndex) || !cursor.isNull(statusIndex) || !cursor.isNull(submittedIndex) || !cursor.isNull(syncDateIndex) || !cursor.isNull(temperatureLevelIndex) || !cursor.isNull(temperatureRatingIndex) || !cursor.isNull(titleIndex) || !cursor.isNull(titlePrefixTagIndex) || !cursor.isNull(trackingPixelUrlIndex) || !cursor.isNull(updatedIndex) || !cursor.isNull(visitUriIndex)) {
                        thread = new ThreadEntity();
                        // Numeric columns are read into primitive fields, so inside a built thread
                        // a NULL numeric column comes back as 0 rather than as an absent value.
                        thread.id = cursor.getLong(idIndex);
                        thread.mainGroupId = cursor.getLong(mainGroupIdIndex);
                        thread.merchantId = cursor.getLong(merchantIdIndex);
                        thread.type = cursor.getLong(typeIndex);
                        thread.userId = cursor.getLong(userIdIndex);
                        // Flags are stored as integers and any non-zero value counts as true: 1 or
                        // 2 give true, and 0 or NULL gives false.
                        thread.isShippingFree = cursor.getInt(isShippingFreeIndex) != 0;
                        thread.canVote = cursor.getInt(canVoteIndex) != 0;
                        thread.clearance = cursor.getInt(clearanceIndex) != 0;
                        thread.code = cursor.getString(codeIndex);
                        thread.commentCount = cursor.getInt(commentCountIndex);
                        thread.dealUri = cursor.getString(dealUriIndex);
                        thread.discount = cursor.getString(discountIndex);
                        thread.displayPriceAsFree = cursor.getInt(displayPriceAsFreeIndex) != 0;
                        thread.displayUpdatePending = cursor.getInt(displayUpdatePendingIndex) != 0;
                        thread.editable = cursor.getInt(editableIndex) != 0;
                        thread.eventCount = cursor.getInt(eventCountIndex);
                        thread.expirationDate = cursor.getLong(expirationDateIndex);
                        thread.expired = cursor.getInt(expiredIndex) != 0;
                        thread.featured = cursor.getLong(featuredIndex);
                        thread.feedItemDate = cursor.getLong(feedItemDateIndex);
                        thread.groupCount = cursor.getInt(groupCountIndex);
                        thread.groupDisplaySummary = cursor.getString(groupDisplaySummaryIndex);
                        thread.hasSuggestedKeywords = cursor.getInt(hasSuggestedKeywordsIndex) != 0;
                        thread.hasSuggestionCards = cursor.getInt(hasSuggestionCardsIndex) != 0;
                        thread.hotDate = cursor.getLong(hotDateIndex);
                        thread.iconDetailUrl = cursor.getString(iconDetailUrlIndex);
                        thread.iconListUrl = cursor.getString(iconListUrlIndex);
                        thread.isFreeShippingVoucher = cursor.getInt(isFreeShippingVoucherIndex) != 0;
                        thread.isHot = cursor.getInt(isHotIndex) != 0;
                        thread.isNsfw = cursor.getInt(isNsfwIndex) != 0;
                        thread.isSuperHot = cursor.getInt(isSuperHotIndex) != 0;
                        thread.isTrending = cursor.getInt(isTrendingIndex) != 0;
                        thread.lastCommented = cursor.getLong(lastCommentedIndex);
                        thread.linkUri = cursor.getString(linkUriIndex);
                        thread.local = cursor.getInt(localIndex) != 0;
                        thread.nextBestPrice = cursor.getString(nextBestPriceIndex);
                        thread.origin = cursor.getString(originIndex);
                        thread.percentageOff = cursor.getString(percentageOffIndex);
                        thread.previousVote = cursor.getInt(previousVoteIndex);
                        thread.price = cursor.getString(priceIndex);
                        thread.priceDiscount = cursor.getString(priceDiscountIndex);
                        thread.priceOff = cursor.getString(priceOffIndex);
                        thread.saved = cursor.getInt(savedIndex) != 0;
                        thread.savedAt = cursor.getLong(savedAtIndex);
                        thread.shareableLink = cursor.getString(shareableLinkIndex);
                        thread.shippingPrice = cursor.getString(shippingPriceIndex);
                        thread.showBumpedStatus = cursor.getInt(showBumpedStatusIndex) != 0;
                        thread.startDate = cursor.getLong(startDateIndex);
                        thread.status = cursor.getString(statusIndex);
                        thread.submitted = cursor.getLong(submittedIndex);
                        thread.syncDate = cursor.getLong(syncDateIndex);
                        thread.temperatureLevel = cursor.getString(temperatureLevelIndex);
                        thread.temperatureRating = cursor.getInt(temperatureRatingIndex);
                        thread.title = cursor.getString(titleIndex);
                        thread.titlePrefixTag = cursor.getString(titlePrefixTagIndex);
                        thread.trackingPixelUrl = cursor.getString(trackingPixelUrlIndex);
                        thread.updated = cursor.getLong(updatedIndex);
                        thread.visitUri = cursor.getString(visitUriIndex);
                    } else {
                        thread = null;
                    }

                    UserLight user;
                    // User and merchant are looked up from the row's own id columns, not from the
                    // built thread. A row with threads_user_id 9 gets users.get(9L), and a NULL id
                    // gives null without touching the map.
                    if (!cursor.isNull(userIdIndex)) {
                        user = users.get(cursor.getLong(userIdIndex));
                    } else {
                        user = null;
                    }

                    Merchant merchant;
                    if (!cursor.isNull(merchantIdIndex)) {
                        merchant = merchants.get(cursor.getLong(merchantIdIndex));
                    } else {
                        merchant = null;
                    }

                    // Every row yields one result, even when all four parts are null.
                    result.add(new ThreadFromCriteriaSponsoredThread(sponsoredThread, thread, user, merchant));
                }

                // Marked successful only after every row is mapped. An exception during mapping
                // skips this line, and the outer finally then ends the transaction without
                // success.
                dao.__db.setTransactionSuccessful();
                return result;
            } finally {
                // The cursor is closed before the outer finally ends the transaction, on both the
                // normal path and the failing path.
                cursor.close();
            }
        }
        finally {
            // Runs on every exit, including a failure in the query itself, so the transaction
            // opened at the start of call() is never left open.
            dao.__db.endTransaction();
        }
    }

    @Override
    public void finalize() {
        // The query is released here rather than at the end of call(), so the same callable can
        // run it more than once. After release, Room may hand this RoomSQLiteQuery to other
        // queries, so it must not be run again through this object.
        this.query.release();
    }
}
