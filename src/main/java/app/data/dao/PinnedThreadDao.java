package app.data.dao;

import app.search.suggestion.model.PinnedThread;
import java.util.Collection;
import java.util.List;

/**
 * Maintains pinned_threads rows, each tying a thread id to a list id and query, with colours, a
 * title and a position.
 */
public final class PinnedThreadDao implements PinnedThreadQueries {
  public final q.z.k database;

  public final q.z.f<PinnedThread> insertAdapter;

  public final q.z.u_2 deleteByListAndQueryStatement;

  public final q.z.u_2 deleteByThreadStatement;

  public PinnedThreadDao(q.z.k database) {
    this.database = database;
    insertAdapter = new q.z.f<PinnedThread>(database) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `pinned_threads` (`pinned_threads_list_id`,`pinned_threads_thread_id`,`pinned_threads_background_color`,`pinned_threads_foreground_color`,`pinned_threads_position`,`pinned_threads_title`,`pinned_threads_query`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void d(q.b0.a.g.f stmt, PinnedThread entity) {
        if (entity.listId == null) {
          stmt.a.bindNull(1);
        } else {
          stmt.a.bindString(1, entity.listId);
        }
        stmt.a.bindLong(2, entity.threadId);
        if (entity.backgroundColor == null) {
          stmt.a.bindNull(3);
        } else {
          stmt.a.bindString(3, entity.backgroundColor);
        }
        if (entity.foregroundColor == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, entity.foregroundColor);
        }
        stmt.a.bindLong(5, entity.position);
        if (entity.title == null) {
          stmt.a.bindNull(6);
        } else {
          stmt.a.bindString(6, entity.title);
        }
        if (entity.query == null) {
          stmt.a.bindNull(7);
        } else {
          stmt.a.bindString(7, entity.query);
        }
      }
    };
    deleteByListAndQueryStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        // Both conditions use =, so a NULL list id or query never matches. Rows stored with either
        // column NULL can only be removed through the thread-id deletes.
        query.append("DELETE FROM pinned_threads WHERE pinned_threads_list_id = ? AND pinned_threads_query= ?");
        return query.toString();
      }
    };
    deleteByThreadStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM pinned_threads WHERE pinned_threads_thread_id = ?");
        return query.toString();
      }
    };
  }

  @Override
  public void insertAll(Collection<PinnedThread> models) {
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
  public void deleteByThreadId(long pinnedId) {
    database.b();
    final q.b0.a.g.f _stmt = deleteByThreadStatement.a();
    int _argIndex = 1;
    _stmt.a.bindLong(_argIndex, pinnedId);
    database.c();
    try {
      _stmt.b();
      database.m();
    } finally {
      database.h();
      deleteByThreadStatement.c(_stmt);
    }
  }

  @Override
  public void deleteByListAndQuery(String listId, String query) {
    database.b();
    final q.b0.a.g.f _stmt = deleteByListAndQueryStatement.a();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.a.bindNull(_argIndex);
    } else {
      _stmt.a.bindString(_argIndex, listId);
    }
    _argIndex = 2;
    if (query == null) {
      _stmt.a.bindNull(_argIndex);
    } else {
      _stmt.a.bindString(_argIndex, query);
    }
    database.c();
    try {
      _stmt.b();
      database.m();
    } finally {
      database.h();
      deleteByListAndQueryStatement.c(_stmt);
    }
  }

  @Override
  public void deleteByThreadIds(List<Long> threadIds) {
    database.b();
    final StringBuilder query = new StringBuilder();
    query.append("DELETE FROM pinned_threads WHERE pinned_threads_thread_id IN (");
    // One placeholder per element of threadIds, bound in list order. Null elements bind NULL and
    // match nothing.
    q.z.z.c.a(query, threadIds.size());
    query.append(")");
    final q.b0.a.g.f stmt = database.e(query.toString());
    int _argIndex = 1;
    for (Long _item : threadIds) {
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
}
