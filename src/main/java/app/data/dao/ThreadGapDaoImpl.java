/*
 * Manages thread_gaps rows, each tying a list id and a query string to a thread id and an order
 * value. Most deletions borrow a Room shared statement with acquire, bind it, execute it in a
 * transaction and return it with release. The id-list deletion instead compiles a new statement on
 * each call, with one placeholder per id. Several bulk deletes pick rows by text found anywhere in
 * the list id using LIKE with % wildcards, and they skip lists whose id mentions a user, merchant
 * or event. getAll reads the table back as an array of entities.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.ThreadGapEntity;
import app.util.ScreenArgs;

import java.util.List;


public final class ThreadGapDaoImpl implements ThreadGapDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ThreadGapEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteByThreadIdStatement;

  public final SharedSQLiteStatement deleteNonSearchGapsStatement;

  public final SharedSQLiteStatement deleteThreadType4Statement;

  public final SharedSQLiteStatement deleteThreadType012Statement;

  public final SharedSQLiteStatement deleteThreadType3Statement;

  public final SharedSQLiteStatement deleteRangeStatement;

  public final SharedSQLiteStatement deleteBeforeThreadStatement;

  public ThreadGapDaoImpl(RoomDatabase __db) {
    this.database = __db;
    // Binds list id and query as strings, or as SQL NULL when null, and binds thread id and order
    // as longs. INSERT OR REPLACE swaps out a row that conflicts on a unique key instead of
    // failing.
    this.insertionAdapter = new EntityInsertionAdapter<ThreadGapEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `thread_gaps` (`thread_gaps_list_id`,`thread_gaps_thread_id`,`thread_gaps_order`,`thread_gaps_query`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ThreadGapEntity entity) {
        if (entity.listId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.listId);
        }
        statement.bindLong(2, entity.threadId);
        statement.bindLong(3, entity.order);
        if (entity.query == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.query);
        }
      }
    };
    this.deleteByThreadIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thread_gaps WHERE thread_gaps_thread_id = ?";
      }
    };
    // Matches gaps whose query is exactly NO_SEARCH_QUERY unless the list id contains hottest,
    // groupId, userId, merchantId or eventId. In SQLite, LIKE ignores ASCII case by default.
    this.deleteNonSearchGapsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thread_gaps WHERE thread_gaps_query == \"NO_SEARCH_QUERY\" AND thread_gaps_list_id NOT LIKE \"%hottest%\" AND thread_gaps_list_id NOT LIKE \"%groupId%\" AND thread_gaps_list_id NOT LIKE \"%userId%\" AND thread_gaps_list_id NOT LIKE \"%merchantId%\" AND thread_gaps_list_id NOT LIKE \"%eventId%\"";
      }
    };
    this.deleteThreadType4Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thread_gaps WHERE thread_gaps_list_id LIKE \"%threadTypeId4%\" AND thread_gaps_list_id NOT LIKE \"%userId%\" AND thread_gaps_list_id NOT LIKE \"%merchantId%\" AND thread_gaps_list_id NOT LIKE \"%eventId%\"";
      }
    };
    // Matches list ids containing threadTypeId0, threadTypeId1 or threadTypeId2. The patterns have
    // no end anchor, so an id such as threadTypeId12 also matches the threadTypeId1 pattern.
    this.deleteThreadType012Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thread_gaps WHERE (thread_gaps_list_id LIKE \"%threadTypeId0%\" OR thread_gaps_list_id LIKE \"%threadTypeId1%\" OR thread_gaps_list_id LIKE \"%threadTypeId2%\") AND thread_gaps_list_id NOT LIKE \"%userId%\" AND thread_gaps_list_id NOT LIKE \"%merchantId%\" AND thread_gaps_list_id NOT LIKE \"%eventId%\"";
      }
    };
    this.deleteThreadType3Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thread_gaps WHERE thread_gaps_list_id LIKE \"%threadTypeId3%\" AND thread_gaps_list_id NOT LIKE \"%userId%\" AND thread_gaps_list_id NOT LIKE \"%merchantId%\" AND thread_gaps_list_id NOT LIKE \"%eventId%\"";
      }
    };
    // The statement is limited to one list id and query. AND binds tighter than OR, so a row goes
    // when its order is at most the 3rd argument and at least the 4th, or when its thread id
    // equals the 5th. For example, 3rd = 10 and 4th = 3 removes orders 3 through 10.
    this.deleteRangeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thread_gaps WHERE thread_gaps_list_id = ? AND thread_gaps_query = ?  AND (thread_gaps_order <= ? AND thread_gaps_order >= ? OR thread_gaps_thread_id = ?)";
      }
    };
    // The subquery takes the lowest thread_lists_order for the same list id and query, and gaps at
    // or below it are deleted. For example, list orders 5, 7 and 9 remove gaps with order 5 or
    // less. With no matching thread_lists row the subquery yields NULL, no comparison is true, and
    // nothing is deleted.
    this.deleteBeforeThreadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM thread_gaps WHERE thread_gaps_list_id = ? AND thread_gaps_query = ? AND thread_gaps_order <= ( SELECT thread_lists_order FROM thread_lists WHERE thread_lists_list_id = ? AND thread_lists_query = ? ORDER BY thread_lists_order ASC LIMIT 1)";
      }
    };
  }

  /**
   * Binds the thread id, runs the delete in a transaction, and releases the shared statement in
   * finally so it is returned even if the delete throws.
   */
  @Override
  public void deleteByThreadId(final long threadId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByThreadIdStatement.acquire();
    _stmt.bindLong(1, threadId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByThreadIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteThreadType012() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteThreadType012Statement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteThreadType012Statement.release(_stmt);
    }
  }

  /**
   * Ids bind 1-based in the list's iteration order, so [4, 8] gives ?1 = 4 and ?2 = 8. A null
   * element binds NULL, which never satisfies IN.
   */
  @Override
  public void deleteByThreadIds(final List<Long> threadIds) {
    // Statement with an IN list sized to the given ids
    final String _sql = ScreenArgs.appendPlaceholders(threadIds,
        ScreenArgs.startBuilder(this.database, "DELETE FROM thread_gaps WHERE thread_gaps_thread_id IN ("), ")");
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : threadIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteThreadType4() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteThreadType4Statement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteThreadType4Statement.release(_stmt);
    }
  }

  @Override
  public void deleteThreadType3() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteThreadType3Statement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteThreadType3Statement.release(_stmt);
    }
  }

  /**
   * DISTINCT collapses rows that are identical in all four columns, and ORDER BY returns the rows
   * grouped by list id.
   */
  @Override
  public ThreadGapEntity[] getAll() {
    final String _sql = "SELECT DISTINCT `thread_gaps`.`thread_gaps_list_id` AS `thread_gaps_list_id`, `thread_gaps`.`thread_gaps_thread_id` AS `thread_gaps_thread_id`, `thread_gaps`.`thread_gaps_order` AS `thread_gaps_order`, `thread_gaps`.`thread_gaps_query` AS `thread_gaps_query` FROM thread_gaps ORDER BY thread_gaps_list_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfThreadGapsListId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_gaps_list_id");
      final int _cursorIndexOfThreadGapsThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_gaps_thread_id");
      final int _cursorIndexOfThreadGapsOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_gaps_order");
      final int _cursorIndexOfThreadGapsQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "thread_gaps_query");
      // The array is sized from the cursor's row count before iterating, and each row fills the
      // next slot. An empty table yields an empty array.
      final ThreadGapEntity[] _result = new ThreadGapEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final ThreadGapEntity _item;
        _item = new ThreadGapEntity();
        // getString returns null for a NULL column, so listId and query may be null in the
        // returned entities.
        _item.listId = _cursor.getString(_cursorIndexOfThreadGapsListId);
        _item.threadId = _cursor.getLong(_cursorIndexOfThreadGapsThreadId);
        _item.order = _cursor.getLong(_cursorIndexOfThreadGapsOrder);
        _item.query = _cursor.getString(_cursorIndexOfThreadGapsQuery);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled RoomSQLiteQuery released in finally, even when a
      // column lookup throws.
      _cursor.close();
       _statement.release();
    }
  }

  /**
   * Returns the number of gaps deleted. A null listId or query binds NULL, and = NULL is never
   * true, so the statement then deletes nothing.
   */
  @Override
  public int deleteBeforeFirstThread(final String listId, final String query) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteBeforeThreadStatement.acquire();
    // listId and query are bound twice: once for the gaps, once for the subquery
    if (listId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, listId);
    }
    if (query == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, query);
    }
    if (listId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, listId);
    }
    if (query == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, query);
    }
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteBeforeThreadStatement.release(_stmt);
    }
  }
}
