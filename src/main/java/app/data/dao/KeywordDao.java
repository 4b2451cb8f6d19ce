/*
 * Writes rows of the keywords table, each holding a flag, a hash, an instant-email bit, a label
 * and a temperature, and updates the flag by hash. Inserts go through a Room insertion adapter,
 * and the fixed delete and update statements are shared statements built once. updateFlag borrows
 * its shared statement, binds it, runs it in a transaction and hands it back.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.Keyword;
import java.util.Collection;

public final class KeywordDao implements KeywordQueries {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Keyword> insertAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteOrphansStatement;

  public final SharedSQLiteStatement updateFlagStatement;

  public KeywordDao(RoomDatabase database) {
    this.database = database;
    insertAdapter = new EntityInsertionAdapter<Keyword>(database) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indices below: flag 1, hash 2, instant email
        // 3, label 4 and temperature 5.
        return "INSERT OR REPLACE INTO `keywords` (`keywords_flag`,`keywords_hash`,`keywords_instant_email`,`keywords_label`,`keywords_temperature`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Keyword entity) {
        stmt.bindLong(1, entity.flag);
        if (entity.hash == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.hash);
        }
        // SQLite has no boolean type, so instantEmail is stored as 1 for true and 0 for false.
        final int _tmp = (entity.instantEmail ? 1 : 0);
        stmt.bindLong(3, _tmp);
        if (entity.label == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.label);
        }
        stmt.bindLong(5, entity.temperature);
      }
    };
    deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM keywords");
        return query.toString();
      }
    };
    deleteOrphansStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        // Deletes each keyword whose hash appears in no keyword_lists row under
        // keyword_lists_keyword_hash, which is how the two tables are joined.
        query.append("DELETE FROM keywords WHERE NOT EXISTS ( SELECT 1 FROM keyword_lists WHERE keyword_lists_keyword_hash = keywords_hash)");
        return query.toString();
      }
    };
    updateFlagStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("UPDATE keywords SET keywords_flag = ? WHERE keywords_hash = ?");
        return query.toString();
      }
    };
  }

  /**
   * The whole collection is inserted in one transaction, so a throw partway through rolls back the
   * earlier rows.
   */
  public void insertAll(Collection<Keyword> models) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  public void updateFlag(String hash, int flag) {
    database.assertNotSuspendingTransaction();
    // acquire lends out the shared compiled statement, and the finally block releases it after
    // endTransaction so later callers can reuse it even when the update throws.
    final SupportSQLiteStatement _stmt = updateFlagStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, flag);
    // The flag binds first and the hash second to match SET and then WHERE; a null hash binds
    // NULL, and since = never matches NULL, no row changes.
    _argIndex = 2;
    if (hash == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hash);
    }
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateFlagStatement.release(_stmt);
    }
  }
}
