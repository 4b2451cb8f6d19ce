/*
 * Persists per-event statistics rows holding an active thread count and a merchant count, keyed by
 * the id of the event they describe. Inserts go through one Room insertion adapter, and deletes go
 * through shared statements that Room compiles once and lends out through acquire and release.
 * Each write runs in its own transaction, so a failure rolls back everything that call changed.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.EventStatisticsEntity;

import java.util.Collection;


public final class EventStatisticsDao implements EventStatisticsContract {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<EventStatisticsEntity> insertionAdapter;

  public final SharedSQLiteStatement deleteByIdStatement;

  public final SharedSQLiteStatement deleteOrphanedStatement;

  public EventStatisticsDao(RoomDatabase __db) {
    this.database = __db;
    // INSERT OR REPLACE deletes any existing row that clashes on a unique key and then inserts the
    // new one, instead of failing. Values bind in column order: id, active thread count, merchant
    // count.
    this.insertionAdapter = new EntityInsertionAdapter<EventStatisticsEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `event_statistics` (`event_statistics_id`,`event_statistics_active_thread_count`,`event_statistics_merchant_count`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, EventStatisticsEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.activeThreadCount);
        statement.bindLong(3, entity.merchantCount);
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM event_statistics WHERE event_statistics_id = ?";
      }
    };
    // Matches statistics rows whose id equals no events_id, meaning rows whose event no longer
    // exists.
    this.deleteOrphanedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM event_statistics WHERE NOT EXISTS ( SELECT 1 FROM events WHERE events_id = event_statistics_id)";
      }
    };
  }

  /**
   * Returns the number of rows removed. The statement is released after the transaction ends, even
   * when execution throws.
   */
  public int deleteOrphaned() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteOrphanedStatement.acquire();
    this.database.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
      this.deleteOrphanedStatement.release(_stmt);
    }
  }

  public void insertAll(final Collection<EventStatisticsEntity> statistics) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(statistics);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }
}
