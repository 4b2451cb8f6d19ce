/*
 * Stores rows of lorlaza_messages and reads them back either as sorted pages or as the lowest and
 * highest sort values. The insertion adapter and the delete-all statement are built once in the
 * constructor. The min and max queries run synchronously on a Room cursor, and the ascending and
 * descending factories feed paging data sources. The two insert methods pass their lists to
 * coroutine helpers and return the result of a suspending Room call.
 */
package app.data.dao;

import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;
import app.search.suggestion.model.LorlazaMessageEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stores lorlaza_messages rows and reports the smallest and largest stored sort values.
 */
public final class LorlazaMessageDao extends ThreadSyncTask {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LorlazaMessageEntity> insertAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public LorlazaMessageDao(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<LorlazaMessageEntity>(database) {
      @Override
      public String createQuery() {
        // Id, content, sort value and display date bind at indices 1 to 4 in that order, and a
        // null id or content is stored as SQL NULL.
        return "INSERT OR REPLACE INTO `lorlaza_messages` (`lorlaza_messages_id`,`lorlaza_messages_content`,`lorlaza_messages_sort_value`,`lorlaza_messages_display_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LorlazaMessageEntity entity) {
        if (entity.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.getId());
        }
        if (entity.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getContent());
        }
        stmt.bindLong(3, entity.getSortValue());
        stmt.bindLong(4, entity.getDisplayDate());
      }
    };
    deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("\n");
        // SQL ignores the surrounding newlines and spaces. The statement deletes every row of
        // lorlaza_messages.
        query.append("            DELETE FROM lorlaza_messages\n");
        query.append("        ");
        return query.toString();
      }
    };
  }

  @Override
  public long getMinSortValue() {
    final String _sql = "\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value ASC\n            LIMIT 1\n        ";
    // It is acquired with zero arguments because the SQL has no placeholders, and it comes from
    // Room's pool, so the finally block releases it together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      // An empty table leaves the cursor with no row, so the result is 0, and callers can't tell
      // that apart from a stored sort value of 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getMaxSortValue() {
    // This is the same query with DESC, so LIMIT 1 yields the largest value; stored values 3, 7
    // and 5 give 7 here and 3 from getMinSortValue.
    final String _sql = "\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value DESC\n            LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DataSource.Factory<Integer, LorlazaMessageEntity> queryAsc() {
    // Ascending order puts the row with the smallest sort value at the start of the first page.
    return new LorlazaMessagesFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM lorlaza_messages ORDER BY lorlaza_messages_sort_value ASC", 0));
  }

  @Override
  public DataSource.Factory<Integer, LorlazaMessageEntity> queryDesc() {
    // Descending order puts the row with the largest sort value first, the reverse of queryAsc.
    return new LorlazaMessagesDescFactory(this, RoomSQLiteQuery.acquire("SELECT * FROM lorlaza_messages ORDER BY lorlaza_messages_sort_value DESC", 0));
  }

  @Override
  public Object insertMessages(List<LorlazaMessageEntity> messages, Continuation<? super Unit> continuation) {
    // The true argument asks Room to run the insert helper inside a transaction on its coroutine
    // path.
    return CoroutinesRoom.execute(database, true, new ActionInsertTask(this, messages), continuation);
  }

  @Override
  public Object insertMessagesInTransaction(List<LorlazaMessageEntity> messages, Continuation<? super Unit> continuation) {
    // withTransaction wraps the helper's work in a single transaction from coroutine code, so a
    // failure partway through rolls back all of its writes.
    return RoomDatabaseKt.withTransaction(database, new ActionTransactionFunction(this, messages), continuation);
  }
}
