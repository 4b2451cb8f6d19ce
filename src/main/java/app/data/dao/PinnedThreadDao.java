/*
 * Writes and deletes rows of pinned_threads, each tying a thread id to a list id with two colours,
 * a position, a title and a query string. The single-parameter deletes reuse shared statements
 * that are acquired and released on each call. The delete by id list builds fresh SQL with one
 * placeholder per id. The later methods compile statements inline and run them through
 * runInTransaction. deleteIds forwards to deleteByThreadIds, and deleteOlderThan chooses rows
 * through the threads table by sync date.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.PinnedThread;
import java.util.Collection;
import java.util.List;

public final class PinnedThreadDao implements PinnedThreadQueries {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<PinnedThread> insertAdapter;

  public final SharedSQLiteStatement deleteByListAndQueryStatement;

  public final SharedSQLiteStatement deleteByThreadStatement;

  public PinnedThreadDao(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<PinnedThread>(database) {
      @Override
      public String createQuery() {
        // The seven columns bind in this order: list id, thread id, background colour, foreground
        // colour, position, title and query, and each nullable string becomes SQL NULL.
        return "INSERT OR REPLACE INTO `pinned_threads` (`pinned_threads_list_id`,`pinned_threads_thread_id`,`pinned_threads_background_color`,`pinned_threads_foreground_color`,`pinned_threads_position`,`pinned_threads_title`,`pinned_threads_query`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PinnedThread entity) {
        if (entity.listId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.listId);
        }
        stmt.bindLong(2, entity.threadId);
        if (entity.backgroundColor == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.backgroundColor);
        }
        if (entity.foregroundColor == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.foregroundColor);
        }
        stmt.bindLong(5, entity.position);
        if (entity.title == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.title);
        }
        if (entity.query == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.query);
        }
      }
    };
    deleteByListAndQueryStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        // Only rows whose list id and stored query text both equal the bound values are deleted.
        query.append("DELETE FROM pinned_threads WHERE pinned_threads_list_id = ? AND pinned_threads_query= ?");
        return query.toString();
      }
    };
    deleteByThreadStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM pinned_threads WHERE pinned_threads_thread_id = ?");
        return query.toString();
      }
    };
  }

  @Override
  public void insertAll(Collection<PinnedThread> models) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByThreadId(long pinnedId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByThreadStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pinnedId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws, so the next
      // call can acquire it.
      deleteByThreadStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByListAndQuery(String listId, String query) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByListAndQueryStatement.acquire();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    // listId fills the first placeholder and query the second, in WHERE order; a null for either
    // binds NULL, which = never matches, so nothing is deleted.
    _argIndex = 2;
    if (query == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, query);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByListAndQueryStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByThreadIds(List<Long> threadIds) {
    database.assertNotSuspendingTransaction();
    final StringBuilder query = new StringBuilder();
    query.append("DELETE FROM pinned_threads WHERE pinned_threads_thread_id IN (");
    // There is one placeholder per id, so for ids 4 and 9 the SQL ends IN (?,?) and the ids bind
    // at indices 1 and 2 in list order.
    StringUtil.appendPlaceholders(query, threadIds.size());
    query.append(")");
    final SupportSQLiteStatement stmt = database.compileStatement(query.toString());
    int _argIndex = 1;
    for (Long _item : threadIds) {
      if (_item == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteItems(Collection<PinnedThread> items) {
    // Every deletion shares one transaction and commits together. Each item matches on both list
    // id and thread id, so the same thread stays pinned in other lists, and a new statement is
    // compiled on each pass.
    database.runInTransaction(() -> {
      for (PinnedThread item : items) {
        final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM pinned_threads WHERE pinned_threads_list_id = ? AND pinned_threads_thread_id = ?");
        _stmt.bindString(1, item.listId);
        _stmt.bindLong(2, item.threadId);
        _stmt.executeUpdateDelete();
      }
    });
  }

  /** Removes the pinned threads whose thread was last synced before timestamp. */
  @Override
  public void deleteOlderThan(long timestamp) {
    // A pinned row whose thread id has no matching threads row is kept, because the subquery never
    // returns that id.
    final SupportSQLiteStatement _stmt = database.compileStatement("DELETE FROM pinned_threads WHERE pinned_threads_thread_id IN (SELECT threads_id FROM threads WHERE threads_sync_date < ?)");
    _stmt.bindLong(1, timestamp);
    database.runInTransaction(() -> { _stmt.executeUpdateDelete(); });
  }

  @Override
  public void deleteIds(List<Long> items) {
    // The call is passed on whole, so deleteIds behaves exactly like deleteByThreadIds, including
    // its SQL with one placeholder per id.
    deleteByThreadIds(items);
  }

  @Override
  public void renameSection(String oldName, String newName) {
    // Moves every pinned row from the list named oldName to newName; newName binds first because
    // it fills the SET placeholder, which comes before WHERE.
    final SupportSQLiteStatement _stmt = database.compileStatement("UPDATE pinned_threads SET pinned_threads_list_id = ? WHERE pinned_threads_list_id = ?");
    _stmt.bindString(1, newName);
    _stmt.bindString(2, oldName);
    database.runInTransaction(() -> { _stmt.executeUpdateDelete(); });
  }
}
