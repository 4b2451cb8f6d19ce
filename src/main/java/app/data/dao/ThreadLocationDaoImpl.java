package app.data.dao;

import app.search.suggestion.model.LocationLink;

import java.util.Collection;
import java.util.List;

import q.z.f;
import q.z.k;
import q.z.u_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThreadLocationDaoImpl implements ThreadSyncDao {
  public final k __db;

  public final f<LocationLink> __insertionAdapterOfLocationLink;

  public final u_2 __preparedStmtOfDeleteByThreadId;

  public final u_2 __preparedStmtOfDeleteOrphans;

  public ThreadLocationDaoImpl(final k __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationLink = new f<LocationLink>(__db) {
      @Override
      public String b() {
        // INSERT OR REPLACE: a row that collides on a unique key is removed and the new one
        // inserted, so writing the same link twice does not fail.
        return "INSERT OR REPLACE INTO `thread_locations` (`thread_locations_location_id`,`thread_locations_thread_id`) VALUES (?,?)";
      }

      @Override
      public void d(final q.b0.a.g.f statement, final LocationLink entity) {
        // Bind positions follow the column list in the SQL above: 1 is the location id, 2 the
        // thread id.
        statement.a.bindLong(1, entity.locationId);
        statement.a.bindLong(2, entity.threadId);
      }
    };
    this.__preparedStmtOfDeleteByThreadId = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM thread_locations WHERE thread_locations_thread_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphans = new u_2(__db) {
      @Override
      public String b() {
        // Removes links whose thread id has no matching row in threads.
        final String _query = "DELETE FROM thread_locations WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = thread_locations_thread_id)";
        return _query;
      }
    };
  }

  @Override
  public void insertThreadRows(final Collection<LocationLink> rows) {
    __db.b();
    __db.c();
    // __db.h() sits in finally, so it runs whether or not e(rows) throws; __db.m() is reached only
    // when every row went through without an exception.
    try {
      __insertionAdapterOfLocationLink.e(rows);
      __db.m();
    } finally {
      __db.h();
    }
  }

  @Override
  public void deleteThreadById(final long id) {
    __db.b();
    final q.b0.a.g.f _stmt = __preparedStmtOfDeleteByThreadId.a();
    int _argIndex = 1;
    _stmt.a.bindLong(_argIndex, id);
    __db.c();
    try {
      _stmt.b();
      __db.m();
    } finally {
      __db.h();
      __preparedStmtOfDeleteByThreadId.c(_stmt);
    }
  }

  @Override
  public int deleteOrphans() {
    __db.b();
    final q.b0.a.g.f _stmt = __preparedStmtOfDeleteOrphans.a();
    __db.c();
    try {
      final int _result = _stmt.b();
      __db.m();
      return _result;
    } finally {
      __db.h();
      __preparedStmtOfDeleteOrphans.c(_stmt);
    }
  }

  @Override
  public void deleteThreadsByIds(final List<Long> ids) {
    __db.b();
    StringBuilder _stringBuilder = new StringBuilder();
    // Example: ids [4, 7, 9] build "IN (?,?,?)". An empty list builds "IN ()", which SQLite
    // accepts and which matches no row. The list length is bounded by SQLite's limit on bound
    // parameters.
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
    final q.b0.a.g.f _stmt = __db.e(_sql);
    int _argIndex = 1;
    // Values are bound in the list's iteration order, matching the placeholders counted from the
    // same list.
    for (Long _item : ids) {
      // A null id is bound as NULL, and IN never matches NULL, so that entry deletes nothing.
      if (_item == null) {
        _stmt.a.bindNull(_argIndex);
      } else {
        _stmt.a.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.c();
    try {
      _stmt.b();
      __db.m();
    } finally {
      __db.h();
    }
  }
}
