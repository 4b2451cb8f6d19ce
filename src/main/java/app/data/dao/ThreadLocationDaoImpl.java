/*
 * Maintains the thread_locations table, which links a location id to a thread id. Rows are written
 * in batches with INSERT OR REPLACE and counted in total. They are removed for one thread, for a
 * list of threads, or, in deleteOrphans, when their thread id has no row in the threads table.
 * Each write runs in its own transaction on the shared RoomDatabase. The fixed deletes reuse
 * shared compiled statements, while deleteThreadsByIds compiles new SQL on each call because its
 * placeholder count depends on the list.
 */
package app.data.dao;

import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.LocationLink;

import java.util.Collection;
import java.util.List;


@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadLocationDaoImpl implements ThreadSyncDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LocationLink> __insertionAdapterOfLocationLink;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByThreadId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

  public ThreadLocationDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationLink = new EntityInsertionAdapter<LocationLink>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `thread_locations` (`thread_locations_location_id`,`thread_locations_thread_id`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final LocationLink entity) {
        // Index 1 is the location id and index 2 the thread id, matching the column order in
        // createQuery.
        statement.bindLong(1, entity.locationId);
        statement.bindLong(2, entity.threadId);
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM thread_locations WHERE thread_locations_thread_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes a link once no threads row has its thread id.
        final String _query = "DELETE FROM thread_locations WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_locations_thread_id)";
        return _query;
      }
    };
  }

  @Override
  public void insertThreadRows(final Collection<LocationLink> rows) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // __db.endTransaction() sits in finally, so it runs whether or not e(rows) throws; __db.setTransactionSuccessful() is reached only
    // when every row went through without an exception.
    try {
      __insertionAdapterOfLocationLink.insert(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteThreadById(final long id) {
    __db.assertNotSuspendingTransaction();
    // Released in finally after endTransaction, so the shared statement is returned even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByThreadId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no rows deletes nothing and raises no error; the count is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByThreadId.release(_stmt);
    }
  }

  @Override
  public int deleteOrphans() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphans.acquire();
    __db.beginTransaction();
    try {
      // The number of links removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrphans.release(_stmt);
    }
  }

  @Override
  public void deleteThreadsByIds(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    // Example: ids [4, 9, 12] build IN (?,?,?) and bind 4, 9 and 12 to indexes 1 to 3.
    StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("DELETE FROM thread_locations WHERE thread_locations_thread_id IN (");
    final int _inputSize = ids.size();
    // one "?" placeholder per id
    for (int _i = 0; _i < _inputSize; _i++) {
      if (_i > 0) {
        _stringBuilder.append(",");
      }
      _stringBuilder.append("?");
    }
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call rather than shared, since the SQL text changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, which IN never matches, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int countThreadLists() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM thread_locations", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) returns one row even on an empty table, giving 0.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
