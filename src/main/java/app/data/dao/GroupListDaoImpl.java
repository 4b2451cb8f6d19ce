/*
 * Maintains the group_lists table, whose rows place a group id in a list at an order, with an
 * optional query string. insertGroupLists writes a batch in one transaction with INSERT OR
 * REPLACE. The delete methods remove rows by list id, by list id plus query, or, in deleteOrphans,
 * where the group id has no row in the groups table. Each delete borrows a shared compiled
 * statement, binds its arguments, runs in its own transaction and hands the statement back in
 * finally.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.GroupList;

import java.util.Collection;


@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupListDaoImpl implements GroupListDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<GroupList> __insertionAdapterOfGroupList;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByListId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByListIdAndQuery;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

  public GroupListDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupList = new EntityInsertionAdapter<GroupList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_lists` (`group_lists_group_id`,`group_lists_list_id`,`group_lists_order`,`group_lists_query`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final GroupList entity) {
        // Bind indexes follow the column order in createQuery: group id, list id, order, query;
        // nulls in the two string columns become SQL NULL.
        statement.bindLong(1, entity.groupId);
        if (entity.listId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.listId);
        }
        statement.bindLong(3, entity.order);
        if (entity.query == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.query);
        }
      }
    };
    this.__preparedStmtOfDeleteByListId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Exact match on listId: only rows whose list id equals listId are removed.
        final String _query = "DELETE FROM group_lists WHERE group_lists_list_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByListIdAndQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions use =, so a null listId or null query matches no row and the call
        // deletes nothing.
        final String _query = "DELETE FROM group_lists WHERE group_lists_list_id = ? AND group_lists_query = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A group_lists row stays only while some groups row has the same id. Example: a row with
        // group id 3 is removed once groups has no id 3.
        final String _query = "DELETE FROM group_lists WHERE NOT EXISTS ( SELECT 1 FROM groups WHERE groups_id = group_lists_group_id)";
        return _query;
      }
    };
  }

  public void insertGroupLists(final Collection<GroupList> rows) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any row skips setTransactionSuccessful, so endTransaction rolls back the
      // whole batch.
      __insertionAdapterOfGroupList.insert(rows);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public int deleteByListId(final String listId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListId.acquire();
    int _argIndex = 1;
    // A null listId binds NULL; "=" never matches NULL, so nothing is deleted.
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    __db.beginTransaction();
    try {
      // The number of rows removed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByListId.release(_stmt);
    }
  }

  public void deleteByListIdAndQuery(final String listId, final String query) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByListIdAndQuery.acquire();
    int _argIndex = 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    // The query string takes the second placeholder, after the list id.
    _argIndex = 2;
    if (query == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, query);
    }
    __db.beginTransaction();
    try {
      // The affected row count is dropped, so the caller cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByListIdAndQuery.release(_stmt);
    }
  }

  public int deleteOrphans() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphans.acquire();
    __db.beginTransaction();
    try {
      // The number of orphaned rows removed; rows that point at groups deleted later stay until
      // this runs again.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOrphans.release(_stmt);
    }
  }
}
