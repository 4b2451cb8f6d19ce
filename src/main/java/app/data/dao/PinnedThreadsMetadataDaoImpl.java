/*
 * Maintains per-thread metadata rows, a thread id and a hidden flag, in pinned_threads_metadata.
 * Two insert adapters share one bind layout: one replaces conflicting rows and one ignores them,
 * so the caller picks overwrite or keep-existing by choosing the method. Single-thread deletes and
 * orphan cleanup reuse shared statements that are acquired and released around each call, while
 * the id-list delete compiles its SQL per call. Every write runs in its own transaction, and
 * insertAndGetId runs its insert through a coroutine.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.PinnedThreadMetadataEntity;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class PinnedThreadsMetadataDaoImpl implements PinnedThreadMetadataDao {
    public final RoomDatabase __db;
    /**
     * Replaces an existing row on conflict; used by insertMetadata, upsertMetadata and
     * insertAndGetId.
     */
    public final EntityInsertionAdapter<PinnedThreadMetadataEntity> __insertionAdapterOfPinnedThreadMetadataEntity;
    /**
     * Skips any row that conflicts, leaving the stored values untouched; used by updateMetadata.
     */
    public final EntityInsertionAdapter<PinnedThreadMetadataEntity> __insertOrIgnoreAdapterOfPinnedThreadMetadataEntity;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByThread;
    public final SharedSQLiteStatement __preparedStmtOfDeleteOrphans;

    public PinnedThreadsMetadataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPinnedThreadMetadataEntity = new EntityInsertionAdapter<PinnedThreadMetadataEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PinnedThreadMetadataEntity pinnedThreadMetadata) {
                statement.bindLong(1, pinnedThreadMetadata.threadId);
                // hidden is stored as 1 or 0.
                statement.bindLong(2, pinnedThreadMetadata.hidden ? 1L : 0L);
            }
        };
        this.__insertOrIgnoreAdapterOfPinnedThreadMetadataEntity = new EntityInsertionAdapter<PinnedThreadMetadataEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, PinnedThreadMetadataEntity entity) {
                statement.bindLong(1, entity.threadId);
                statement.bindLong(2, entity.hidden ? 1L : 0L);
            }
        };
        this.__preparedStmtOfDeleteByThread = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches exactly one thread id, so at most that thread's metadata is removed.
                return "DELETE FROM pinned_threads_metadata\n" +
                        "            WHERE pinned_threads_metadata_thread_id = ?";
            }
        };

        this.__preparedStmtOfDeleteOrphans = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A metadata row survives while its thread id appears in pinned_threads or in
                // criteria_pinned_thread; it is deleted only when neither table refers to it.
                return "DELETE FROM pinned_threads_metadata\n" +
                        "            WHERE NOT EXISTS (\n" +
                        "                SELECT 1 FROM pinned_threads\n" +
                        "                WHERE pinned_threads_thread_id = pinned_threads_metadata_thread_id\n" +
                        "            ) AND NOT EXISTS (\n" +
                        "                SELECT 1 FROM criteria_pinned_thread\n" +
                        "                WHERE criteria_pinned_thread_thread_id = pinned_threads_metadata_thread_id\n" +
                        "            )";
            }
        };
    }

    @Override
    public void deleteBefore(long threadId) {
        // Throws if called inside a suspending transaction; the delete then runs in its own
        // transaction and the shared statement is released in finally.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByThread.acquire();
        _stmt.bindLong(1, threadId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByThread.release(_stmt);
        }
    }

    @Override
    public void insertMetadata(Collection<? extends PinnedThreadMetadataEntity> metadata) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Rows whose insert clashes with an existing row replace it, so the incoming hidden
            // flag wins.
            this.__insertionAdapterOfPinnedThreadMetadataEntity.insert(metadata);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void updateMetadata(Collection<? extends PinnedThreadMetadataEntity> metadata) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Uses the ignoring adapter, so a thread that already has a row keeps its current
            // hidden flag and only threads without a row are added.
            this.__insertOrIgnoreAdapterOfPinnedThreadMetadataEntity.insert(metadata);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Removes metadata rows no longer referenced by any pinned thread; returns the number removed.
    @Override
    public int getCount() {
        // The shared statement is released in finally even when the delete throws, so it can be
        // acquired again.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteOrphans.acquire();
        this.__db.beginTransaction();
        try {
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return (int) _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteOrphans.release(_stmt);
        }
    }

    @Override
    public void deleteByIds(List<Long> ids) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM pinned_threads_metadata");
        _stringBuilder.append("\n");
        _stringBuilder.append("            WHERE pinned_threads_metadata_thread_id IN (");
        // One placeholder per id in list order; an empty list produces IN (), which matches no
        // row.
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id is bound as NULL and matches nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void upsertMetadata(PinnedThreadMetadataEntity metadata) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same replacing adapter as insertMetadata, applied to a single entity.
            this.__insertionAdapterOfPinnedThreadMetadataEntity.insert(metadata);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object insertAndGetId(final PinnedThreadMetadataEntity entity,
                                 Continuation<? super Long> continuation) {
        // CoroutinesRoom.execute runs the callable as a suspending call, with true marking it as
        // transactional; the callable also opens its own transaction around the insert.
        return CoroutinesRoom.execute(this.__db, true, new Callable() {
            @Override
            public Object call() {
                PinnedThreadsMetadataDaoImpl.this.__db.beginTransaction();
                try {
                    // insertAndReturnId returns the row id SQLite reports for the inserted row,
                    // which becomes the coroutine's Long result.
                    long _result = PinnedThreadsMetadataDaoImpl.this.__insertionAdapterOfPinnedThreadMetadataEntity.insertAndReturnId(entity);
                    PinnedThreadsMetadataDaoImpl.this.__db.setTransactionSuccessful();
                    return _result;
                } finally {
                    PinnedThreadsMetadataDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }
}
