/*
 * Removes a merchant from the Room database as one unit. It deletes the merchant row, resets the
 * threads that pointed at it, then has the statistics DAO clear rows left without a merchant. Two
 * shared statements are built once in the constructor and reused through acquire and release.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The MerchantDao of PepperDatabase, built on first request by its accessor.
 */
public final class MerchantListDaoImpl implements MerchantDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteByIdStatement;
    /** Threads of a removed merchant keep no merchant id (0, as a new thread entity has). */
    public final SharedSQLiteStatement unlinkThreadsStatement;

    public MerchantListDaoImpl(RoomDatabase database) {
        this.database = database;
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM merchants WHERE merchants_id = ?";
            }
        };
        this.unlinkThreadsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE threads SET threads_merchant_id = 0 WHERE threads_merchant_id = ?";
            }
        };
    }

    @Override
    public void deleteMerchant(ThreadDao threadDao, UserStatisticsQueries statisticsDao, long merchantId) {
        // runInTransaction commits all three steps together, or none of them if any step throws,
        // so a rolled-back delete never leaves threads reset to 0.
        database.runInTransaction(() -> {
            execute(deleteByIdStatement, merchantId);
            // Runs after the delete inside the same transaction, so it makes no difference to
            // other readers that the merchant row goes first.
            execute(unlinkThreadsStatement, merchantId);
            ((MerchantStatisticsDao) statisticsDao).deleteOrphans();
        });
    }

    /**
     * Binds the id at placeholder 1 and runs the update. The statement is released in finally, so
     * it goes back to the shared slot even when the update throws.
     */
    private static void execute(SharedSQLiteStatement shared, long id) {
        final SupportSQLiteStatement stmt = shared.acquire();
        stmt.bindLong(1, id);
        try {
            stmt.executeUpdateDelete();
        } finally {
            shared.release(stmt);
        }
    }
}
