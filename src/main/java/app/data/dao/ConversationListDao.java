/*
 * Writes and deletes rows of the conversation_lists table, each row tying a conversation id to a
 * list id with flags and an order value. The insert query and the fixed delete queries are built
 * once in the constructor, while the IN-list deletes build their SQL anew on each call to fit the
 * size of the id list. Every write first asserts it is not inside a suspending transaction. It
 * then runs its statement between beginTransaction and endTransaction, and marks success only if
 * the statement returned without throwing, so a failure rolls back.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.ConversationList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConversationListDao implements ConversationListQueries, ThreadSyncMarker {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<ConversationList> insertAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByConversationStatement;

  public final SharedSQLiteStatement trimListStatement;

  public ConversationListDao(RoomDatabase database) {
    this.database = database;
    // INSERT OR REPLACE overwrites a row that clashes with a unique or primary key constraint
    // instead of failing, and bind fills the four placeholders in the same column order as the
    // query text.
    this.insertAdapter = new EntityInsertionAdapter<ConversationList>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConversationList value) {
        stmt.bindLong(1, value.conversationId);
        // A null listId is stored as SQL NULL rather than passed to bindString.
        if (value.listId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.listId);
        }
        stmt.bindLong(3, value.flags);
        stmt.bindLong(4, value.order);
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM conversation_lists");
        return query.toString();
      }
    };
    this.deleteByConversationStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM conversation_lists WHERE conversation_lists_conversation_id = ?");
        return query.toString();
      }
    };
    new AtomicBoolean(false);
    // One list id goes to both the first and the third placeholder. Rows of that list whose order
    // is below the bound threshold are deleted unless their conversation is among the LIMIT
    // highest-ordered rows of the same list; for example, orders 1 to 10 with threshold 8 and
    // limit 3 keep 10, 9 and 8 and delete 1 to 7.
    this.trimListStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM conversation_lists WHERE conversation_lists_list_id = ? AND conversation_lists_order < ? AND conversation_lists_conversation_id NOT IN ( SELECT conversation_lists_conversation_id FROM conversation_lists WHERE conversation_lists_list_id = ? ORDER BY conversation_lists_order DESC LIMIT ?)");
        return query.toString();
      }
    };
  }

  /**
   * All rows go in under one transaction, so if any insert throws, none of them stay.
   */
  public void insertAll(Collection<ConversationList> models) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void deleteByConversationIds(String listId, List<Long> conversationIds) {
    database.assertNotSuspendingTransaction();
    // The number of placeholders changes with the list size, so this SQL is compiled on each call
    // instead of living in a shared statement.
    final StringBuilder query = new StringBuilder();
    query.append("DELETE FROM conversation_lists WHERE conversation_lists_conversation_id IN (");
    final int size = conversationIds.size();
    StringUtil.appendPlaceholders(query, size);
    query.append(") AND conversation_lists_list_id = ");
    query.append("?");
    final SupportSQLiteStatement _stmt = database.compileStatement(query.toString());
    int _argIndex = 1;
    for (Long _item : conversationIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The list id follows all id placeholders, so its index is size + 1; with three ids, the ids
    // take indices 1 to 3 and listId takes 4.
    _argIndex = size + 1;
    if (listId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listId);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removes every row that belongs to any of the given lists, with one bound placeholder per list
   * id.
   */
  public void deleteByListIds(List<String> listIds) {
    database.assertNotSuspendingTransaction();
    final StringBuilder query = new StringBuilder();
    query.append("DELETE FROM conversation_lists WHERE conversation_lists_list_id IN(");
    StringUtil.appendPlaceholders(query, listIds.size());
    query.append(")");
    final SupportSQLiteStatement stmt = database.compileStatement(query.toString());
    int _argIndex = 1;
    for (String _item : listIds) {
      if (_item == null) {
        stmt.bindNull(_argIndex);
      } else {
        stmt.bindString(_argIndex, _item);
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
}
