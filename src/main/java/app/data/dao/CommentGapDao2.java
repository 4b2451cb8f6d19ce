package app.data.dao;

import app.data.entity.CommentGapEntity;
import app.util.SqlOutline;

import java.util.Collection;
import java.util.List;

import q.z.f;
import q.z.k;
import q.z.u_2;

/**
 * Comment gap rows, tied to a thread by comment_gaps_thread_id and to a comment by
 * comment_gaps_comment_id.
 */
public final class CommentGapDao2 implements CommentGapDao {
  public final k database;

  public final f<CommentGapEntity> insertionAdapter;

  public final u_2 deleteByCommentIdStatement;

  public final u_2 deleteByThreadIdStatement;

  public final u_2 deleteRangeStatement;

  public final u_2 deleteOrphanedStatement;

  public CommentGapDao2(k __db) {
    this.database = __db;
    this.insertionAdapter = new f<CommentGapEntity>(__db) {
      @Override
      public String b() {
        // OR REPLACE lets a conflicting gap overwrite the existing row instead of failing.
        return "INSERT OR REPLACE INTO `comment_gaps` (`comment_gaps_comment_id`,`comment_gaps_list_id`,`comment_gaps_thread_id`,`comment_gaps_posted`) VALUES (?,?,?,?)";
      }

      @Override
      public void d(q.b0.a.g.f statement, CommentGapEntity entity) {
        statement.a.bindLong(1, entity.commentId);
        if (entity.listId == null) {
          statement.a.bindNull(2);
        } else {
          statement.a.bindString(2, entity.listId);
        }
        statement.a.bindLong(3, entity.threadId);
        statement.a.bindLong(4, entity.posted);
      }
    };
    this.deleteByCommentIdStatement = new u_2(__db) {
      @Override
      public String b() {
        return "DELETE FROM comment_gaps WHERE comment_gaps_comment_id = ?";
      }
    };
    this.deleteByThreadIdStatement = new u_2(__db) {
      @Override
      public String b() {
        return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ?";
      }
    };
    this.deleteRangeStatement = new u_2(__db) {
      @Override
      public String b() {
        // Restricted to one thread and list, this matches posted within min..max inclusive, or the
        // given comment id. For example, min 100 and max 200 removes posted 100 through 200. If
        // min is greater than max, only the comment id can match.
        return "DELETE FROM comment_gaps WHERE comment_gaps_thread_id = ? AND comment_gaps_list_id = ?  AND (comment_gaps_posted >= ? AND comment_gaps_posted <= ? OR comment_gaps_comment_id = ?)";
      }
    };
    this.deleteOrphanedStatement = new u_2(__db) {
      @Override
      public String b() {
        // Removes gaps whose thread id has no row in threads.
        return "DELETE FROM comment_gaps WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = comment_gaps_thread_id)";
      }
    };
  }

  @Override
  public void deleteByThreadId(final long threadId) {
    this.database.b();
    final q.b0.a.g.f _stmt = this.deleteByThreadIdStatement.a();
    _stmt.a.bindLong(1, threadId);
    this.database.c();
    try {
      _stmt.b();
      this.database.m();
    } finally {
      this.database.h();
      this.deleteByThreadIdStatement.c(_stmt);
    }
  }

  @Override
  public void insertAll(final Collection<CommentGapEntity> gaps) {
    this.database.b();
    this.database.c();
    try {
      // The whole collection is written by one adapter call, and a throw skips m() for every row.
      this.insertionAdapter.e(gaps);
      this.database.m();
    } finally {
      this.database.h();
    }
  }

  @Override
  public void deleteByThreadIds(final List<Long> threadIds) {
    // Statement with an IN list sized to the given ids
    final String _sql = SqlOutline.endInClause(threadIds,
        SqlOutline.beginInClause(this.database, "DELETE FROM comment_gaps WHERE comment_gaps_thread_id IN ("), ")");
    final q.b0.a.g.f _stmt = this.database.e(_sql);
    int _argIndex = 1;
    for (Long _item : threadIds) {
      // A null id binds NULL, which IN never matches.
      if (_item == null) {
        _stmt.a.bindNull(_argIndex);
      } else {
        _stmt.a.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.c();
    try {
      _stmt.b();
      this.database.m();
    } finally {
      this.database.h();
    }
  }

  @Override
  public int deleteOrphaned() {
    this.database.b();
    final q.b0.a.g.f _stmt = this.deleteOrphanedStatement.a();
    this.database.c();
    try {
      final int _result = _stmt.b();
      this.database.m();
      return _result;
    } finally {
      this.database.h();
      this.deleteOrphanedStatement.c(_stmt);
    }
  }

  @Override
  public void deleteRange(final long threadId, final String listId, final long minPosted,
      final long maxPosted, final long commentId) {
    this.database.b();
    final q.b0.a.g.f _stmt = this.deleteRangeStatement.a();
    _stmt.a.bindLong(1, threadId);
    // A null listId makes "comment_gaps_list_id = ?" never true, so nothing is deleted.
    if (listId == null) {
      _stmt.a.bindNull(2);
    } else {
      _stmt.a.bindString(2, listId);
    }
    _stmt.a.bindLong(3, minPosted);
    _stmt.a.bindLong(4, maxPosted);
    _stmt.a.bindLong(5, commentId);
    this.database.c();
    try {
      _stmt.b();
      this.database.m();
    } finally {
      this.database.h();
      this.deleteRangeStatement.c(_stmt);
    }
  }

  @Override
  public void deleteByCommentId(final long commentId) {
    this.database.b();
    final q.b0.a.g.f _stmt = this.deleteByCommentIdStatement.a();
    _stmt.a.bindLong(1, commentId);
    this.database.c();
    try {
      _stmt.b();
      this.database.m();
    } finally {
      this.database.h();
      this.deleteByCommentIdStatement.c(_stmt);
    }
  }

  @Override
  public void deleteByCommentIds(final List<Long> commentIds) {
    // Statement with an IN list sized to the given ids
    final String _sql = SqlOutline.endInClause(commentIds,
        SqlOutline.beginInClause(this.database, "DELETE FROM comment_gaps WHERE comment_gaps_comment_id IN ("), ")");
    final q.b0.a.g.f _stmt = this.database.e(_sql);
    int _argIndex = 1;
    for (Long _item : commentIds) {
      if (_item == null) {
        _stmt.a.bindNull(_argIndex);
      } else {
        _stmt.a.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.c();
    try {
      _stmt.b();
      this.database.m();
    } finally {
      this.database.h();
    }
  }
}
