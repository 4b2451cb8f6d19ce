/*
 * Writes and prunes the destination_urls table through Room. insertAll stores a batch of
 * DestinationUrl rows and replaces any row that clashes on a unique key, and deleteBeforeSyncDate
 * removes rows older than a cutoff. Both methods first assert that they are not called inside a
 * suspending transaction, then run their SQL in a transaction on the shared RoomDatabase. The
 * prepared statements are built once in the constructor and reused on every call.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.DestinationUrl;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DestinationUrlDao implements DestinationUrlOps {

    public final RoomDatabase database;
    /**
     * Binds hash, sync date and url to placeholders 1 to 3, in the same order as the column list;
     * a null hash or url is stored as SQL NULL.
     */
    public final EntityInsertionAdapter<DestinationUrl> insertAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteBeforeSyncDateStatement;

    public DestinationUrlDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, Object o) {
                final DestinationUrl value = (DestinationUrl) o;
                if (value.hash == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.hash);
                }
                stmt.bindLong(2, value.syncDate);
                if (value.url == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.url);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `destination_urls` (`destination_urls_hash`,`destination_urls_sync_date`,`destination_urls_url`) VALUES (?,?,?)";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM destination_urls";
            }
        };
        new AtomicBoolean(false);
        this.deleteBeforeSyncDateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM destination_urls WHERE destination_urls_sync_date< ?";
            }
        };
    }

    @Override
    public void insertAll(Collection<DestinationUrl> destinationUrls) {
        database.assertNotSuspendingTransaction();
        // The whole collection is inserted in one transaction, so a failure on any element also
        // rolls back the elements inserted before it.
        database.beginTransaction();
        try {
            this.insertAdapter.insert(destinationUrls);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteBeforeSyncDate(long beforeSyncDate) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteBeforeSyncDateStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, beforeSyncDate);
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            deleteBeforeSyncDateStatement.release(_stmt);
        }
    }
}
