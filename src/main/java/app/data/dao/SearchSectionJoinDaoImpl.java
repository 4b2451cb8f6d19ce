package app.data.dao;

/**
 * Both deletes run directly, take no Continuation and return plain values.
 */
public final class SearchSectionJoinDaoImpl implements ViewedCriteriaDao {
    public final q.z.k database;
    public final q.z.u_2 deleteByHashStatement;
    public final q.z.u_2 deleteBeforeStatement;

    public SearchSectionJoinDaoImpl(q.z.k database) {
      this.database = database;
      this.deleteByHashStatement = new q.z.u_2(database) {
        @Override
        public String b() {
          return "\n        DELETE FROM search_section_and_section_items_join \n        WHERE search_section_and_section_items_join_criteria_hash = ?\n        ";
        }
      };
      this.deleteBeforeStatement = new q.z.u_2(database) {
        @Override
        public String b() {
          // The comparison is strictly less-than, so rows whose sync date equals the cutoff
          // survive.
          return "\n        DELETE FROM search_section_and_section_items_join \n        WHERE search_section_and_section_items_join_sync_date < ?\n        ";
        }
      };
    }

    // Deletes join rows synced before the given date and returns how many were removed.
    @Override
    public int countViewedCriteria(long olderThan) {
      this.database.b();
      q.b0.a.g.f _stmt = this.deleteBeforeStatement.a();
      _stmt.a.bindLong(1, olderThan);
      this.database.c();
      try {
        int _result = _stmt.b();
        this.database.m();
        return _result;
      } finally {
        // This cleanup sits in finally, so it runs even when the DELETE throws.
        this.database.h();
        q.z.u_2 statement = this.deleteBeforeStatement;
        if (_stmt == statement.c) {
          statement.a.set(false);
        }
      }
    }

    // Deletes the join rows for the given criteria hash.
    @Override
    public void markCriteriaViewed(String deterministicHash) {
      this.database.b();
      q.b0.a.g.f _stmt = this.deleteByHashStatement.a();
      // A null hash binds SQL NULL, and since "= NULL" is never true in SQL, the delete then
      // removes no rows.
      if (deterministicHash == null) {
        _stmt.a.bindNull(1);
      } else {
        _stmt.a.bindString(1, deterministicHash);
      }
      this.database.c();
      try {
        _stmt.b();
        this.database.m();
      } catch (Throwable e) {
        this.database.h();
        this.deleteByHashStatement.c(_stmt);
        throw e;
      }
      this.database.h();
      q.z.u_2 statement = this.deleteByHashStatement;
      if (_stmt == statement.c) {
        statement.a.set(false);
      }
    }
}
