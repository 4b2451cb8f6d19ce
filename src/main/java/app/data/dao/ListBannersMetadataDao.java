/*
 * Stores per-banner metadata rows in list_banners_metadata, each holding a hidden flag and an
 * insert timestamp. Inserts and updates both go through one INSERT OR REPLACE adapter, so update
 * creates a row when none exists. The suspending insert runs through CoroutinesRoom.execute and
 * delivers the row id through the continuation. deleteBefore prunes old rows that no list_banners
 * entry still references.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.search.suggestion.model.ListBannerMetadataEntity;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

public final class ListBannersMetadataDao implements TimestampDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ListBannerMetadataEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteBeforeStatement;

    public ListBannersMetadataDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ListBannerMetadataEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, ListBannerMetadataEntity value) {
                // A null id binds SQL NULL; the hidden flag is stored as 1 or 0, and the insert
                // date as a raw long.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                stmt.bindLong(2, value.hidden ? 1 : 0);
                stmt.bindLong(3, value.insertDate);
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `list_banners_metadata` (`list_banners_metadata_id`,`list_banners_metadata_hidden`,`list_banners_metadata_insert_date`) VALUES (?,?,?)";
            }
        };
        deleteBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A row goes only if both conditions hold: its insert date is before the bound
                // timestamp, and its id is not any list_banners_hash. With timestamp 200, a row
                // dated 100 whose id no banner uses is deleted, while a row dated 250, or one
                // still referenced, stays.
                return "DELETE FROM list_banners_metadata WHERE list_banners_metadata_insert_date < ? AND list_banners_metadata_id NOT IN (SELECT list_banners_hash FROM list_banners)";
            }
        };
        new AtomicBoolean(false);
    }

    @Override
    public int deleteBefore(long timestamp) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteBeforeStatement.acquire();
        stmt.bindLong(1, timestamp);
        database.beginTransaction();
        try {
            // The result is how many rows were removed.
            final int result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            deleteBeforeStatement.release(stmt);
        }
    }

    @Override
    public Object insert(final ListBannerMetadataEntity entity, final Continuation<? super Long> continuation) {
        // The true flag asks Room to run the callable in a transaction; the result reaches the
        // caller when the continuation resumes.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() {
                database.beginTransaction();
                try {
                    // insertAndReturnId yields the SQLite row id of the written row.
                    final long id = insertionAdapter.insertAndReturnId(entity);
                    database.setTransactionSuccessful();
                    return id;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void update(ListBannerMetadataEntity entity) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // This is the same INSERT OR REPLACE as insert, so a stored row with the same key is
            // overwritten and a missing one is created.
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
