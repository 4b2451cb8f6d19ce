package app.data.dao;

import app.data.entity.EventStatisticsEntity;

import java.util.Collection;

import q.z.f;
import q.z.k;
import q.z.u_2;

public final class EventStatisticsDao implements EventStatisticsContract {
  public final k database;

  public final f<EventStatisticsEntity> insertionAdapter;

  public final u_2 deleteByIdStatement;

  public final u_2 deleteOrphanedStatement;

  public EventStatisticsDao(k __db) {
    this.database = __db;
    this.insertionAdapter = new f<EventStatisticsEntity>(__db) {
      @Override
      public String b() {
        // OR REPLACE makes a second row with the same id overwrite the first. The id is also the
        // value matched against events_id.
        return "INSERT OR REPLACE INTO `event_statistics` (`event_statistics_id`,`event_statistics_active_thread_count`,`event_statistics_merchant_count`) VALUES (?,?,?)";
      }

      @Override
      public void d(q.b0.a.g.f statement, EventStatisticsEntity entity) {
        statement.a.bindLong(1, entity.id);
        statement.a.bindLong(2, entity.activeThreadCount);
        statement.a.bindLong(3, entity.merchantCount);
      }
    };
    this.deleteByIdStatement = new u_2(__db) {
      @Override
      public String b() {
        return "DELETE FROM event_statistics WHERE event_statistics_id = ?";
      }
    };
    this.deleteOrphanedStatement = new u_2(__db) {
      @Override
      public String b() {
        // Removes statistics whose id matches no row in events.
        return "DELETE FROM event_statistics WHERE NOT EXISTS ( SELECT 1 FROM events WHERE events_id = event_statistics_id)";
      }
    };
  }

  public int deleteOrphaned() {
    this.database.b();
    final q.b0.a.g.f _stmt = this.deleteOrphanedStatement.a();
    this.database.c();
    try {
      final int _result = _stmt.b();
      this.database.m();
      return _result;
    } finally {
      this.database.h();
      this.deleteOrphanedStatement.c(_stmt);
    }
  }

  public void insertAll(final Collection<EventStatisticsEntity> statistics) {
    this.database.b();
    this.database.c();
    try {
      // All statistics go through one adapter call, and m() is skipped if any insert throws.
      this.insertionAdapter.e(statistics);
      this.database.m();
    } finally {
      this.database.h();
    }
  }
}
