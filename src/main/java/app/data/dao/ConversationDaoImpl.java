/*
 * Stores, updates and removes rows of the conversations table, and holds adapters for the
 * conversation_lists rows that link a conversation to a list, all on one RoomDatabase. The
 * constructor builds the SQL adapters and shared delete statements once; each public method then
 * uses one of them inside its own transaction, and loadOne reads a single row back into a
 * Conversation. Booleans are written as 1 or 0 and read back as true for any nonzero value.
 * deleteOrphans ties the two tables together: a conversation with no conversation_lists row is
 * removed, so one inserted before its links exist is lost if deleteOrphans runs in between.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.Conversation;
import app.search.suggestion.model.ConversationList;

import java.util.Collection;


@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl implements ConversationDao {
  // Every adapter and shared statement below is bound to this database, and each method opens and
  // ends its transaction on it.
  public final RoomDatabase database;

  // INSERT OR REPLACE: a conversation that clashes with an existing row on a unique key replaces
  // that row instead of failing.
  public final EntityInsertionAdapter<Conversation> conversationInsertAdapter;

  public final EntityInsertionAdapter<ConversationList> conversationListInsertAdapter;

  // Matches rows by conversations_id, so an entity whose id has no row changes nothing and nothing
  // is inserted.
  public final EntityDeletionOrUpdateAdapter<Conversation> conversationUpdateAdapter;

  public final EntityDeletionOrUpdateAdapter<ConversationList> conversationListUpdateAdapter;

  // Each shared statement is compiled once and lent out through acquire; it must come back through
  // release so later calls can reuse it.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

  public ConversationDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.conversationInsertAdapter = new EntityInsertionAdapter<Conversation>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversations` (`conversations_id`,`conversations_can_reply`,`conversations_count`,`conversations_infraction`,`conversations_read`,`conversations_recent_message`,`conversations_sync_date`,`conversations_updated`,`conversations_with`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Conversation entity) {
        // Bind indexes must follow the column list in createQuery: index 1 is conversations_id and
        // index 9 is conversations_with.
        statement.bindLong(1, entity.id);
        // Booleans are stored as integers: true becomes 1, false becomes 0.
        final int _tmp = entity.canReply ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.count);
        final int _tmp_1 = entity.infraction ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.read ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.recentMessage);
        statement.bindLong(7, entity.syncDate);
        statement.bindLong(8, entity.updated);
        statement.bindLong(9, entity.withId);
      }
    };
    this.conversationListInsertAdapter = new EntityInsertionAdapter<ConversationList>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ConversationList entity) {
        statement.bindLong(1, entity.conversationId);
        // A null listId is written as SQL NULL rather than failing.
        if (entity.listId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.listId);
        }
        statement.bindLong(3, entity.flags);
        statement.bindLong(4, entity.order);
      }
    };
    this.conversationUpdateAdapter = new EntityDeletionOrUpdateAdapter<Conversation>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation throw, which leaves the caller's
        // transaction unmarked so the whole batch rolls back.
        return "UPDATE OR ABORT `conversations` SET `conversations_id` = ?,`conversations_can_reply` = ?,`conversations_count` = ?,`conversations_infraction` = ?,`conversations_read` = ?,`conversations_recent_message` = ?,`conversations_sync_date` = ?,`conversations_updated` = ?,`conversations_with` = ? WHERE `conversations_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Conversation entity) {
        statement.bindLong(1, entity.id);
        final int _tmp = entity.canReply ? 1 : 0;
        statement.bindLong(2, _tmp);
        statement.bindLong(3, entity.count);
        final int _tmp_1 = entity.infraction ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.read ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        statement.bindLong(6, entity.recentMessage);
        statement.bindLong(7, entity.syncDate);
        statement.bindLong(8, entity.updated);
        statement.bindLong(9, entity.withId);
        // Index 10 fills the WHERE clause with the same id as index 1, so each row is found and
        // rewritten under its own key.
        statement.bindLong(10, entity.id);
      }
    };
    this.conversationListUpdateAdapter = new EntityDeletionOrUpdateAdapter<ConversationList>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `conversation_lists` SET `conversation_lists_conversation_id` = ?,`conversation_lists_list_id` = ?,`conversation_lists_flags` = ?,`conversation_lists_order` = ? WHERE `conversation_lists_conversation_id` = ? AND `conversation_lists_list_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ConversationList entity) {
        statement.bindLong(1, entity.conversationId);
        if (entity.listId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.listId);
        }
        statement.bindLong(3, entity.flags);
        statement.bindLong(4, entity.order);
        statement.bindLong(5, entity.conversationId);
        // The WHERE clause compares the list id with =, so when listId is null index 6 binds NULL,
        // no row matches and the update changes nothing.
        if (entity.listId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.listId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM conversations WHERE conversations_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The LEFT JOIN keeps every conversation and fills the link column with NULL where no
        // conversation_lists row points at it. Example: conversation 5 with no link gives one
        // joined row with NULL and is deleted; conversation 7 with two links gives two non-NULL
        // rows and stays.
        final String _query = "DELETE FROM conversations WHERE conversations_id IN ( SELECT conversations_id FROM conversations LEFT JOIN conversation_lists ON (conversation_lists_conversation_id = conversations_id) WHERE conversation_lists_conversation_id IS NULL)";
        return _query;
      }
    };
  }

  public void insertConversations(final Collection<Conversation> rows) {
    // Room's guard against running this blocking call from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back every
      // row of the batch, so the collection is stored all or nothing.
      conversationInsertAdapter.insert(rows);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void updateConversations(final Collection<Conversation> rows) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The count of changed rows that handleMultiple returns is dropped, so rows whose id has no
      // match are skipped without notice.
      conversationUpdateAdapter.handleMultiple(rows);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public int deleteOrphans() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, in finally, so the
    // shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrphans.acquire();
    database.beginTransaction();
    try {
      // The number of conversations removed; 0 when every conversation still has a link.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      __preparedStmtOfDeleteOrphans.release(_stmt);
    }
  }

  public void deleteById(long conversationId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // Bound before the transaction starts; an id with no row deletes nothing and raises no error.
    _stmt.bindLong(1, conversationId);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public Conversation loadOne(long conversationId) {
    // The second argument is the number of bind slots, here one for the id.
    final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM conversations WHERE conversations_id = ?", 1);
    query.bindLong(1, conversationId);
    database.assertNotSuspendingTransaction();
    final android.database.Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
    try {
      // An id with no row gives null rather than an empty Conversation; only the first row is
      // read.
      if (!cursor.moveToFirst()) {
        return null;
      }
      final Conversation conversation = new Conversation();
      // Columns are looked up by name, so the column order of SELECT * does not matter, but a
      // missing column throws IllegalArgumentException.
      conversation.id = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_id"));
      // Any nonzero stored value reads as true, the reverse of the 1/0 written by the adapters.
      conversation.canReply = cursor.getInt(cursor.getColumnIndexOrThrow("conversations_can_reply")) != 0;
      conversation.count = cursor.getInt(cursor.getColumnIndexOrThrow("conversations_count"));
      conversation.infraction = cursor.getInt(cursor.getColumnIndexOrThrow("conversations_infraction")) != 0;
      conversation.read = cursor.getInt(cursor.getColumnIndexOrThrow("conversations_read")) != 0;
      conversation.recentMessage = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_recent_message"));
      conversation.syncDate = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_sync_date"));
      conversation.updated = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_updated"));
      conversation.withId = cursor.getLong(cursor.getColumnIndexOrThrow("conversations_with"));
      return conversation;
    } finally {
      // The cursor is closed and the pooled query released even when reading a column throws.
      cursor.close();
      query.release();
    }
  }
}
