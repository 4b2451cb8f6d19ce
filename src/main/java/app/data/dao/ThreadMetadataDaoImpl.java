/*
 * Maps ClaimInfo objects to thread_metadata rows and runs the table's insert, bulk update and
 * delete statements against one RoomDatabase. The constructor builds one insertion adapter and
 * three shared statements. updateAll, deleteById and deleteOrphans each acquire a compiled
 * statement from theirs, bind arguments, execute and release it afterwards. deleteByIds compiles a
 * fresh statement on every call, because its placeholder count depends on the list size. Booleans
 * are stored as 1 or 0 and null strings as SQL NULL.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.ClaimInfo;
import java.util.Collection;
import java.util.List;

/**
 * Writes and deletes rows of the thread_metadata table, matched on thread_metadata_id. Each public
 * method runs its statement between database.beginTransaction() and database.endTransaction(). h() sits in a finally block, so
 * it runs even when the statement throws, while m() is reached only on success.
 */
public final class ThreadMetadataDaoImpl implements ThreadMetadataDao {
  /**
   * Every adapter and shared statement below is built on this database, and each method's
   * transaction runs on it.
   */
  public final RoomDatabase database;

  /**
   * Builds and binds the 28-column INSERT OR REPLACE that insertAll uses.
   */
  public final EntityInsertionAdapter<ClaimInfo> insertAdapter;

  /**
   * The compiled UPDATE is reused across updateAll calls. updateAll pairs acquire with release so
   * that a later call can take the same statement again.
   */
  public final SharedSQLiteStatement updateStatement;

  /**
   * Shared single-row delete, reused across deleteById calls in the same acquire and release
   * pattern.
   */
  public final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Shared delete of metadata rows that have no thread, reused across deleteOrphans calls.
   */
  public final SharedSQLiteStatement deleteOrphansStatement;

