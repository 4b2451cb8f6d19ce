/*
 * Maintains the merchant_statistics table, whose rows hold an event id, a merchant id and six
 * counters. insertAll upserts a batch, deleteByEventId clears the rows of one event, and
 * deleteOrphans removes rows whose merchant no longer exists in the merchants table. Each
 * operation runs in its own transaction on the shared RoomDatabase, using statements prepared once
 * in the constructor.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.MerchantStatistics;

import java.util.Collection;

public final class MerchantStatisticsDao implements MerchantStatisticsOps {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<MerchantStatistics> insertAdapter;
    public final SharedSQLiteStatement deleteByEventIdStatement;
    public final SharedSQLiteStatement deleteOrphansStatement;

    public MerchantStatisticsDao(RoomDatabase database) {
        this.database = database;
        // All eight values are bound as longs in column-list order, so any change to the column
        // list must be mirrored in the bind calls. INSERT OR REPLACE means a row that clashes on a
        // unique constraint replaces the old row instead of being rejected.
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                final MerchantStatistics value = (MerchantStatistics) o;
                stmt.bindLong(1, value.eventId);
                stmt.bindLong(2, value.merchantId);
                stmt.bindLong(3, value.activeDealCount);
                stmt.bindLong(4, value.activeThreadCount);
                stmt.bindLong(5, value.activeVoucherCount);
                stmt.bindLong(6, value.hotDealCount);
                stmt.bindLong(7, value.hotThreadCount);
                stmt.bindLong(8, value.hotVoucherCount);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `merchant_statistics` (`merchant_statistics_event_id`,`merchant_statistics_merchant_id`,`merchant_statistics_active_deal_count`,`merchant_statistics_active_thread_count`,`merchant_statistics_active_voucher_count`,`merchant_statistics_hot_deal_count`,`merchant_statistics_hot_thread_count`,`merchant_statistics_hot_voucher_count`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByEventIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM merchant_statistics WHERE merchant_statistics_event_id = ?";
            }
        };
        // A row is an orphan when no merchants row has merchants_id equal to its merchant id. For
        // example, a statistics row for merchant 7 is removed once merchant 7 is gone, while rows
        // for merchants that still exist stay.
        this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM merchant_statistics WHERE NOT EXISTS ( SELECT 1 FROM merchants WHERE merchants_id = merchant_statistics_merchant_id)";
            }
        };
    }

    @Override
    public void insertAll(Collection<MerchantStatistics> statistics) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            this.insertAdapter.insert(statistics);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteByEventId(long id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByEventIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByEventIdStatement.release(_stmt);
        }
    }

    @Override
    public int deleteOrphans() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteOrphansStatement.acquire();
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteOrphansStatement.release(_stmt);
        }
    }
}
