/*
 * Reads and deletes rows of the criteria_pinned_thread table through Room, and joins each pinned
 * row with its thread, the thread's user and its merchant. Three delete statements are built once
 * in the constructor and kept as shared statements. Each method acquires one, binds it, runs it
 * inside a transaction, and releases it in a finally block so it can be reused. findByCriteriaHash
 * returns a Flow that re-runs its join whenever any of the five tables it reads changes. For each
 * run it scans the cursor twice: the first pass collects user and merchant ids, loadUsers and
 * loadMerchants then fill those ids in bulk, and the second pass builds the result rows.
 */
package app.data.dao;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.aggregates.ThreadFromCriteriaPinnedThread;
import app.database.aggregates.UserLight;
import app.search.suggestion.model.CriteriaPinnedThreadEntity;
import app.search.suggestion.model.Merchant;
import app.search.suggestion.model.ThreadEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PinnedThreadDaoImpl implements CriteriaSponsoredDao {
  /**
   * Database that every statement and query here runs against. Each write is wrapped in a
   * beginTransaction/endTransaction pair on this handle. setTransactionSuccessful must be called
   * before endTransaction, or the work is rolled back.
   */
  public final RoomDatabase __db;

  /**
   * Shared statement that deletes every pinned row carrying one criteria hash. It is used by
   * deleteByCriteriaHash. Room compiles it when first acquired and hands the same compiled
   * statement back after each release, so every acquire needs a matching release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByCriteriaHash;

  /**
   * Shared statement with one placeholder, compared against criteria_pinned_thread_thread_id. The
   * only method shown that acquires it is deleteOlderThan.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;

  /**
   * Shared statement with no parameters that removes pinned rows whose criteria hash has no
   * matching row in criteria_thread_list_order. It is run by count().
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphaned;

  public PinnedThreadDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass whose createQuery supplies the SQL. Room calls it lazily when the
    // statement is first compiled, not here in the constructor.
    this.__preparedStmtOfDeleteByCriteriaHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound at index 1. The surrounding newlines and spaces are
        // whitespace only and do not change the SQL.
        final String _query = "\n"
                + "            DELETE FROM criteria_pinned_thread\n"
                + "            WHERE criteria_pinned_thread_criteria_hash = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE FROM criteria_pinned_thread\n"
                + "            WHERE criteria_pinned_thread_thread_id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphaned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The LEFT JOIN keeps every pinned row, and the right-hand hash is NULL where no
        // list-order row shares the hash. The IN subquery therefore selects exactly the orphaned
        // hashes. For example, if hashes A and B are pinned but only A has a list-order row, every
        // row with hash B is deleted and the A rows stay.
        final String _query = "\n"
                + "            DELETE FROM criteria_pinned_thread\n"
                + "            WHERE criteria_pinned_thread_criteria_hash IN (\n"
                + "            SELECT criteria_pinned_thread_criteria_hash\n"
                + "            FROM criteria_pinned_thread\n"
                + "            LEFT JOIN criteria_thread_list_order\n"
                + "                ON criteria_thread_list_order_criteria_hash = criteria_pinned_thread_criteria_hash\n"
                + "            WHERE criteria_thread_list_order_criteria_hash IS NULL)\n"
                + "        ";
        return _query;
      }
    };
  }

  /**
   * Blocking call that binds thresholdInMillis as the single parameter of the statement held in
   * __preparedStmtOfDeleteByThreadId. Rows whose criteria_pinned_thread_thread_id equals that
   * number are deleted, and the method returns nothing.
   */
  @Override
  public void deleteOlderThan(final long thresholdInMillis) {
    // Blocking DAO methods must not run inside a suspending Room transaction, and this check
    // throws if they do. Without it, the call could block the transaction's dispatcher thread.
    __db.assertNotSuspendingTransaction();
    // Acquiring takes the compiled statement for exclusive use until it is released in the finally
    // block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThreadId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, thresholdInMillis);
    // The transaction is opened after binding, so a failure while binding leaves no transaction
    // open. The statement is still released, because the release sits in the same finally block.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marks the transaction for commit. If executeUpdateDelete throws, this line is skipped and
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, and both run even on an exception. Skipping the
      // release would stop this shared statement from being handed back for reuse.
      __preparedStmtOfDeleteByThreadId.release(_stmt);
    }
  }

  /**
   * Suspending delete in Kotlin's compiled form. The trailing Continuation carries the coroutine,
   * and the Object return is either Unit or the suspension marker. CoroutinesRoom.execute runs the
   * Callable off the caller's thread, and passing true marks the work as inside a transaction for
   * Room's dispatcher choice.
   */
  @Override
  public Object deleteByCriteriaHash(String criteriaHash, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCriteriaHash.acquire();
        int _argIndex = 1;
        // A null hash is bound as SQL NULL. Because "= NULL" is never true in SQL, a null
        // criteriaHash deletes no rows.
        if (criteriaHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, criteriaHash);
        }
        // The Callable also opens its own explicit transaction around the single delete. Commit
        // and rollback follow the same pattern as the blocking methods.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // Returning inside the try still runs the finally block, so the transaction is ended and
          // the statement is released before the value reaches the coroutine.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByCriteriaHash.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Runs the orphan-removal statement and returns executeUpdateDelete's result, which is the
   * number of rows it deleted. A table with no orphaned hashes yields 0.
   */
  @Override
  public int count() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphaned.acquire();
    __db.beginTransaction();
    try {
      // The count is captured before setTransactionSuccessful. It is returned only after the
      // finally block has committed and released the statement.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrphaned.release(_stmt);
    }
  }

  /**
   * Returns a Flow of pinned threads for one criteria hash, ordered by position. Building the Flow
   * runs no query. The Callable below runs on each collection and again after each change to an
   * observed table.
   */
  @Override
  public Flow<List<ThreadFromCriteriaPinnedThread>> findByCriteriaHash(String criteriaHash) {
    // INNER JOIN drops pinned rows whose thread is absent from threads. LEFT JOIN keeps rows
    // without a metadata entry, and the hidden test passes for those because the column is NULL. A
    // row is excluded only when pinned_threads_metadata_hidden equals 1. The explicit AS aliases
    // give the cursor the column names looked up below.
    final String _sql = "\n"
            + "            SELECT `criteria_pinned_thread`.`criteria_pinned_thread_criteria_hash` AS `criteria_pinned_thread_criteria_hash`, `criteria_pinned_thread`.`criteria_pinned_thread_thread_id` AS `criteria_pinned_thread_thread_id`, `criteria_pinned_thread`.`criteria_pinned_thread_position` AS `criteria_pinned_thread_position`, `criteria_pinned_thread`.`criteria_pinned_thread_display_date_in_milliseconds` AS `criteria_pinned_thread_display_date_in_milliseconds`, `criteria_pinned_thread`.`criteria_pinned_thread_title` AS `criteria_pinned_thread_title`, `criteria_pinned_thread`.`criteria_pinned_thread_thread_utm` AS `criteria_pinned_thread_thread_utm`, `threads`.`threads_id` AS `threads_id`, `threads`.`threads_main_group_id` AS `threads_main_group_id`, `threads`.`threads_merchant_id` AS `threads_merchant_id`, `threads`.`threads_type` AS `threads_type`, `threads`.`threads_user_id` AS `threads_user_id`, `threads`.`threads_is_shipping_free` AS `threads_is_shipping_free`, `threads`.`threads_can_vote` AS `threads_can_vote`, `threads`.`threads_clearance` AS `threads_clearance`, `threads`.`threads_code` AS `threads_code`, `threads`.`threads_comment_count` AS `threads_comment_count`, `threads`.`threads_deal_uri` AS `threads_deal_uri`, `threads`.`threads_discount` AS `threads_discount`, `threads`.`threads_display_price_as_free` AS `threads_display_price_as_free`, `threads`.`threads_display_update_pending` AS `threads_display_update_pending`, `threads`.`threads_editable` AS `threads_editable`, `threads`.`threads_event_count` AS `threads_event_count`, `threads`.`threads_expiration_date` AS `threads_expiration_date`, `threads`.`threads_expired` AS `threads_expired`, `threads`.`threads_featured` AS `threads_featured`, `threads`.`threads_feed_item_date` AS `threads_feed_item_date`, `threads`.`threads_group_count` AS `threads_group_count`, `threads`.`threads_group_display_summary` AS `threads_group_display_summary`, `threads`.`threads_has_suggested_keywords` AS `threads_has_suggested_keywords`, `threads`.`threads_has_suggestion_cards` AS `threads_has_suggestion_cards`, `threads`.`threads_hot_date` AS `threads_hot_date`, `threads`.`threads_icon_detail_url` AS `threads_icon_detail_url`, `threads`.`threads_icon_list_url` AS `threads_icon_list_url`, `threads`.`threads_is_free_shipping_voucher` AS `threads_is_free_shipping_voucher`, `threads`.`threads_is_hot` AS `threads_is_hot`, `threads`.`threads_is_nsfw` AS `threads_is_nsfw`, `threads`.`threads_is_super_hot` AS `threads_is_super_hot`, `threads`.`threads_is_trending` AS `threads_is_trending`, `threads`.`threads_last_commented` AS `threads_last_commented`, `threads`.`threads_link_uri` AS `threads_link_uri`, `threads`.`threads_local` AS `threads_local`, `threads`.`threads_next_best_price` AS `threads_next_best_price`, `threads`.`threads_origin` AS `threads_origin`, `threads`.`threads_percentage_off` AS `threads_percentage_off`, `threads`.`threads_previous_vote` AS `threads_previous_vote`, `threads`.`threads_price` AS `threads_price`, `threads`.`threads_price_discount` AS `threads_price_discount`, `threads`.`threads_price_off` AS `threads_price_off`, `threads`.`threads_saved` AS `threads_saved`, `threads`.`threads_saved_at` AS `threads_saved_at`, `threads`.`threads_shareable_link` AS `threads_shareable_link`, `threads`.`threads_shipping_price` AS `threads_shipping_price`, `threads`.`threads_show_bumped_status` AS `threads_show_bumped_status`, `threads`.`threads_start_date` AS `threads_start_date`, `threads`.`threads_status` AS `threads_status`, `threads`.`threads_submitted` AS `threads_submitted`, `threads`.`threads_sync_date` AS `threads_sync_date`, `threads`.`threads_temperature_level` AS `threads_temperature_level`, `threads`.`threads_temperature_rating` AS `threads_temperature_rating`, `threads`.`threads_title` AS `threads_title`, `threads`.`threads_title_prefix_tag` AS `threads_title_prefix_tag`, `threads`.`threads_tracking_pixel_url` AS `threads_tracking_pixel_url`, `threads`.`threads_updated` AS `threads_updated`, `threads`.`threads_visit_uri` AS `threads_visit_uri`\n"
            + "            FROM criteria_pinned_thread\n"
            + "            INNER JOIN threads\n"
            + "                ON criteria_pinned_thread_thread_id = threads_id\n"
            + "            LEFT JOIN pinned_threads_metadata\n"
            + "                ON criteria_pinned_thread_thread_id = pinned_threads_metadata_thread_id\n"
            + "            WHERE criteria_pinned_thread_criteria_hash = ?\n"
            + "                AND (pinned_threads_metadata_hidden IS NULL OR pinned_threads_metadata_hidden != 1)\n"
            + "            ORDER BY criteria_pinned_thread_position ASC\n"
            + "        ";
    // One query object serves every emission of the Flow, so the argument is bound once here. It
    // is returned to Room's pool in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null hash is bound as NULL, so under SQL "=" semantics the Flow emits empty lists.
    if (criteriaHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, criteriaHash);
    }
    // These are the tables whose invalidation makes the Flow re-run the Callable. users and
    // merchants are listed because loadUsers and loadMerchants read them, even though the main SQL
    // does not. Passing true runs the query inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"users","merchants","criteria_pinned_thread","threads","pinned_threads_metadata"}, new Callable<List<ThreadFromCriteriaPinnedThread>>() {
      @Override
      public List<ThreadFromCriteriaPinnedThread> call() throws Exception {
        // The main query and both bulk loads run in one transaction. All three reads therefore see
        // the same database state, and a thread cannot point at a user changed between them.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow fails fast with an exception if the aliased column is missing
            // from the result. This differs from the -1 tolerance used in the loaders.
            final int _cursorIndexOfCriteriaPinnedThreadCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_pinned_thread_criteria_hash");
            final int _cursorIndexOfCriteriaPinnedThreadThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_pinned_thread_thread_id");
            final int _cursorIndexOfCriteriaPinnedThreadPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_pinned_thread_position");
            final int _cursorIndexOfCriteriaPinnedThreadDisplayDateInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_pinned_thread_display_date_in_milliseconds");
            final int _cursorIndexOfCriteriaPinnedThreadTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_pinned_thread_title");
            final int _cursorIndexOfCriteriaPinnedThreadThreadUtm = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_pinned_thread_thread_utm");
            final int _cursorIndexOfThreadsId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_id");
            final int _cursorIndexOfThreadsMainGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_main_group_id");
            final int _cursorIndexOfThreadsMerchantId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_merchant_id");
            final int _cursorIndexOfThreadsType = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_type");
            final int _cursorIndexOfThreadsUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_user_id");
            final int _cursorIndexOfThreadsIsShippingFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_shipping_free");
            final int _cursorIndexOfThreadsCanVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_can_vote");
            final int _cursorIndexOfThreadsClearance = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_clearance");
            final int _cursorIndexOfThreadsCode = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_code");
            final int _cursorIndexOfThreadsCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_comment_count");
            final int _cursorIndexOfThreadsDealUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_deal_uri");
            final int _cursorIndexOfThreadsDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_discount");
            final int _cursorIndexOfThreadsDisplayPriceAsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_price_as_free");
            final int _cursorIndexOfThreadsDisplayUpdatePending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_display_update_pending");
            final int _cursorIndexOfThreadsEditable = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_editable");
            final int _cursorIndexOfThreadsEventCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_event_count");
            final int _cursorIndexOfThreadsExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expiration_date");
            final int _cursorIndexOfThreadsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_expired");
            final int _cursorIndexOfThreadsFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_featured");
            final int _cursorIndexOfThreadsFeedItemDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_feed_item_date");
            final int _cursorIndexOfThreadsGroupCount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_count");
            final int _cursorIndexOfThreadsGroupDisplaySummary = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_group_display_summary");
            final int _cursorIndexOfThreadsHasSuggestedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggested_keywords");
            final int _cursorIndexOfThreadsHasSuggestionCards = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_has_suggestion_cards");
            final int _cursorIndexOfThreadsHotDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_hot_date");
            final int _cursorIndexOfThreadsIconDetailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_detail_url");
            final int _cursorIndexOfThreadsIconListUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_icon_list_url");
            final int _cursorIndexOfThreadsIsFreeShippingVoucher = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_free_shipping_voucher");
            final int _cursorIndexOfThreadsIsHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_hot");
            final int _cursorIndexOfThreadsIsNsfw = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_nsfw");
            final int _cursorIndexOfThreadsIsSuperHot = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_super_hot");
            final int _cursorIndexOfThreadsIsTrending = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_is_trending");
            final int _cursorIndexOfThreadsLastCommented = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_last_commented");
            final int _cursorIndexOfThreadsLinkUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_link_uri");
            final int _cursorIndexOfThreadsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_local");
            final int _cursorIndexOfThreadsNextBestPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_next_best_price");
            final int _cursorIndexOfThreadsOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_origin");
            final int _cursorIndexOfThreadsPercentageOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_percentage_off");
            final int _cursorIndexOfThreadsPreviousVote = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_previous_vote");
            final int _cursorIndexOfThreadsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price");
            final int _cursorIndexOfThreadsPriceDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_discount");
            final int _cursorIndexOfThreadsPriceOff = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_price_off");
            final int _cursorIndexOfThreadsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved");
            final int _cursorIndexOfThreadsSavedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_saved_at");
            final int _cursorIndexOfThreadsShareableLink = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shareable_link");
            final int _cursorIndexOfThreadsShippingPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_shipping_price");
            final int _cursorIndexOfThreadsShowBumpedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_show_bumped_status");
            final int _cursorIndexOfThreadsStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_start_date");
            final int _cursorIndexOfThreadsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_status");
            final int _cursorIndexOfThreadsSubmitted = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_submitted");
            final int _cursorIndexOfThreadsSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_sync_date");
            final int _cursorIndexOfThreadsTemperatureLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_level");
            final int _cursorIndexOfThreadsTemperatureRating = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_temperature_rating");
            final int _cursorIndexOfThreadsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title");
            final int _cursorIndexOfThreadsTitlePrefixTag = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_title_prefix_tag");
            final int _cursorIndexOfThreadsTrackingPixelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_tracking_pixel_url");
            final int _cursorIndexOfThreadsUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_updated");
            final int _cursorIndexOfThreadsVisitUri = CursorUtil.getColumnIndexOrThrow(_cursor, "threads_visit_uri");
            // Maps keyed by user id and merchant id, filled with null values in the first pass.
            // Using map keys removes duplicates. For example, rows with user ids 5, 5 and 9 give
            // keys {5, 9}, and each key is queried once.
            final HashMap<Long, UserLight> _collectionThreadUsersFormCriteriaPinnedThreadAndUserLight = new HashMap<Long, UserLight>();
            final HashMap<Long, Merchant> _collectionThreadMerchantsFormCriteriaPinnedThreadAndMerchant = new HashMap<Long, Merchant>();
            // First pass: only the two foreign-key columns are read here, to collect every id that
            // needs loading.
            while (_cursor.moveToNext()) {
              _collectionThreadUsersFormCriteriaPinnedThreadAndUserLight.put(_cursor.getLong(_cursorIndexOfThreadsUserId), null);
              _collectionThreadMerchantsFormCriteriaPinnedThreadAndMerchant.put(_cursor.getLong(_cursorIndexOfThreadsMerchantId), null);
            }
            // Position -1 puts the cursor back before the first row. Without it, the second
            // moveToNext loop would find no rows left and return an empty list.
            _cursor.moveToPosition(-1);
            // Each loader replaces the null values in place with loaded objects. Ids with no row
            // in users or merchants keep their null value.
            PinnedThreadDaoImpl.this.loadUsers(_collectionThreadUsersFormCriteriaPinnedThreadAndUserLight);
            PinnedThreadDaoImpl.this.loadMerchants(_collectionThreadMerchantsFormCriteriaPinnedThreadAndMerchant);
            final List<ThreadFromCriteriaPinnedThread> _result = new ArrayList<ThreadFromCriteriaPinnedThread>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CriteriaPinnedThreadEntity _criteriaThreadListOrder;
              // The pinned entity is null only when all six of its columns are NULL. Any single
              // non-null column is enough to build a CriteriaPinnedThreadEntity.
              if (_cursor.isNull(_cursorIndexOfCriteriaPinnedThreadCriteriaHash) && _cursor.isNull(_cursorIndexOfCriteriaPinnedThreadThreadId) && _cursor.isNull(_cursorIndexOfCriteriaPinnedThreadPosition) && _cursor.isNull(_cursorIndexOfCriteriaPinnedThreadDisplayDateInMilliseconds) && _cursor.isNull(_cursorIndexOfCriteriaPinnedThreadTitle) && _cursor.isNull(_cursorIndexOfCriteriaPinnedThreadThreadUtm)) {
                _criteriaThreadListOrder = null;
              } else {
                final String _tmpCriteriaHash;
                _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaPinnedThreadCriteriaHash);
                final long _tmpThreadId;
                _tmpThreadId = _cursor.getLong(_cursorIndexOfCriteriaPinnedThreadThreadId);
                final int _tmpPosition;
                _tmpPosition = _cursor.getInt(_cursorIndexOfCriteriaPinnedThreadPosition);
                final long _tmpDisplayDateInMilliseconds;
                _tmpDisplayDateInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaPinnedThreadDisplayDateInMilliseconds);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfCriteriaPinnedThreadTitle);
                final String _tmpThreadUtm;
                _tmpThreadUtm = _cursor.getString(_cursorIndexOfCriteriaPinnedThreadThreadUtm);
                _criteriaThreadListOrder = new CriteriaPinnedThreadEntity(_tmpCriteriaHash,_tmpThreadId,_tmpPosition,_tmpDisplayDateInMilliseconds,_tmpTitle,_tmpThreadUtm);
              }
              final ThreadEntity _thread;
              // Same all-columns-NULL rule for the thread. When any column has a value, a
              // ThreadEntity is built by setting its public fields one at a time.
              if (_cursor.isNull(_cursorIndexOfThreadsId) && _cursor.isNull(_cursorIndexOfThreadsMainGroupId) && _cursor.isNull(_cursorIndexOfThreadsMerchantId) && _cursor.isNull(_cursorIndexOfThreadsType) && _cursor.isNull(_cursorIndexOfThreadsUserId) && _cursor.isNull(_cursorIndexOfThreadsIsShippingFree) && _cursor.isNull(_cursorIndexOfThreadsCanVote) && _cursor.isNull(_cursorIndexOfThreadsClearance) && _cursor.isNull(_cursorIndexOfThreadsCode) && _cursor.isNull(_cursorIndexOfThreadsCommentCount) && _cursor.isNull(_cursorIndexOfThreadsDealUri) && _cursor.isNull(_cursorIndexOfThreadsDiscount) && _cursor.isNull(_cursorIndexOfThreadsDisplayPriceAsFree) && _cursor.isNull(_cursorIndexOfThreadsDisplayUpdatePending) && _cursor.isNull(_cursorIndexOfThreadsEditable) && _cursor.isNull(_cursorIndexOfThreadsEventCount) && _cursor.isNull(_cursorIndexOfThreadsExpirationDate) && _cursor.isNull(_cursorIndexOfThreadsExpired) && _cursor.isNull(_cursorIndexOfThreadsFeatured) && _cursor.isNull(_cursorIndexOfThreadsFeedItemDate) && _cursor.isNull(_cursorIndexOfThreadsGroupCount) && _cursor.isNull(_cursorIndexOfThreadsGroupDisplaySummary) && _cursor.isNull(_cursorIndexOfThreadsHasSuggestedKeywords) && _cursor.isNull(_cursorIndexOfThreadsHasSuggestionCards) && _cursor.isNull(_cursorIndexOfThreadsHotDate) && _cursor.isNull(_cursorIndexOfThreadsIconDetailUrl) && _cursor.isNull(_cursorIndexOfThreadsIconListUrl) && _cursor.isNull(_cursorIndexOfThreadsIsFreeShippingVoucher) && _cursor.isNull(_cursorIndexOfThreadsIsHot) && _cursor.isNull(_cursorIndexOfThreadsIsNsfw) && _cursor.isNull(_cursorIndexOfThreadsIsSuperHot) && _cursor.isNull(_cursorIndexOfThreadsIsTrending) && _cursor.isNull(_cursorIndexOfThreadsLastCommented) && _cursor.isNull(_cursorIndexOfThreadsLinkUri) && _cursor.isNull(_cursorIndexOfThreadsLocal) && _cursor.isNull(_cursorIndexOfThreadsNextBestPrice) && _cursor.isNull(_cursorIndexOfThreadsOrigin) && _cursor.isNull(_cursorIndexOfThreadsPercentageOff) && _cursor.isNull(_cursorIndexOfThreadsPreviousVote) && _cursor.isNull(_cursorIndexOfThreadsPrice) && _cursor.isNull(_cursorIndexOfThreadsPriceDiscount) && _cursor.isNull(_cursorIndexOfThreadsPriceOff) && _cursor.isNull(_cursorIndexOfThreadsSaved) && _cursor.isNull(_cursorIndexOfThreadsSavedAt) && _cursor.isNull(_cursorIndexOfThreadsShareableLink) && _cursor.isNull(_cursorIndexOfThreadsShippingPrice) && _cursor.isNull(_cursorIndexOfThreadsShowBumpedStatus) && _cursor.isNull(_cursorIndexOfThreadsStartDate) && _cursor.isNull(_cursorIndexOfThreadsStatus) && _cursor.isNull(_cursorIndexOfThreadsSubmitted) && _cursor.isNull(_cursorIndexOfThreadsSyncDate) && _cursor.isNull(_cursorIndexOfThreadsTemperatureLevel) && _cursor.isNull(_cursorIndexOfThreadsTemperatureRating) && _cursor.isNull(_cursorIndexOfThreadsTitle) && _cursor.isNull(_cursorIndexOfThreadsTitlePrefixTag) && _cursor.isNull(_cursorIndexOfThreadsTrackingPixelUrl) && _cursor.isNull(_cursorIndexOfThreadsUpdated) && _cursor.isNull(_cursorIndexOfThreadsVisitUri)) {
                _thread = null;
              } else {
                _thread = new ThreadEntity();
                _thread.id = _cursor.getLong(_cursorIndexOfThreadsId);
                _thread.mainGroupId = _cursor.getLong(_cursorIndexOfThreadsMainGroupId);
                _thread.merchantId = _cursor.getLong(_cursorIndexOfThreadsMerchantId);
                _thread.type = _cursor.getLong(_cursorIndexOfThreadsType);
                _thread.userId = _cursor.getLong(_cursorIndexOfThreadsUserId);
                // Booleans are stored as integers. Any non-zero value reads as true, so 1 and 2
                // both give true and only 0 gives false.
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfThreadsIsShippingFree);
                _thread.isShippingFree = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfThreadsCanVote);
                _thread.canVote = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfThreadsClearance);
                _thread.clearance = _tmp_2 != 0;
                _thread.code = _cursor.getString(_cursorIndexOfThreadsCode);
                _thread.commentCount = _cursor.getInt(_cursorIndexOfThreadsCommentCount);
                _thread.dealUri = _cursor.getString(_cursorIndexOfThreadsDealUri);
                _thread.discount = _cursor.getString(_cursorIndexOfThreadsDiscount);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfThreadsDisplayPriceAsFree);
                _thread.displayPriceAsFree = _tmp_3 != 0;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfThreadsDisplayUpdatePending);
                _thread.displayUpdatePending = _tmp_4 != 0;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfThreadsEditable);
                _thread.editable = _tmp_5 != 0;
                _thread.eventCount = _cursor.getInt(_cursorIndexOfThreadsEventCount);
                _thread.expirationDate = _cursor.getLong(_cursorIndexOfThreadsExpirationDate);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfThreadsExpired);
                _thread.expired = _tmp_6 != 0;
                _thread.featured = _cursor.getLong(_cursorIndexOfThreadsFeatured);
                _thread.feedItemDate = _cursor.getLong(_cursorIndexOfThreadsFeedItemDate);
                _thread.groupCount = _cursor.getInt(_cursorIndexOfThreadsGroupCount);
                _thread.groupDisplaySummary = _cursor.getString(_cursorIndexOfThreadsGroupDisplaySummary);
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfThreadsHasSuggestedKeywords);
                _thread.hasSuggestedKeywords = _tmp_7 != 0;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfThreadsHasSuggestionCards);
                _thread.hasSuggestionCards = _tmp_8 != 0;
                _thread.hotDate = _cursor.getLong(_cursorIndexOfThreadsHotDate);
                _thread.iconDetailUrl = _cursor.getString(_cursorIndexOfThreadsIconDetailUrl);
                _thread.iconListUrl = _cursor.getString(_cursorIndexOfThreadsIconListUrl);
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfThreadsIsFreeShippingVoucher);
                _thread.isFreeShippingVoucher = _tmp_9 != 0;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfThreadsIsHot);
                _thread.isHot = _tmp_10 != 0;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfThreadsIsNsfw);
                _thread.isNsfw = _tmp_11 != 0;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfThreadsIsSuperHot);
                _thread.isSuperHot = _tmp_12 != 0;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfThreadsIsTrending);
                _thread.isTrending = _tmp_13 != 0;
                _thread.lastCommented = _cursor.getLong(_cursorIndexOfThreadsLastCommented);
                _thread.linkUri = _cursor.getString(_cursorIndexOfThreadsLinkUri);
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfThreadsLocal);
                _thread.local = _tmp_14 != 0;
                _thread.nextBestPrice = _cursor.getString(_cursorIndexOfThreadsNextBestPrice);
                _thread.origin = _cursor.getString(_cursorIndexOfThreadsOrigin);
                _thread.percentageOff = _cursor.getString(_cursorIndexOfThreadsPercentageOff);
                _thread.previousVote = _cursor.getInt(_cursorIndexOfThreadsPreviousVote);
                _thread.price = _cursor.getString(_cursorIndexOfThreadsPrice);
                _thread.priceDiscount = _cursor.getString(_cursorIndexOfThreadsPriceDiscount);
                _thread.priceOff = _cursor.getString(_cursorIndexOfThreadsPriceOff);
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfThreadsSaved);
                _thread.saved = _tmp_15 != 0;
                _thread.savedAt = _cursor.getLong(_cursorIndexOfThreadsSavedAt);
                _thread.shareableLink = _cursor.getString(_cursorIndexOfThreadsShareableLink);
                _thread.shippingPrice = _cursor.getString(_cursorIndexOfThreadsShippingPrice);
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfThreadsShowBumpedStatus);
                _thread.showBumpedStatus = _tmp_16 != 0;
                _thread.startDate = _cursor.getLong(_cursorIndexOfThreadsStartDate);
                _thread.status = _cursor.getString(_cursorIndexOfThreadsStatus);
                _thread.submitted = _cursor.getLong(_cursorIndexOfThreadsSubmitted);
                _thread.syncDate = _cursor.getLong(_cursorIndexOfThreadsSyncDate);
                _thread.temperatureLevel = _cursor.getString(_cursorIndexOfThreadsTemperatureLevel);
                _thread.temperatureRating = _cursor.getInt(_cursorIndexOfThreadsTemperatureRating);
                _thread.title = _cursor.getString(_cursorIndexOfThreadsTitle);
                _thread.titlePrefixTag = _cursor.getString(_cursorIndexOfThreadsTitlePrefixTag);
                _thread.trackingPixelUrl = _cursor.getString(_cursorIndexOfThreadsTrackingPixelUrl);
                _thread.updated = _cursor.getLong(_cursorIndexOfThreadsUpdated);
                _thread.visitUri = _cursor.getString(_cursorIndexOfThreadsVisitUri);
              }
              // User and merchant are looked up again from this row's ids. The value is null when
              // the loader found no matching row.
              final UserLight _tmpUser;
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfThreadsUserId);
              _tmpUser = _collectionThreadUsersFormCriteriaPinnedThreadAndUserLight.get(_tmpKey);
              final Merchant _tmpMerchant;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfThreadsMerchantId);
              _tmpMerchant = _collectionThreadMerchantsFormCriteriaPinnedThreadAndMerchant.get(_tmpKey_1);
              final ThreadFromCriteriaPinnedThread _item;
              // Each result item bundles the pinned entry, its thread, and the thread's user and
              // merchant. Items are added in cursor order, which follows position ascending.
              _item = new ThreadFromCriteriaPinnedThread(_criteriaThreadListOrder,_thread,_tmpUser,_tmpMerchant);
              _result.add(_item);
            }
            // Marked successful only after every row is built. If anything throws, endTransaction
            // rolls back instead, which for these reads changes nothing stored.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, because this finally block is
            // nested inside the transaction's try.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the shared query object to Room's pool when the Callable is garbage-collected. The
      // Flow may re-run the query many times before then.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Fills _map in place, replacing the value of each merchant id key with a Merchant read from the
   * merchants table. Keys that match no row keep their existing value. The method opens no
   * transaction of its own, so when it is called from findByCriteriaHash it runs inside that
   * caller's transaction.
   */
  public final void loadMerchants(final HashMap<Long, Merchant> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // An empty key set returns early. Without this check, the SQL would end with an empty "IN ()"
    // list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Load in chunks so a single query stays within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // With N equal to MAX_BIND_PARAMETER_CNT and 2N+5 keys, the loop makes three recursive calls
      // with N, N and 5 keys. Each call fits under the limit and takes the single-query path
      // below.
      final HashMap<Long, Merchant> _tmpInnerMap = new HashMap<Long, Merchant>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      for (Long __mapKey : __mapKeySet) {
        _tmpInnerMap.put(__mapKey, null);
        __tmpIndex++;
        if (__tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadMerchants(_tmpInnerMap);
          // Results are copied back into the caller's map. The inner map is then cleared so the
          // next chunk starts empty.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          __tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. When the key count is an exact multiple of N, the counter
      // is already 0 here and nothing extra runs.
      if (__tmpIndex > 0) {
        loadMerchants(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `merchants_id`,`merchants_description`,`merchants_description_without_line_breaks`,`merchants_external_url`,`merchants_hero_banner_smartphone_url`,`merchants_hero_banner_tablet_url`,`merchants_icon_detail_uri`,`merchants_icon_list_uri`,`merchants_name`,`merchants_pepper_url`,`merchants_url_name` FROM `merchants` WHERE `merchants_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one "?" per key, comma-separated. For example, three keys give "?,?,?", and the
    // closing parenthesis is appended next.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The query is sized for exactly one argument per key. Bind indexes start at 1 and advance in
    // key-set order.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      // A null key is bound as NULL, which matches no row in an SQL IN list.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // A plain query with no cursor copy. Its consistency relies on the caller's transaction, not
    // on one opened here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "merchants_id");
      // If the id column is absent, no row can be matched to a key. The method returns with every
      // value left as it was, which after findByCriteriaHash's first pass is null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // getColumnIndex returns -1 for a missing column. Each field below is then set only when its
      // column exists, otherwise the Merchant keeps its constructor default.
      final int _cursorIndexOfMerchantsId = CursorUtil.getColumnIndex(_cursor, "merchants_id");
      final int _cursorIndexOfMerchantsDescription = CursorUtil.getColumnIndex(_cursor, "merchants_description");
      final int _cursorIndexOfMerchantsDescriptionWithoutLineBreaks = CursorUtil.getColumnIndex(_cursor, "merchants_description_without_line_breaks");
      final int _cursorIndexOfMerchantsExternalUrl = CursorUtil.getColumnIndex(_cursor, "merchants_external_url");
      final int _cursorIndexOfMerchantsHeroBannerSmartphoneUrl = CursorUtil.getColumnIndex(_cursor, "merchants_hero_banner_smartphone_url");
      final int _cursorIndexOfMerchantsHeroBannerTabletUrl = CursorUtil.getColumnIndex(_cursor, "merchants_hero_banner_tablet_url");
      final int _cursorIndexOfMerchantsIconDetailUri = CursorUtil.getColumnIndex(_cursor, "merchants_icon_detail_uri");
      final int _cursorIndexOfMerchantsIconListUri = CursorUtil.getColumnIndex(_cursor, "merchants_icon_list_uri");
      final int _cursorIndexOfMerchantsName = CursorUtil.getColumnIndex(_cursor, "merchants_name");
      final int _cursorIndexOfMerchantsSiteUrl = CursorUtil.getColumnIndex(_cursor, "merchants_pepper_url");
      final int _cursorIndexOfMerchantsUrlName = CursorUtil.getColumnIndex(_cursor, "merchants_url_name");
      while(_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids that were requested are stored. A row whose id is not a key is skipped.
        if (_map.containsKey(_tmpKey)) {
          final Merchant _item_1;
          _item_1 = new Merchant();
          if (_cursorIndexOfMerchantsId != -1) {
            _item_1.id = _cursor.getLong(_cursorIndexOfMerchantsId);
          }
          if (_cursorIndexOfMerchantsDescription != -1) {
            _item_1.description = _cursor.getString(_cursorIndexOfMerchantsDescription);
          }
          if (_cursorIndexOfMerchantsDescriptionWithoutLineBreaks != -1) {
            _item_1.descriptionWithoutLineBreaks = _cursor.getString(_cursorIndexOfMerchantsDescriptionWithoutLineBreaks);
          }
          if (_cursorIndexOfMerchantsExternalUrl != -1) {
            _item_1.externalUrl = _cursor.getString(_cursorIndexOfMerchantsExternalUrl);
          }
          if (_cursorIndexOfMerchantsHeroBannerSmartphoneUrl != -1) {
            _item_1.heroBannerSmartphoneUrl = _cursor.getString(_cursorIndexOfMerchantsHeroBannerSmartphoneUrl);
          }
          if (_cursorIndexOfMerchantsHeroBannerTabletUrl != -1) {
            _item_1.heroBannerTabletUrl = _cursor.getString(_cursorIndexOfMerchantsHeroBannerTabletUrl);
          }
          if (_cursorIndexOfMerchantsIconDetailUri != -1) {
            _item_1.iconDetailUri = _cursor.getString(_cursorIndexOfMerchantsIconDetailUri);
          }
          if (_cursorIndexOfMerchantsIconListUri != -1) {
            _item_1.iconListUri = _cursor.getString(_cursorIndexOfMerchantsIconListUri);
          }
          if (_cursorIndexOfMerchantsName != -1) {
            _item_1.name = _cursor.getString(_cursorIndexOfMerchantsName);
          }
          if (_cursorIndexOfMerchantsSiteUrl != -1) {
            _item_1.siteUrl = _cursor.getString(_cursorIndexOfMerchantsSiteUrl);
          }
          if (_cursorIndexOfMerchantsUrlName != -1) {
            _item_1.urlName = _cursor.getString(_cursorIndexOfMerchantsUrlName);
          }
          // Replaces the null placeholder for this id. If the table ever returned two rows for one
          // id, the later row would overwrite the earlier.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills _map in place with UserLight objects read from the users table, keyed by users_id. It
   * uses the same empty-input return, chunking, placeholder building and missing-column handling
   * as loadMerchants.
   */
  public final void loadUsers(final HashMap<Long, UserLight> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Load in chunks so a single query stays within SQLite's bind parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      final HashMap<Long, UserLight> _tmpInnerMap = new HashMap<Long, UserLight>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      for (Long __mapKey : __mapKeySet) {
        _tmpInnerMap.put(__mapKey, null);
        __tmpIndex++;
        if (__tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadUsers(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap.clear();
          __tmpIndex = 0;
        }
      }
      if (__tmpIndex > 0) {
        loadUsers(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `users_id`,`users_username`,`users_title`,`users_followable`,`users_status`,`users_icon_list_url`,`users_icon_detail_url`,`users_joined`,`users_user_type_icon_url` FROM `users` WHERE `users_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // The placeholder count equals the number of distinct user ids, and the same count sizes the
    // acquired query below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // No transaction is opened here. When called from findByCriteriaHash, the enclosing
    // transaction covers this read.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "users_id");
      // Without a users_id column no row can be matched to a key, so every value stays as it was
      // on entry.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUsersId = CursorUtil.getColumnIndex(_cursor, "users_id");
      final int _cursorIndexOfUsersUsername = CursorUtil.getColumnIndex(_cursor, "users_username");
      final int _cursorIndexOfUsersTitle = CursorUtil.getColumnIndex(_cursor, "users_title");
      final int _cursorIndexOfUsersFollowable = CursorUtil.getColumnIndex(_cursor, "users_followable");
      final int _cursorIndexOfUsersStatus = CursorUtil.getColumnIndex(_cursor, "users_status");
      final int _cursorIndexOfUsersIconListUrl = CursorUtil.getColumnIndex(_cursor, "users_icon_list_url");
      final int _cursorIndexOfUsersIconDetailUrl = CursorUtil.getColumnIndex(_cursor, "users_icon_detail_url");
      final int _cursorIndexOfUsersJoined = CursorUtil.getColumnIndex(_cursor, "users_joined");
      final int _cursorIndexOfUsersUserTypeIconUrl = CursorUtil.getColumnIndex(_cursor, "users_user_type_icon_url");
      while(_cursor.moveToNext()) {
        final Long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          // UserLight is built through its constructor, so each argument needs a value. A missing
          // column falls back to 0 for numbers, null for strings and false for followable.
          final UserLight _item_1;
          final long _tmpId;
          if (_cursorIndexOfUsersId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfUsersId);
          }
          final String _tmpUsername;
          if (_cursorIndexOfUsersUsername == -1) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _cursor.getString(_cursorIndexOfUsersUsername);
          }
          final String _tmpTitle;
          if (_cursorIndexOfUsersTitle == -1) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfUsersTitle);
          }
          final boolean _tmpFollowable;
          if (_cursorIndexOfUsersFollowable == -1) {
            _tmpFollowable = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUsersFollowable);
            // An integer column becomes a boolean, where 0 gives false and any other value gives
            // true.
            _tmpFollowable = _tmp != 0;
          }
          final String _tmpStatus;
          if (_cursorIndexOfUsersStatus == -1) {
            _tmpStatus = null;
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfUsersStatus);
          }
          final String _tmpIconListUrl;
          if (_cursorIndexOfUsersIconListUrl == -1) {
            _tmpIconListUrl = null;
          } else {
            _tmpIconListUrl = _cursor.getString(_cursorIndexOfUsersIconListUrl);
          }
          final String _tmpIconDetailUrl;
          if (_cursorIndexOfUsersIconDetailUrl == -1) {
            _tmpIconDetailUrl = null;
          } else {
            _tmpIconDetailUrl = _cursor.getString(_cursorIndexOfUsersIconDetailUrl);
          }
          final long _tmpJoined;
          if (_cursorIndexOfUsersJoined == -1) {
            _tmpJoined = 0;
          } else {
            _tmpJoined = _cursor.getLong(_cursorIndexOfUsersJoined);
          }
          final String _tmpUserTypeIconUrl;
          if (_cursorIndexOfUsersUserTypeIconUrl == -1) {
            _tmpUserTypeIconUrl = null;
          } else {
            _tmpUserTypeIconUrl = _cursor.getString(_cursorIndexOfUsersUserTypeIconUrl);
          }
          _item_1 = new UserLight(_tmpId,_tmpUsername,_tmpTitle,_tmpFollowable,_tmpStatus,_tmpIconListUrl,_tmpIconDetailUrl,_tmpJoined,_tmpUserTypeIconUrl);
          // Replaces the null placeholder for this user id with the UserLight just built.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
