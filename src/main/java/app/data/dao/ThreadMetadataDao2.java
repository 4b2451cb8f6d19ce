package app.data.dao;

import app.search.suggestion.model.ClaimInfo;
import java.util.Collection;
import java.util.List;

/**
 * Writes and deletes rows of the thread_metadata table, matched on thread_metadata_id. Each public
 * method runs its statement between database.c() and database.h(). h() sits in a finally block, so
 * it runs even when the statement throws, while m() is reached only on success.
 */
public final class ThreadMetadataDao2 implements ThreadMetadataDao {
  public final q.z.k database;

  public final q.z.f<ClaimInfo> insertAdapter;

  public final q.z.u_2 updateStatement;

  public final q.z.u_2 deleteByIdStatement;

  public final q.z.u_2 deleteOrphansStatement;

  public ThreadMetadataDao2(q.z.k database) {
    this.database = database;
    this.insertAdapter = new q.z.f<ClaimInfo>(database) {
      @Override
      public String b() {
        // INSERT OR REPLACE removes an existing row with the same key and writes a new one in
        // full. Every column takes this entity's value, including columns the caller did not mean
        // to change.
        return "INSERT OR REPLACE INTO `thread_metadata` (`thread_metadata_id`,`thread_metadata_additional_info_count`,`thread_metadata_can_add_info`,`thread_metadata_can_add_update`,`thread_metadata_can_claim_code`,`thread_metadata_can_report_duplicate`,`thread_metadata_can_report_expired`,`thread_metadata_can_report_other`,`thread_metadata_can_report_spam`,`thread_metadata_can_report_unexpired`,`thread_metadata_can_toggle_expiry`,`thread_metadata_claimed_code`,`thread_metadata_dispatched_from`,`thread_metadata_is_locked`,`thread_metadata_location_display`,`thread_metadata_location_ids`,`thread_metadata_locations_count`,`thread_metadata_must_user_be_logged_in_to_claim_code`,`thread_metadata_reported_duplicate`,`thread_metadata_reported_expired`,`thread_metadata_reported_other`,`thread_metadata_reported_spam`,`thread_metadata_reported_unexpired`,`thread_metadata_should_claim_code_be_displayed`,`thread_metadata_subscribable`,`thread_metadata_subscribed`,`thread_metadata_top_comment_count`,`thread_metadata_update_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(q.b0.a.g.f stmt, ClaimInfo entity) {
        stmt.a.bindLong(1, entity.id);
        stmt.a.bindLong(2, entity.additionalInfoCount);
        int _tmp = (entity.canAddInfo ? 1 : 0);
        stmt.a.bindLong(3, _tmp);
        int _tmp_1 = (entity.canAddUpdate ? 1 : 0);
        stmt.a.bindLong(4, _tmp_1);
        int _tmp_2 = (entity.canClaimCode ? 1 : 0);
        stmt.a.bindLong(5, _tmp_2);
        int _tmp_3 = (entity.canReportDuplicate ? 1 : 0);
        stmt.a.bindLong(6, _tmp_3);
        int _tmp_4 = (entity.canReportExpired ? 1 : 0);
        stmt.a.bindLong(7, _tmp_4);
        int _tmp_5 = (entity.canReportOther ? 1 : 0);
        stmt.a.bindLong(8, _tmp_5);
        int _tmp_6 = (entity.canReportSpam ? 1 : 0);
        stmt.a.bindLong(9, _tmp_6);
        int _tmp_7 = (entity.canReportUnexpired ? 1 : 0);
        stmt.a.bindLong(10, _tmp_7);
        int _tmp_8 = (entity.canToggleExpiry ? 1 : 0);
        stmt.a.bindLong(11, _tmp_8);
        if (entity.claimedCode == null) {
          stmt.a.bindNull(12);
        } else {
          stmt.a.bindString(12, entity.claimedCode);
        }
        if (entity.dispatchedFrom == null) {
          stmt.a.bindNull(13);
        } else {
          stmt.a.bindString(13, entity.dispatchedFrom);
        }
        int _tmp_9 = (entity.isLocked ? 1 : 0);
        stmt.a.bindLong(14, _tmp_9);
        if (entity.locationDisplay == null) {
          stmt.a.bindNull(15);
        } else {
          stmt.a.bindString(15, entity.locationDisplay);
        }
        if (entity.locationIds == null) {
          stmt.a.bindNull(16);
        } else {
          stmt.a.bindString(16, entity.locationIds);
        }
        stmt.a.bindLong(17, entity.locationsCount);
        int _tmp_10 = (entity.mustUserBeLoggedInToClaimCode ? 1 : 0);
        stmt.a.bindLong(18, _tmp_10);
        int _tmp_11 = (entity.reportedDuplicate ? 1 : 0);
        stmt.a.bindLong(19, _tmp_11);
        int _tmp_12 = (entity.reportedExpired ? 1 : 0);
        stmt.a.bindLong(20, _tmp_12);
        int _tmp_13 = (entity.reportedOther ? 1 : 0);
        stmt.a.bindLong(21, _tmp_13);
        int _tmp_14 = (entity.reportedSpam ? 1 : 0);
        stmt.a.bindLong(22, _tmp_14);
        int _tmp_15 = (entity.reportedUnexpired ? 1 : 0);
        stmt.a.bindLong(23, _tmp_15);
        int _tmp_16 = (entity.shouldClaimCodeBeDisplayed ? 1 : 0);
        stmt.a.bindLong(24, _tmp_16);
        int _tmp_17 = (entity.subscribable ? 1 : 0);
        stmt.a.bindLong(25, _tmp_17);
        int _tmp_18 = (entity.subscribed ? 1 : 0);
        stmt.a.bindLong(26, _tmp_18);
        stmt.a.bindLong(27, entity.topCommentCount);
        stmt.a.bindLong(28, entity.updateCount);
      }
    };
    this.updateStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        // There is no WHERE clause, so this overwrites the listed columns on every row of the
        // table at once. Columns not listed keep their stored values, such as
        // can_report_unexpired, reported_unexpired, is_locked and the counts.
        return "UPDATE thread_metadata SET thread_metadata_subscribable = ?, thread_metadata_subscribed = ?, thread_metadata_can_add_info = ?, thread_metadata_can_add_update = ?, thread_metadata_can_report_duplicate = ?, thread_metadata_can_report_expired = ?, thread_metadata_can_toggle_expiry = ?, thread_metadata_can_report_other = ?, thread_metadata_can_report_spam = ?, thread_metadata_reported_duplicate = ?, thread_metadata_reported_expired = ?, thread_metadata_reported_other = ?, thread_metadata_reported_spam = ?, thread_metadata_can_claim_code = ?, thread_metadata_claimed_code = ?, thread_metadata_must_user_be_logged_in_to_claim_code = ?, thread_metadata_should_claim_code_be_displayed = ?";
      }
    };
    this.deleteByIdStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM thread_metadata WHERE thread_metadata_id = ?");
        return query.toString();
      }
    };
    this.deleteOrphansStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        // Removes metadata rows whose id has no threads row with an equal threads_id. The match is
        // on the id alone.
        query.append("DELETE FROM thread_metadata WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_metadata_id)");
        return query.toString();
      }
    };
  }

  @Override
  public void insertAll(Collection<ClaimInfo> models) {
    database.b();
    database.c();
    try {
      insertAdapter.e(models);
      database.m();
    } finally {
      database.h();
    }
  }

  @Override
  public int updateAll(boolean subscribable, boolean subscribed, boolean canAddInfo,
      boolean canAddUpdate, boolean canReportDuplicate, boolean canReportExpired,
      boolean canToggleExpiry, boolean canReportOther, boolean canReportSpam,
      boolean reportedDuplicate, boolean reportedExpired, boolean reportedOther,
      boolean reportedSpam, boolean canClaimCode, String claimedCode,
      boolean mustUserBeLoggedInToClaimCode, boolean shouldClaimCodeBeDisplayed) {
    database.b();
    final q.b0.a.g.f _stmt = updateStatement.a();
    // Index n binds the n-th placeholder of the UPDATE, so this method's parameter order must stay
    // in step with the SET list.
    int _argIndex = 1;
    final int _tmp = (subscribable ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = (subscribed ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    final int _tmp_2 = (canAddInfo ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_2);
    _argIndex = 4;
    final int _tmp_3 = (canAddUpdate ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_3);
    _argIndex = 5;
    final int _tmp_4 = (canReportDuplicate ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_4);
    _argIndex = 6;
    final int _tmp_5 = (canReportExpired ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_5);
    _argIndex = 7;
    final int _tmp_6 = (canToggleExpiry ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_6);
    _argIndex = 8;
    final int _tmp_7 = (canReportOther ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_7);
    _argIndex = 9;
    final int _tmp_8 = (canReportSpam ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_8);
    _argIndex = 10;
    final int _tmp_9 = (reportedDuplicate ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_9);
    _argIndex = 11;
    final int _tmp_10 = (reportedExpired ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_10);
    _argIndex = 12;
    final int _tmp_11 = (reportedOther ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_11);
    _argIndex = 13;
    final int _tmp_12 = (reportedSpam ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_12);
    _argIndex = 14;
    final int _tmp_13 = (canClaimCode ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_13);
    _argIndex = 15;
    // The claimed code column is always set to NULL; claimedCode is not bound.
    _stmt.a.bindNull(_argIndex);
    _argIndex = 16;
    final int _tmp_14 = (mustUserBeLoggedInToClaimCode ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_14);
    _argIndex = 17;
    final int _tmp_15 = (shouldClaimCodeBeDisplayed ? 1 : 0);
    _stmt.a.bindLong(_argIndex, _tmp_15);
    database.c();
    try {
      final int _result = _stmt.b();
      database.m();
      return _result;
    } finally {
      database.h();
      // This is in the finally block after h(), so it runs whether or not the update throws.
      updateStatement.c(_stmt);
    }
  }

  @Override
  public void deleteById(long id) {
    database.b();
    final q.b0.a.g.f _stmt = deleteByIdStatement.a();
    int _argIndex = 1;
    _stmt.a.bindLong(_argIndex, id);
    database.c();
    try {
      _stmt.b();
      database.m();
    } finally {
      database.h();
      deleteByIdStatement.c(_stmt);
    }
  }

  @Override
  public void deleteByIds(List<Long> ids) {
    database.b();
    final StringBuilder query = new StringBuilder();
    // The text appended next must hold exactly ids.size() placeholders, because the loop below
    // binds one value per list element, in list order.
    query.append("DELETE FROM thread_metadata WHERE thread_metadata_id IN (");
    q.z.z.c.a(query, ids.size());
    query.append(")");
    final q.b0.a.g.f stmt = database.e(query.toString());
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id binds NULL. An SQL IN comparison never matches NULL, so that element deletes
      // nothing.
      if (_item == null) {
        stmt.a.bindNull(_argIndex);
      } else {
        stmt.a.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.c();
    try {
      stmt.b();
      database.m();
    } finally {
      database.h();
    }
  }

  @Override
  public int deleteOrphans() {
    database.b();
    final q.b0.a.g.f _stmt = deleteOrphansStatement.a();
    database.c();
    try {
      final int _result = _stmt.b();
      database.m();
      return _result;
    } finally {
      database.h();
      deleteOrphansStatement.c(_stmt);
    }
  }
}
