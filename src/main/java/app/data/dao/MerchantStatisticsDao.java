package app.data.dao;

import app.data.model.MerchantStatistics;

import java.util.Collection;

/**
 * Data access for merchant_statistics rows, each tied to an event id and a merchant id.
 */
public final class MerchantStatisticsDao implements MerchantStatisticsOps {

    public final q.z.k database;
    public final q.z.f<MerchantStatistics> insertAdapter;
    public final q.z.u_2 deleteByEventIdStatement;
    public final q.z.u_2 deleteOrphansStatement;

    public MerchantStatisticsDao(q.z.k database) {
        this.database = database;
        this.insertAdapter = new q.z.f(database) {
            // Every field is a primitive long, so no column is ever bound as NULL. Order must
            // match the column list below.
            @Override
            public void d(q.b0.a.g.f stmt, Object o) {
                final MerchantStatistics value = (MerchantStatistics) o;
                stmt.a.bindLong(1, value.eventId);
                stmt.a.bindLong(2, value.merchantId);
                stmt.a.bindLong(3, value.activeDealCount);
                stmt.a.bindLong(4, value.activeThreadCount);
                stmt.a.bindLong(5, value.activeVoucherCount);
                stmt.a.bindLong(6, value.hotDealCount);
                stmt.a.bindLong(7, value.hotThreadCount);
                stmt.a.bindLong(8, value.hotVoucherCount);
            }

            // A conflicting row is replaced, so re-inserting statistics overwrites the earlier
            // counts.
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `merchant_statistics` (`merchant_statistics_event_id`,`merchant_statistics_merchant_id`,`merchant_statistics_active_deal_count`,`merchant_statistics_active_thread_count`,`merchant_statistics_active_voucher_count`,`merchant_statistics_hot_deal_count`,`merchant_statistics_hot_thread_count`,`merchant_statistics_hot_voucher_count`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByEventIdStatement = new q.z.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM merchant_statistics WHERE merchant_statistics_event_id = ?";
            }
        };
        // Removes statistics whose merchant id has no row in merchants; run it after merchants are
        // deleted to keep them consistent.
        this.deleteOrphansStatement = new q.z.u_2(database) {
            @Override
            public String b() {
                return "DELETE FROM merchant_statistics WHERE NOT EXISTS ( SELECT 1 FROM merchants WHERE merchants_id = merchant_statistics_merchant_id)";
            }
        };
    }

    @Override
    public void insertAll(Collection<MerchantStatistics> statistics) {
        database.b();
        database.c();
        try {
            this.insertAdapter.e(statistics);
            database.m();
        } finally {
            database.h();
        }
    }

    @Override
    public void deleteByEventId(long id) {
        database.b();
        final q.b0.a.g.f _stmt = deleteByEventIdStatement.a();
        int _argIndex = 1;
        _stmt.a.bindLong(_argIndex, id);
        database.c();
        try {
            _stmt.b();
            database.m();
        } finally {
            database.h();
            deleteByEventIdStatement.c(_stmt);
        }
    }

    @Override
    public int deleteOrphans() {
        database.b();
        final q.b0.a.g.f _stmt = deleteOrphansStatement.a();
        database.c();
        try {
            final int _result = _stmt.b();
            database.m();
            return _result;
        } finally {
            database.h();
            deleteOrphansStatement.c(_stmt);
        }
    }
}
