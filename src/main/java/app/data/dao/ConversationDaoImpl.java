package app.data.dao;

import app.search.suggestion.model.Conversation;
import app.search.suggestion.model.ConversationList;

import java.util.Collection;

import q.z.e_2;
import q.z.f;
import q.z.k;
import q.z.u_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDaoImpl implements ConversationDao {
  public final k __db;

  public final f<Conversation> __insertionAdapterOfConversation;

  public final f<ConversationList> __insertionAdapterOfConversationList;

  public final e_2<Conversation> __updateAdapterOfConversation;

  public final e_2<ConversationList> __updateAdapterOfConversationList;

  public final u_2 __preparedStmtOfDeleteAll;

  public final u_2 __preparedStmtOfDeleteById;

  public final u_2 __preparedStmtOfDeleteOrphans;

  public ConversationDaoImpl(final k __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new f<Conversation>(__db) {
      @Override
      public String b() {
        // INSERT OR REPLACE overwrites an existing conversation with the same key instead of
        // failing.
        return "INSERT OR REPLACE INTO `conversations` (`conversations_id`,`conversations_can_reply`,`conversations_count`,`conversations_infraction`,`conversations_read`,`conversations_recent_message`,`conversations_sync_date`,`conversations_updated`,`conversations_with`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final q.b0.a.g.f statement, final Conversation entity) {
        statement.a.bindLong(1, entity.id);
        // Booleans are stored as 1 for true and 0 for false; the update adapter below does the
        // same.
        final int _tmp = entity.canReply ? 1 : 0;
        statement.a.bindLong(2, _tmp);
        statement.a.bindLong(3, entity.count);
        final int _tmp_1 = entity.infraction ? 1 : 0;
        statement.a.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.read ? 1 : 0;
        statement.a.bindLong(5, _tmp_2);
        statement.a.bindLong(6, entity.recentMessage);
        statement.a.bindLong(7, entity.syncDate);
        statement.a.bindLong(8, entity.updated);
        statement.a.bindLong(9, entity.withId);
      }
    };
    this.__insertionAdapterOfConversationList = new f<ConversationList>(__db) {
      @Override
      public String b() {
        // listId may be null and is then stored as NULL.
        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
      }

      @Override
      public void d(final q.b0.a.g.f statement, final ConversationList entity) {
        statement.a.bindLong(1, entity.conversationId);
        if (entity.listId == null) {
          statement.a.bindNull(2);
        } else {
          statement.a.bindString(2, entity.listId);
        }
        statement.a.bindLong(3, entity.flags);
        statement.a.bindLong(4, entity.order);
      }
    };
    this.__updateAdapterOfConversation = new e_2<Conversation>(__db) {
      @Override
      public String b() {
        // conversations_id is both set and used as the key. OR ABORT makes a constraint failure
        // abort this statement.
        return "UPDATE OR ABORT `conversations` SET `conversations_id` = ?,`conversations_can_reply` = ?,`conversations_count` = ?,`conversations_infraction` = ?,`conversations_read` = ?,`conversations_recent_message` = ?,`conversations_sync_date` = ?,`conversations_updated` = ?,`conversations_with` = ? WHERE `conversations_id` = ?";
      }

      @Override
      public void d(final q.b0.a.g.f statement, final Conversation entity) {
        statement.a.bindLong(1, entity.id);
        final int _tmp = entity.canReply ? 1 : 0;
        statement.a.bindLong(2, _tmp);
        statement.a.bindLong(3, entity.count);
        final int _tmp_1 = entity.infraction ? 1 : 0;
        statement.a.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.read ? 1 : 0;
        statement.a.bindLong(5, _tmp_2);
        statement.a.bindLong(6, entity.recentMessage);
        statement.a.bindLong(7, entity.syncDate);
        statement.a.bindLong(8, entity.updated);
        statement.a.bindLong(9, entity.withId);
        // Position 10 is the WHERE key and repeats entity.id, so a conversation with id 42
        // rewrites the row whose id is 42 and keeps id 42.
        statement.a.bindLong(10, entity.id);
      }
    };
    this.__updateAdapterOfConversationList = new e_2<ConversationList>(__db) {
      @Override
      public String b() {
        // The row is matched by conversation id and list id together.
        return "UPDATE OR ABORT `conversation_lists` SET `conversation_lists_conversation_id` = ?,`conversation_lists_list_id` = ?,`conversation_lists_flags` = ?,`conversation_lists_order` = ? WHERE `conversation_lists_conversation_id` = ? AND `conversation_lists_list_id` = ?";
      }

      @Override
      public void d(final q.b0.a.g.f statement, final ConversationList entity) {
        statement.a.bindLong(1, entity.conversationId);
        if (entity.listId == null) {
          statement.a.bindNull(2);
        } else {
          statement.a.bindString(2, entity.listId);
        }
        statement.a.bindLong(3, entity.flags);
        statement.a.bindLong(4, entity.order);
        statement.a.bindLong(5, entity.conversationId);
        // A null listId binds NULL at position 6, and "= NULL" is never true in SQL, so a row with
        // a null list id is not matched by this update.
        if (entity.listId == null) {
          statement.a.bindNull(6);
        } else {
          statement.a.bindString(6, entity.listId);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new u_2(__db) {
      @Override
      public String b() {
        // No WHERE clause: this empties the whole conversations table.
        final String _query = "DELETE FROM conversations";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM conversations WHERE conversations_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrphans = new u_2(__db) {
      @Override
      public String b() {
        // The LEFT JOIN leaves the list columns NULL exactly when no conversation_lists row points
        // at a conversation, so only those conversations are deleted.
        final String _query = "DELETE FROM conversations WHERE conversations_id IN ( SELECT conversations_id FROM conversations LEFT JOIN conversation_lists ON (conversation_lists_conversation_id = conversations_id) WHERE conversation_lists_conversation_id IS NULL)";
        return _query;
      }
    };
  }

  public void insertConversations(final Collection<Conversation> rows) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfConversation.e(rows);
      __db.m();
    } finally {
      __db.h();
    }
  }

  public void updateConversations(final Collection<Conversation> rows) {
    __db.b();
    __db.c();
    // Same ordering as the insert: h() always runs in finally, m() only after f(rows) returned
    // normally.
    try {
      __updateAdapterOfConversation.f(rows);
      __db.m();
    } finally {
      __db.h();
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
