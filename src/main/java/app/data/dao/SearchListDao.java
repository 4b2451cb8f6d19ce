/*
 * Deletes rows from search_list either by criteria hash or by a sync-date cutoff, with each call
 * in its own transaction. Both deletions use shared compiled statements that are acquired, bound,
 * executed and then released for reuse.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SearchListDao implements ViewedThreadDao {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteByCriteriaStatement;
    public final SharedSQLiteStatement deleteBySyncStatement;

    public SearchListDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.deleteByCriteriaStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "\n        DELETE FROM search_list \n        WHERE search_list_criteria_hash = ?\n        ";
            }
        };
        this.deleteBySyncStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "\n        DELETE FROM search_list \n        WHERE search_list_sync_date < ?\n        ";
            }
        };
    }

    /**
     * Deletes every row whose search_list_sync_date is strictly below minSyncDate and returns how
     * many were removed; with rows synced at 100, 200 and 300 and a cutoff of 250, it removes two
     * and returns 2.
     */
    @Override
    public int countViewed(long minSyncDate) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteBySyncStatement.acquire();
        statement.bindLong(1, minSyncDate);
        this.database.beginTransaction();
        try {
            int deleted = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return deleted;
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statementHolder = this.deleteBySyncStatement;
            statementHolder.release(statement);
        }
    }

    /**
     * A null hash is bound as SQL NULL, and because = NULL never matches, that call deletes
     * nothing.
     */
    @Override
    public void markViewed(String criteriaHash) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByCriteriaStatement.acquire();
        if (criteriaHash == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, criteriaHash);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteByCriteriaStatement.release(statement);
            throw throwable;
        }
        this.database.endTransaction();
        SharedSQLiteStatement statementHolder = this.deleteByCriteriaStatement;
        statementHolder.release(statement);
    }
}
