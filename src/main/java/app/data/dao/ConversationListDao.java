package app.data.dao;

import app.search.suggestion.model.ConversationList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maintains the conversation_lists table, which links conversation ids to list ids with a flags
 * value and an order value.
 */
public final class ConversationListDao implements ConversationListQueries {
  public final q.z.k database;

  public final q.z.f<ConversationList> insertAdapter;

  public final q.z.u_2 deleteAllStatement;

  public final q.z.u_2 deleteByConversationStatement;

  public final q.z.u_2 trimListStatement;

  public ConversationListDao(q.z.k database) {
    this.database = database;
    this.insertAdapter = new q.z.f<ConversationList>(database) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `conversation_lists` (`conversation_lists_conversation_id`,`conversation_lists_list_id`,`conversation_lists_flags`,`conversation_lists_order`) VALUES (?,?,?,?)";
      }

      @Override
      public void d(q.b0.a.g.f stmt, ConversationList value) {
        // Bind positions 1 to 4 follow the column list. A null listId is stored as NULL.
        stmt.a.bindLong(1, value.conversationId);
        if (value.listId == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, value.listId);
        }
        stmt.a.bindLong(3, value.flags);
        stmt.a.bindLong(4, value.order);
      }
    };
    this.deleteAllStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM conversation_lists");
        return query.toString();
      }
    };
    this.deleteByConversationStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM conversation_lists WHERE conversation_lists_conversation_id = ?");
        return query.toString();
      }
    };
    new AtomicBoolean(false);
    this.trimListStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        // Placeholders 1 and 3 both take the same list id, 2 takes an order threshold and 4 the
        // number of rows to keep. A row survives if it is among the LIMIT highest orders or its
        // order is at or above the threshold. Example: orders 1 to 5, limit 3 and threshold 4
        // delete only the rows with order 1 and 2.
        query.append("DELETE FROM conversation_lists WHERE conversation_lists_list_id = ? AND conversation_lists_order < ? AND conversation_lists_conversation_id NOT IN ( SELECT conversation_lists_conversation_id FROM conversation_lists WHERE conversation_lists_list_id = ? ORDER BY conversation_lists_order DESC LIMIT ?)");
        return query.toString();
      }
    };
  }

  public void insertAll(Collection<ConversationList> models) {
    database.b();
    database.c();
    try {
      insertAdapter.e(models);
      database.m();
    } finally {
      database.h();
    }
  }

  public void deleteByConversationIds(String listId, List<Long> conversationIds) {
    database.b();
    final StringBuilder query = new StringBuilder();
    query.append("DELETE FROM conversation_lists WHERE conversation_lists_conversation_id IN (");
    final int size = conversationIds.size();
    q.z.z.c.a(query, size);
    // The list id follows the IN items, at position size + 1. A null list id compares with = NULL,
    // which is never true, so nothing is deleted.
    query.append(") AND conversation_lists_list_id = ");
    query.append("?");
    final q.b0.a.g.f _stmt = database.e(query.toString());
    int _argIndex = 1;
    for (Long _item : conversationIds) {
      if (_item == null) {
        _stmt.a.bindNull(_argIndex);
      } else {
        _stmt.a.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = size + 1;
    if (listId == null) {
      _stmt.a.bindNull(_argIndex);
    } else {
      _stmt.a.bindString(_argIndex, listId);
    }
    database.c();
    try {
      _stmt.b();
      database.m();
    } finally {
      database.h();
    }
  }

  public void deleteByListIds(List<String> listIds) {
    database.b();
    final StringBuilder query = new StringBuilder();
    // One placeholder per list id, bound in list order. Null elements bind NULL and match no row.
    query.append("DELETE FROM conversation_lists WHERE conversation_lists_list_id IN(");
    q.z.z.c.a(query, listIds.size());
    query.append(")");
    final q.b0.a.g.f stmt = database.e(query.toString());
    int _argIndex = 1;
    for (String _item : listIds) {
      if (_item == null) {
        stmt.a.bindNull(_argIndex);
      } else {
        stmt.a.bindString(_argIndex, _item);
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
