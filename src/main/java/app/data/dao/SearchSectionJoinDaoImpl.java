/*
 * Removes rows from search_section_and_section_items_join, either all rows synced before a cutoff
 * or the rows for one criteria hash. The constructor builds two shared statements once, and later
 * calls reuse them. Each method asserts it is not inside a suspending transaction. It then
 * acquires its statement, binds the single parameter and runs the delete in a transaction. Finally
 * it ends the transaction and releases the statement for the next caller.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchSectionJoinDaoImpl implements ViewedCriteriaDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteByHashStatement;
    public final SharedSQLiteStatement deleteBeforeStatement;

    public SearchSectionJoinDaoImpl(RoomDatabase database) {
      this.database = database;
      // Each shared statement is created here and reused by every later call, so acquire and
      // release must stay paired.
      this.deleteByHashStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          return "\n        DELETE FROM search_section_and_section_items_join \n        WHERE search_section_and_section_items_join_criteria_hash = ?\n        ";
        }
      };
      this.deleteBeforeStatement = new SharedSQLiteStatement(database) {
        @Override
        public String createQuery() {
          // The comparison is strict: with a cutoff of 1000, a row dated 999 is deleted and a row
          // dated 1000 is kept.
          return "\n        DELETE FROM search_section_and_section_items_join \n        WHERE search_section_and_section_items_join_sync_date < ?\n        ";
        }
      };
    }

    // Deletes join rows synced before the given date and returns how many were removed.
    @Override
    public int countViewedCriteria(long olderThan) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteBeforeStatement.acquire();
      _stmt.bindLong(1, olderThan);
      this.database.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows deleted, and that count is what the
        // caller gets.
        int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
        // Releasing in finally returns the shared statement even when the delete throws, so later
        // calls can acquire it again.
        SharedSQLiteStatement statement = this.deleteBeforeStatement;
        statement.release(_stmt);
      }
    }

    // Deletes the join rows for the given criteria hash.
    @Override
    public void markCriteriaViewed(String deterministicHash) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteByHashStatement.acquire();
      // A null hash binds SQL NULL, and "= NULL" matches no row, so nothing is deleted.
      if (deterministicHash == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, deterministicHash);
      }
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } catch (Throwable e) {
        this.database.endTransaction();
        this.deleteByHashStatement.release(_stmt);
        throw e;
      }
      this.database.endTransaction();
      SharedSQLiteStatement statement = this.deleteByHashStatement;
      statement.release(_stmt);
    }
}
