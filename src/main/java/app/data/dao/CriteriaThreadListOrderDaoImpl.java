/*
 * Stores a sort order and a sync time against a criteria hash in the criteria_thread_list_order
 * table, and lets callers save, look up, watch, count and prune those rows. Writes go through an
 * INSERT OR REPLACE adapter or shared delete statements. saveCriteria, deleteCriteria and
 * findCriteria are suspending calls run through CoroutinesRoom, while deleteOlderThan and
 * countCriteria block the calling thread. findCriteriaFlow runs the same lookup as findCriteria as
 * a Flow that queries again whenever the table changes. The sort order is written as its string
 * value and turned back into a SortOrder through SortOrder.Companion.fromValue when read.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import app.search.suggestion.model.CriteriaThreadListOrderEntity;
import app.error2.SortOrder;

import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CriteriaThreadListOrderDaoImpl implements CriteriaThreadListOrderDao {
  public final RoomDatabase __db;

  // INSERT OR REPLACE: a row that clashes with an existing one on a unique key replaces it, so
  // saving again overwrites the old sort order and sync time.
  public final EntityInsertionAdapter<CriteriaThreadListOrderEntity> __insertionAdapterOfCriteriaThreadListOrderEntity;

  // Both shared statements are compiled once and lent out by acquire; each call must hand them
  // back through release.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByCriteriaHash;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public CriteriaThreadListOrderDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCriteriaThreadListOrderEntity = new EntityInsertionAdapter<CriteriaThreadListOrderEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `criteria_thread_list_order` (`criteria_thread_list_order_criteria_hash`,`criteria_thread_list_order_sort_order`,`criteria_thread_list_order_sync_date_in_milliseconds`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final CriteriaThreadListOrderEntity entity) {
        // A null hash is bound as SQL NULL.
        if (entity.getCriteriaHash() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCriteriaHash());
        }
        // the sort order is stored as its string value
        final String _tmp = entity.getSortOrder().getValue();
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Stored as a plain long; deleteOlderThan compares against this column.
        statement.bindLong(3, entity.getSyncDateInMilliseconds());
      }
    };
    this.__preparedStmtOfDeleteByCriteriaHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The leading newline and indentation inside the SQL string are whitespace that SQLite
        // ignores.
        final String _query = "\n"
                + "            DELETE FROM criteria_thread_list_order\n"
                + "            WHERE criteria_thread_list_order_criteria_hash = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "            DELETE FROM criteria_thread_list_order\n"
                + "            WHERE criteria_thread_list_order_sync_date_in_milliseconds < ?\n"
                + "        ";
        return _query;
      }
    };
  }

  @Override
  public Object saveCriteria(final CriteriaThreadListOrderEntity criteria,
      final Continuation<? super Unit> continuation) {
    // The true flag makes CoroutinesRoom run the block on Room's transaction executor, so the
    // insert leaves the caller's thread and the call suspends until it finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert throws, the transaction is not marked successful, endTransaction rolls
          // it back, and the exception reaches the suspended caller.
          __insertionAdapterOfCriteriaThreadListOrderEntity.insert(criteria);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteCriteria(final String criteriaHash,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable, so the shared statement is borrowed on the database thread
        // and released there after endTransaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCriteriaHash.acquire();
        int _argIndex = 1;
        // A null hash binds NULL, which = never matches, so nothing is deleted.
        if (criteriaHash == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, criteriaHash);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByCriteriaHash.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object findCriteria(final String criteriaHash,
      final Continuation<? super CriteriaThreadListOrderEntity> continuation) {
    // Each column is aliased to its own name so the cursor indexes below can be found by name.
    final String _sql = "\n"
            + "            SELECT `criteria_thread_list_order`.`criteria_thread_list_order_criteria_hash` AS `criteria_thread_list_order_criteria_hash`, `criteria_thread_list_order`.`criteria_thread_list_order_sort_order` AS `criteria_thread_list_order_sort_order`, `criteria_thread_list_order`.`criteria_thread_list_order_sync_date_in_milliseconds` AS `criteria_thread_list_order_sync_date_in_milliseconds`\n"
            + "            FROM criteria_thread_list_order\n"
            + "            WHERE criteria_thread_list_order_criteria_hash = ?\n"
            + "        ";
    // Bound here on the caller's thread, before the callable runs on Room's query executor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (criteriaHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, criteriaHash);
    }
    // false: the read runs outside a transaction, on the query executor.
    return CoroutinesRoom.execute(__db, false, new Callable<CriteriaThreadListOrderEntity>() {
      @Override
      public CriteriaThreadListOrderEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCriteriaThreadListOrderCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_criteria_hash");
          final int _cursorIndexOfCriteriaThreadListOrderSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_sort_order");
          final int _cursorIndexOfCriteriaThreadListOrderSyncDateInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_sync_date_in_milliseconds");
          final CriteriaThreadListOrderEntity _result;
          // Only the first row is read; with no matching row the suspended call resumes with null.
          if (_cursor.moveToFirst()) {
            final String _tmpCriteriaHash;
            _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaThreadListOrderCriteriaHash);
            final SortOrder _tmpSortOrder;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCriteriaThreadListOrderSortOrder);
            // The stored string goes back through SortOrder.Companion.fromValue, the reverse of
            // getValue in the insert adapter.
            _tmpSortOrder = SortOrder.Companion.fromValue(_tmp);
            final long _tmpSyncDateInMilliseconds;
            _tmpSyncDateInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaThreadListOrderSyncDateInMilliseconds);
            _result = new CriteriaThreadListOrderEntity(_tmpCriteriaHash,_tmpSortOrder,_tmpSyncDateInMilliseconds);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single read, so this pooled query serves one call only.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public int deleteOlderThan(final long syncDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
    int _argIndex = 1;
    // Rows whose sync date is strictly below syncDate are deleted: with syncDate 1000, a row at
    // 999 goes and a row at 1000 stays.
    _stmt.bindLong(_argIndex, syncDate);
    __db.beginTransaction();
    try {
      // The number of rows removed, 0 when none were older.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOlderThan.release(_stmt);
    }
  }

  @Override
  public int countCriteria(final long criteriaHash) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM criteria_thread_list_order WHERE criteria_thread_list_order_criteria_hash = ?", 1);
    _statement.bindLong(1, criteriaHash);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields one row; the 0 fallback covers a cursor that has none.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<CriteriaThreadListOrderEntity> findCriteriaFlow(final String criteriaHash) {
    final String _sql = "\n"
            + "            SELECT `criteria_thread_list_order`.`criteria_thread_list_order_criteria_hash` AS `criteria_thread_list_order_criteria_hash`, `criteria_thread_list_order`.`criteria_thread_list_order_sort_order` AS `criteria_thread_list_order_sort_order`, `criteria_thread_list_order`.`criteria_thread_list_order_sync_date_in_milliseconds` AS `criteria_thread_list_order_sync_date_in_milliseconds`\n"
            + "            FROM criteria_thread_list_order\n"
            + "            WHERE criteria_thread_list_order_criteria_hash = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (criteriaHash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, criteriaHash);
    }
    // The table name array tells Room which table to watch; each change to
    // criteria_thread_list_order reruns call and emits the new result, or null when the hash has
    // no row.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"criteria_thread_list_order"}, new Callable<CriteriaThreadListOrderEntity>() {
      @Override
      public CriteriaThreadListOrderEntity call() throws Exception {
        // The same bound query runs again for each emission, so here only the cursor is closed,
        // not the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCriteriaThreadListOrderCriteriaHash = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_criteria_hash");
          final int _cursorIndexOfCriteriaThreadListOrderSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_sort_order");
          final int _cursorIndexOfCriteriaThreadListOrderSyncDateInMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "criteria_thread_list_order_sync_date_in_milliseconds");
          final CriteriaThreadListOrderEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpCriteriaHash;
            _tmpCriteriaHash = _cursor.getString(_cursorIndexOfCriteriaThreadListOrderCriteriaHash);
            final SortOrder _tmpSortOrder;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCriteriaThreadListOrderSortOrder);
            _tmpSortOrder = SortOrder.Companion.fromValue(_tmp);
            final long _tmpSyncDateInMilliseconds;
            _tmpSyncDateInMilliseconds = _cursor.getLong(_cursorIndexOfCriteriaThreadListOrderSyncDateInMilliseconds);
            _result = new CriteriaThreadListOrderEntity(_tmpCriteriaHash,_tmpSortOrder,_tmpSyncDateInMilliseconds);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when the garbage collector finalizes this callable.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
