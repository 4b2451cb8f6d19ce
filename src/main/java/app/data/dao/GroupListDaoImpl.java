package app.data.dao;

import app.search.suggestion.model.GroupList;

import java.util.Collection;

import q.z.f;
import q.z.k;
import q.z.u_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupListDaoImpl implements GroupListDao {
  public final k __db;

  public final f<GroupList> __insertionAdapterOfGroupList;

  public final u_2 __preparedStmtOfDeleteByListId;

  public final u_2 __preparedStmtOfDeleteByListIdAndQuery;

  public final u_2 __preparedStmtOfDeleteOrphans;

  public GroupListDaoImpl(final k __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupList = new f<GroupList>(__db) {
      @Override
      public String b() {
        // Saving a row with the same key replaces it. listId and query may be null and are then
        // stored as NULL.
        return "INSERT OR REPLACE INTO `group_lists` (`group_lists_group_id`,`group_lists_list_id`,`group_lists_order`,`group_lists_query`) VALUES (?,?,?,?)";
      }

      @Override
      public void d(final q.b0.a.g.f statement, final GroupList entity) {
        statement.a.bindLong(1, entity.groupId);
        if (entity.listId == null) {
          statement.a.bindNull(2);
        } else {
          statement.a.bindString(2, entity.listId);
        }
        statement.a.bindLong(3, entity.order);
        if (entity.query == null) {
          statement.a.bindNull(4);
        } else {
          statement.a.bindString(4, entity.query);
        }
      }
    };
    this.__preparedStmtOfDeleteByListId = new u_2(__db) {
      @Override
      public String b() {
        // LIKE, not "=": "%" and "_" in listId act as wildcards, and SQLite's LIKE ignores ASCII
        // case. Example: listId "a_c" also removes rows with "abc" or "ABC".
        final String _query = "DELETE FROM group_lists WHERE group_lists_list_id LIKE ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByListIdAndQuery = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM group_lists WHERE group_lists_list_id = ? AND group_lists_query = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphans = new u_2(__db) {
      @Override
      public String b() {
        // Removes rows whose group id has no matching row in groups.
        final String _query = "DELETE FROM group_lists WHERE NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = group_lists_group_id)";
        return _query;
      }
    };
  }

  public void insertGroupLists(final Collection<GroupList> rows) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfGroupList.e(rows);
      __db.m();
    } finally {
      __db.h();
    }
  }

  public int deleteByListId(final String listId) {
    __db.b();
    final q.b0.a.g.f _stmt = __preparedStmtOfDeleteByListId.a();
    int _argIndex = 1;
    // A null listId binds NULL; LIKE NULL is never true, so nothing is deleted.
    if (listId == null) {
      _stmt.a.bindNull(_argIndex);
    } else {
      _stmt.a.bindString(_argIndex, listId);
    }
    __db.c();
    try {
      final int _result = _stmt.b();
      __db.m();
      return _result;
    } finally {
      __db.h();
      __preparedStmtOfDeleteByListId.c(_stmt);
    }
  }

  public void deleteByListIdAndQuery(final String listId, final String query) {
    __db.b();
    final q.b0.a.g.f _stmt = __preparedStmtOfDeleteByListIdAndQuery.a();
    int _argIndex = 1;
    // A null listId or query binds NULL, which "=" never matches, so nothing is deleted.
    if (listId == null) {
      _stmt.a.bindNull(_argIndex);
    } else {
      _stmt.a.bindString(_argIndex, listId);
    }
    // Position 2 is the query placeholder, after the list id.
    _argIndex = 2;
    if (query == null) {
      _stmt.a.bindNull(_argIndex);
    } else {
      _stmt.a.bindString(_argIndex, query);
    }
    __db.c();
    try {
      _stmt.b();
      __db.m();
    } finally {
      __db.h();
      __preparedStmtOfDeleteByListIdAndQuery.c(_stmt);
    }
  }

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
}
