package app.data.dao;

import app.search.suggestion.model.Keyword;
import java.util.Collection;

/**
 * Maintains the keywords table, whose queries match rows on keywords_hash.
 */
public final class KeywordDao implements KeywordQueries {
  public final q.z.k database;

  public final q.z.f<Keyword> insertAdapter;

  public final q.z.u_2 deleteAllStatement;

  public final q.z.u_2 deleteOrphansStatement;

  public final q.z.u_2 updateFlagStatement;

  public KeywordDao(q.z.k database) {
    this.database = database;
    insertAdapter = new q.z.f<Keyword>(database) {
      @Override
      public String b() {
        // Bind positions 1 to 5 follow this column list. instantEmail is stored as 1 or 0, and
        // null strings as NULL.
        return "INSERT OR REPLACE INTO `keywords` (`keywords_flag`,`keywords_hash`,`keywords_instant_email`,`keywords_label`,`keywords_temperature`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void d(q.b0.a.g.f stmt, Keyword entity) {
        stmt.a.bindLong(1, entity.flag);
        if (entity.hash == null) {
          stmt.a.bindNull(2);
        } else {
          stmt.a.bindString(2, entity.hash);
        }
        final int _tmp = (entity.instantEmail ? 1 : 0);
        stmt.a.bindLong(3, _tmp);
        if (entity.label == null) {
          stmt.a.bindNull(4);
        } else {
          stmt.a.bindString(4, entity.label);
        }
        stmt.a.bindLong(5, entity.temperature);
      }
    };
    deleteAllStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        query.append("DELETE FROM keywords");
        return query.toString();
      }
    };
    deleteOrphansStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        // Removes keywords whose hash no keyword_lists row references.
        query.append("DELETE FROM keywords WHERE NOT EXISTS ( SELECT 1 FROM keyword_lists WHERE keyword_lists_keyword_hash = keywords_hash)");
        return query.toString();
      }
    };
    updateFlagStatement = new q.z.u_2(database) {
      @Override
      public String b() {
        final StringBuilder query = new StringBuilder();
        query.append("UPDATE keywords SET keywords_flag = ? WHERE keywords_hash = ?");
        return query.toString();
      }
    };
  }

  public void insertAll(Collection<Keyword> models) {
    database.b();
    database.c();
    try {
      insertAdapter.e(models);
      database.m();
    } finally {
      database.h();
    }
  }

  public void updateFlag(String hash, int flag) {
    database.b();
    final q.b0.a.g.f _stmt = updateFlagStatement.a();
    int _argIndex = 1;
    // flag takes position 1 and hash position 2, matching SET before WHERE in the SQL. A null hash
    // matches no row, so the call then changes nothing.
    _stmt.a.bindLong(_argIndex, flag);
    _argIndex = 2;
    if (hash == null) {
      _stmt.a.bindNull(_argIndex);
    } else {
      _stmt.a.bindString(_argIndex, hash);
    }
    database.c();
    try {
      _stmt.b();
      database.m();
    } finally {
      database.h();
      updateFlagStatement.c(_stmt);
    }
  }
}
