/*
 * Writes and deletes rows of comment_gaps through a Room database, and every write runs inside a
 * transaction. The queries with a fixed shape are built once in the constructor as shared
 * statements. Each method acquires one, binds it, runs it and releases it. The deletes that take
 * id lists, and the per-user delete, compile a fresh statement on each call instead. Inserts go
 * through the adapter, which binds one CommentGapEntity per row in column order. deleteOrphaned is
 * the only method that returns how many rows it removed.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CommentGapEntity;
import app.util.ScreenArgs;

import java.util.Collection;
import java.util.List;


/**
 * Comment gap rows, tied to a thread by comment_gaps_thread_id and to a comment by
 * comment_gaps_comment_id.
 */
public final class CommentGapDaoImpl implements CommentGapDao {
  /**
   * Every statement and transaction of this class goes through this database.
   */
  public final RoomDatabase database;

  /**
   * Writes a whole collection in one call, binding each entity with bind below; its query is fixed
   * once in the constructor.
   */
  public final EntityInsertionAdapter<CommentGapEntity> insertionAdapter;

  /**
   * For these shared statements, acquire() hands out a compiled statement for reuse and release()
   * gives it back. Each method releases in finally, so the statement stays reusable even after a
   * throw.
   */
  public final SharedSQLiteStatement deleteByCommentIdStatement;

  public final SharedSQLiteStatement deleteByThreadIdStatement;

  public final SharedSQLiteStatement deleteRangeStatement;

  public final SharedSQLiteStatement deleteOrphanedStatement;

  public CommentGapDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<CommentGapEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a conflicting gap overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `comment_gaps` (`comment_gaps_comment_id`,`comment_gaps_list_id`,`comment_gaps_thread_id`,`comment_gaps_posted`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CommentGapEntity entity) {
        // Placeholders 1 to 4 follow the column order of createQuery: comment id, list id, thread
        // id, posted.
        statement.bindLong(1, entity.commentId);
        // listId is the only nullable field bound here; a null binds SQL NULL instead of going to
        // bindString.
        if (entity.listId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.listId);
        }
        statement.bindLong(3, entity.threadId);
        statement.bindLong(4, entity.posted);
      }
    };
    this.deleteByCommentIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM comment_gaps WHERE comment_gaps_comment_id = ?";
      }
    };
    this.deleteByThreadIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ?";
      }
    };
    this.deleteRangeStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Restricted to one thread and list, this matches posted within min..max inclusive, or the
        // given comment id. For example, min 100 and max 200 removes posted 100 through 200. If
        // min is greater than max, only the comment id can match.
        return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ? AND comment_gaps_list_id = ?  AND (comment_gaps_posted >= ? AND comment_gaps_posted <= ? OR comment_gaps_comment_id = ?)";
      }
    };
    this.deleteOrphanedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes gaps whose thread id has no row in threads.
        return "DELETE FROM comment_gaps WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = comment_gaps_thread_id)";
      }
    };
  }

  @Override
  public void deleteByThreadId(final long threadId) {
    // Room's guard against running this blocking method from inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByThreadIdStatement.acquire();
    // The id is bound before the transaction opens; the statement itself only runs inside it.
    _stmt.bindLong(1, threadId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marking success before endTransaction commits the delete; if executeUpdateDelete throws,
      // this line is skipped and endTransaction rolls back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByThreadIdStatement.release(_stmt);
    }
  }

  @Override
  public void insertAll(final Collection<CommentGapEntity> gaps) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole collection is written by one adapter call, and a throw skips m() for every row.
      this.insertionAdapter.insert(gaps);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteByThreadIds(final List<Long> threadIds) {
    // Statement with an IN list sized to the given ids
    final String _sql = ScreenArgs.appendPlaceholders(threadIds,
        ScreenArgs.startBuilder(this.database, "DELETE FROM comment_gaps WHERE comment_gaps_thread_id IN ("), ")");
    // Compiled per call because the placeholder count depends on the list size, so no shared
    // statement fits.
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    // SQLite placeholders are 1-based and ids bind in iteration order, e.g. [4, 9] binds 4 to ?1
    // and 9 to ?2.
    int _argIndex = 1;
    for (Long _item : threadIds) {
      // A null id binds NULL, which IN never matches.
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
  public int deleteOrphaned() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteOrphanedStatement.acquire();
    this.database.beginTransaction();
    try {
      // The number of deleted rows; returning from inside try still runs finally, which commits
      // because success was marked first.
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteOrphanedStatement.release(_stmt);
    }
  }

  @Override
  public void deleteRange(final long threadId, final String listId, final long minPosted,
      final long maxPosted, final long commentId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteRangeStatement.acquire();
    // Positions 1 to 5 are thread, list, min, max and comment id, matching the placeholders of
    // deleteRangeStatement.
    _stmt.bindLong(1, threadId);
    // A null listId makes "comment_gaps_list_id = ?" never true, so nothing is deleted.
    if (listId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, listId);
    }
    _stmt.bindLong(3, minPosted);
    _stmt.bindLong(4, maxPosted);
    // The comment id arm ignores the posted bounds: with min 100, max 200 and comment id 7, a gap
    // for comment 7 posted at 50 in the same thread and list is removed too.
    _stmt.bindLong(5, commentId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteRangeStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByCommentId(final long commentId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByCommentIdStatement.acquire();
    _stmt.bindLong(1, commentId);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.deleteByCommentIdStatement.release(_stmt);
    }
  }

  @Override
  public void deleteByCommentIds(final List<Long> commentIds) {
    // Statement with an IN list sized to the given ids
    final String _sql = ScreenArgs.appendPlaceholders(commentIds,
        ScreenArgs.startBuilder(this.database, "DELETE FROM comment_gaps WHERE comment_gaps_comment_id IN ("), ")");
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : commentIds) {
      // As in deleteByThreadIds, a null id binds NULL and matches no row.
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
  public void deleteByUserId(final long userId) {
    // The subquery picks the user's comments by comments_user_id, so only gaps keyed to those
    // comment ids go; gaps on other users' comments in the same threads stay.
    final SupportSQLiteStatement _stmt = this.database.compileStatement("DELETE FROM comment_gaps WHERE comment_gaps_comment_id IN (SELECT comments_id FROM comments WHERE comments_user_id = ?)");
    _stmt.bindLong(1, userId);
    // runInTransaction commits when the lambda returns and rolls back if it throws.
    this.database.runInTransaction(() -> { _stmt.executeUpdateDelete(); });
  }
}