  public ThreadMetadataDaoImpl(RoomDatabase database) {
    this.database = database;
    // The adapter runs createQuery's statement once per entity in the collection, calling bind for
    // each one.
    this.insertAdapter = new EntityInsertionAdapter<ClaimInfo>(database) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE removes an existing row with the same key and writes a new one in
        // full. Every column takes this entity's value, including columns the caller did not mean
        // to change.
        return "INSERT OR REPLACE INTO `thread_metadata` (`thread_metadata_id`,`thread_metadata_additional_info_count`,`thread_metadata_can_add_info`,`thread_metadata_can_add_update`,`thread_metadata_can_claim_code`,`thread_metadata_can_report_duplicate`,`thread_metadata_can_report_expired`,`thread_metadata_can_report_other`,`thread_metadata_can_report_spam`,`thread_metadata_can_report_unexpired`,`thread_metadata_can_toggle_expiry`,`thread_metadata_claimed_code`,`thread_metadata_dispatched_from`,`thread_metadata_is_locked`,`thread_metadata_location_display`,`thread_metadata_location_ids`,`thread_metadata_locations_count`,`thread_metadata_must_user_be_logged_in_to_claim_code`,`thread_metadata_reported_duplicate`,`thread_metadata_reported_expired`,`thread_metadata_reported_other`,`thread_metadata_reported_spam`,`thread_metadata_reported_unexpired`,`thread_metadata_should_claim_code_be_displayed`,`thread_metadata_subscribable`,`thread_metadata_subscribed`,`thread_metadata_top_comment_count`,`thread_metadata_update_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClaimInfo entity) {
        // Placeholder numbers follow the column list in createQuery: id is 1,
        // additional_info_count is 2, and so on up to update_count at 28.
        stmt.bindLong(1, entity.id);
        stmt.bindLong(2, entity.additionalInfoCount);
        // Each flag is written as an integer, 1 for true and 0 for false. For example, canAddInfo
        // true binds 1 at position 3.
        int _tmp = (entity.canAddInfo ? 1 : 0);
        stmt.bindLong(3, _tmp);
        int _tmp_1 = (entity.canAddUpdate ? 1 : 0);
        stmt.bindLong(4, _tmp_1);
        int _tmp_2 = (entity.canClaimCode ? 1 : 0);
        stmt.bindLong(5, _tmp_2);
        int _tmp_3 = (entity.canReportDuplicate ? 1 : 0);
        stmt.bindLong(6, _tmp_3);
        int _tmp_4 = (entity.canReportExpired ? 1 : 0);
        stmt.bindLong(7, _tmp_4);
        int _tmp_5 = (entity.canReportOther ? 1 : 0);
        stmt.bindLong(8, _tmp_5);
        int _tmp_6 = (entity.canReportSpam ? 1 : 0);
        stmt.bindLong(9, _tmp_6);
        int _tmp_7 = (entity.canReportUnexpired ? 1 : 0);
        stmt.bindLong(10, _tmp_7);
        int _tmp_8 = (entity.canToggleExpiry ? 1 : 0);
        stmt.bindLong(11, _tmp_8);
        // Nullable text columns bind SQL NULL when the field is null and the string otherwise.
        // dispatchedFrom, locationDisplay and locationIds follow the same pattern.
        if (entity.claimedCode == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.claimedCode);
        }
        if (entity.dispatchedFrom == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.dispatchedFrom);
        }
        int _tmp_9 = (entity.isLocked ? 1 : 0);
        stmt.bindLong(14, _tmp_9);
        if (entity.locationDisplay == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, entity.locationDisplay);
        }
        if (entity.locationIds == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, entity.locationIds);
        }
        // The counts bind straight from the entity's numeric fields with no conversion.
        stmt.bindLong(17, entity.locationsCount);
        int _tmp_10 = (entity.mustUserBeLoggedInToClaimCode ? 1 : 0);
        stmt.bindLong(18, _tmp_10);
        int _tmp_11 = (entity.reportedDuplicate ? 1 : 0);
        stmt.bindLong(19, _tmp_11);
        int _tmp_12 = (entity.reportedExpired ? 1 : 0);
        stmt.bindLong(20, _tmp_12);
        int _tmp_13 = (entity.reportedOther ? 1 : 0);
        stmt.bindLong(21, _tmp_13);
        int _tmp_14 = (entity.reportedSpam ? 1 : 0);
        stmt.bindLong(22, _tmp_14);
        int _tmp_15 = (entity.reportedUnexpired ? 1 : 0);
        stmt.bindLong(23, _tmp_15);
        int _tmp_16 = (entity.shouldClaimCodeBeDisplayed ? 1 : 0);
        stmt.bindLong(24, _tmp_16);
        int _tmp_17 = (entity.subscribable ? 1 : 0);
        stmt.bindLong(25, _tmp_17);
        int _tmp_18 = (entity.subscribed ? 1 : 0);
        stmt.bindLong(26, _tmp_18);
        stmt.bindLong(27, entity.topCommentCount);
        // Position 28 is the last placeholder. A new column means extending both the column list
        // and this binding sequence, keeping them in the same order.
        stmt.bindLong(28, entity.updateCount);
      }
    };
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this overwrites the listed columns on every row of the
        // table at once. Columns not listed keep their stored values, such as
        // can_report_unexpired, reported_unexpired, is_locked and the counts.
        return "UPDATE thread_metadata SET thread_metadata_subscribable = ?, thread_metadata_subscribed = ?, thread_metadata_can_add_info = ?, thread_metadata_can_add_update = ?, thread_metadata_can_report_duplicate = ?, thread_metadata_can_report_expired = ?, thread_metadata_can_toggle_expiry = ?, thread_metadata_can_report_other = ?, thread_metadata_can_report_spam = ?, thread_metadata_reported_duplicate = ?, thread_metadata_reported_expired = ?, thread_metadata_reported_other = ?, thread_metadata_reported_spam = ?, thread_metadata_can_claim_code = ?, thread_metadata_claimed_code = ?, thread_metadata_must_user_be_logged_in_to_claim_code = ?, thread_metadata_should_claim_code_be_displayed = ?";
      }
    };
    // Builds the single-id delete text once; the shared statement then keeps its compiled form for
    // later calls.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM thread_metadata WHERE thread_metadata_id = ?");
        return query.toString();
      }
    };
    this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        // Removes metadata rows whose id has no threads row with an equal threads_id. The match is
        // on the id alone.
        query.append("DELETE FROM thread_metadata WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_metadata_id)");
        return query.toString();
      }
    };
  }

  /**
   * All models are written in one transaction. If any insert throws, setTransactionSuccessful is
   * never reached and none of the rows are kept.
   */
  @Override
  public void insertAll(Collection<ClaimInfo> models) {
    // Room's check that this blocking call is not made from inside a suspending transaction; the
    // other methods repeat it before touching the database.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns executeUpdateDelete's count of changed rows. For example, with five stored rows it
   * returns 5, and with an empty table it returns 0.
   */
  @Override
  public int updateAll(boolean subscribable, boolean subscribed, boolean canAddInfo,
      boolean canAddUpdate, boolean canReportDuplicate, boolean canReportExpired,
      boolean canToggleExpiry, boolean canReportOther, boolean canReportSpam,
      boolean reportedDuplicate, boolean reportedExpired, boolean reportedOther,
      boolean reportedSpam, boolean canClaimCode, String claimedCode,
      boolean mustUserBeLoggedInToClaimCode, boolean shouldClaimCodeBeDisplayed) {
    database.assertNotSuspendingTransaction();
    // Takes the compiled UPDATE from updateStatement. All seventeen positions are bound below on
    // every call, so no value from an earlier call carries over.
    final SupportSQLiteStatement _stmt = updateStatement.acquire();
    // Index n binds the n-th placeholder of the UPDATE, so this method's parameter order must stay
    // in step with the SET list.
    int _argIndex = 1;
    final int _tmp = (subscribable ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = (subscribed ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    final int _tmp_2 = (canAddInfo ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_2);
    _argIndex = 4;
    final int _tmp_3 = (canAddUpdate ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_3);
    _argIndex = 5;
    final int _tmp_4 = (canReportDuplicate ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_4);
    _argIndex = 6;
    final int _tmp_5 = (canReportExpired ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_5);
    _argIndex = 7;
    final int _tmp_6 = (canToggleExpiry ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_6);
    _argIndex = 8;
    final int _tmp_7 = (canReportOther ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_7);
    _argIndex = 9;
    final int _tmp_8 = (canReportSpam ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_8);
    _argIndex = 10;
    final int _tmp_9 = (reportedDuplicate ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_9);
    _argIndex = 11;
    final int _tmp_10 = (reportedExpired ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_10);
    _argIndex = 12;
    final int _tmp_11 = (reportedOther ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_11);
    _argIndex = 13;
    final int _tmp_12 = (reportedSpam ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_12);
    _argIndex = 14;
    final int _tmp_13 = (canClaimCode ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_13);
    _argIndex = 15;
    // The claimed code column is set to NULL only when claimedCode is null.
    if (claimedCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, claimedCode);
    }
    _argIndex = 16;
    final int _tmp_14 = (mustUserBeLoggedInToClaimCode ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_14);
    _argIndex = 17;
    final int _tmp_15 = (shouldClaimCodeBeDisplayed ? 1 : 0);
    _stmt.bindLong(_argIndex, _tmp_15);
    // The transaction opens only after all seventeen values are bound, so it covers just the
    // execution.
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // This is in the finally block after h(), so it runs whether or not the update throws.
      updateStatement.release(_stmt);
    }
  }

  /**
   * Deletes the rows whose thread_metadata_id equals id. An id that is not stored deletes nothing
   * and raises no error.
   */
  @Override
  public void deleteById(long id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Builds the IN list for this call. For ids [4, 9, null] the SQL ends in IN (?,?,?) and binds 4,
   * 9 and NULL at positions 1 to 3.
   */
  @Override
  public void deleteByIds(List<Long> ids) {
    database.assertNotSuspendingTransaction();
    final StringBuilder query = new StringBuilder();
    // The text appended next must hold exactly ids.size() placeholders, because the loop below
    // binds one value per list element, in list order.
    query.append("DELETE FROM thread_metadata WHERE thread_metadata_id IN (");
    StringUtil.appendPlaceholders(query, ids.size());
    query.append(")");
    // Compiled fresh on each call rather than shared, because the SQL text changes with
    // ids.size().
    final SupportSQLiteStatement stmt = database.compileStatement(query.toString());
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL. An SQL IN comparison never matches NULL, so that element deletes
      // nothing.
      if (_item == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All matching rows are removed by one statement in one transaction, so the delete either
    // happens in full or not at all.
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns how many metadata rows had no matching thread and were removed, and 0 when every row
   * has a thread.
   */
  @Override
  public int deleteOrphans() {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteOrphansStatement.acquire();
    database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteOrphansStatement.release(_stmt);
    }
  }
}
