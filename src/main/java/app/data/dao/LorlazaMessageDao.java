package app.data.dao;

import android.database.Cursor;
import app.search.suggestion.model.LorlazaMessageEntity;

/**
 * Stores lorlaza_messages rows and reports the smallest and largest stored sort values.
 */
public final class LorlazaMessageDao extends ThreadSyncTask {
  public final q.z.k database;

  public final q.z.f<LorlazaMessageEntity> insertAdapter;

  public final q.z.u_2 deleteAllStatement;

  public LorlazaMessageDao(q.z.k database) {
    this.database = database;
    insertAdapter = new q.z.f<LorlazaMessageEntity>(database) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `lorlaza_messages` (`lorlaza_messages_id`,`lorlaza_messages_content`,`lorlaza_messages_sort_value`,`lorlaza_messages_display_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void d(q.b0.a.g.f stmt, LorlazaMessageEntity entity) {
        if (entity.id == null) {
          stmt.a.bindNull(1);
        } else {
          stmt.a.bindString(1, entity.id);
        }
        if (entity.content == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, entity.content);
        }
        stmt.a.bindLong(3, entity.sortValue);
        stmt.a.bindLong(4, entity.displayDate);
      }
    };
    deleteAllStatement = new q.z.u_2(database) {
      @Override
      public String b() {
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
    final q.z.s_2 _statement = q.z.s_2.d(_sql, 0);
    database.b();
    final Cursor _cursor = q.z.z.b.b(database, _statement, false, null);
    try {
      final long _result;
      // An empty table yields 0, so a caller cannot tell an empty table from a stored sort value
      // of 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even when reading throws.
      _cursor.close();
      _statement.t();
    }
  }

  @Override
  public long getMaxSortValue() {
    final String _sql = "\n            SELECT lorlaza_messages_sort_value\n            FROM lorlaza_messages\n            ORDER BY lorlaza_messages_sort_value DESC\n            LIMIT 1\n        ";
    final q.z.s_2 _statement = q.z.s_2.d(_sql, 0);
    database.b();
    final Cursor _cursor = q.z.z.b.b(database, _statement, false, null);
    try {
      final long _result;
      // As in getMinSortValue, an empty table yields 0 here too.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.t();
    }
  }
}
