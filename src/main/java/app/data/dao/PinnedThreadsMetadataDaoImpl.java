package app.data.dao;

import app.search.suggestion.model.ThreadEntity2;
import q.z.k;
import q.z.u_2;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Reads and writes pinned_threads_metadata, one row per thread id with a hidden flag stored as 1
 * or 0.
 */
public final class PinnedThreadsMetadataDaoImpl implements PinnedThreadMetadataDao {
    public final k __db;
    public final q.z.f<ThreadEntity2> __insertionAdapterOfPinnedThreadMetadataEntity;
    public final q.z.f<ThreadEntity2> __insertOrIgnoreAdapterOfPinnedThreadMetadataEntity;
    public final u_2 __preparedStmtOfDeleteByThread;
    public final u_2 __preparedStmtOfDeleteOrphans;

    public PinnedThreadsMetadataDaoImpl(k __db) {
        this.__db = __db;
        // Replace adapter: on a key conflict the existing row is overwritten, so the new hidden
        // flag wins.
        this.__insertionAdapterOfPinnedThreadMetadataEntity = new q.z.f<ThreadEntity2>(__db) {
            @Override
            public String b() {
                return "INSERT OR REPLACE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void d(q.b0.a.g.f statement, ThreadEntity2 pinnedThreadMetadata) {
                statement.a.bindLong(1, pinnedThreadMetadata.threadId);
                statement.a.bindLong(2, pinnedThreadMetadata.hidden ? 1L : 0L);
            }
        };
        // Ignore adapter: on a key conflict the stored row and its hidden flag stay as they are.
        this.__insertOrIgnoreAdapterOfPinnedThreadMetadataEntity = new q.z.f<ThreadEntity2>(__db) {
            @Override
            public String b() {
                return "INSERT OR IGNORE INTO `pinned_threads_metadata` (`pinned_threads_metadata_thread_id`,`pinned_threads_metadata_hidden`) VALUES (?,?)";
            }

            @Override
            public void d(q.b0.a.g.f statement, ThreadEntity2 entity) {
                statement.a.bindLong(1, entity.threadId);
                statement.a.bindLong(2, entity.hidden ? 1L : 0L);
            }
        };
        this.__preparedStmtOfDeleteByThread = new u_2(__db) {
            @Override
            public String b() {
                return "DELETE FROM pinned_threads_metadata\n" +
                        "            WHERE pinned_threads_metadata_thread_id = ?";
            }
        };

        this.__preparedStmtOfDeleteOrphans = new u_2(__db) {
            @Override
            public String b() {
                // A row counts as an orphan only when its thread id appears in neither
                // pinned_threads nor criteria_pinned_thread.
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

    /**
     * Removes only the row for exactly this thread id; no other ids are affected.
     */
    @Override
    public void deleteBefore(long threadId) {
        this.__db.b();
        q.b0.a.g.f _stmt = this.__preparedStmtOfDeleteByThread.a();
        _stmt.a.bindLong(1, threadId);
        this.__db.c();
        try {
            _stmt.b();
            this.__db.m();
        } finally {
            this.__db.h();
            this.__preparedStmtOfDeleteByThread.c(_stmt);
        }
    }

    /**
     * Uses the replace adapter, so the passed hidden flags overwrite stored ones.
     */
    @Override
    public void insertMetadata(Collection<? extends ThreadEntity2> metadata) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfPinnedThreadMetadataEntity.e(metadata);
            this.__db.m();
        } finally {
            this.__db.h();
        }
    }

    /**
     * Uses insert-or-ignore, so rows already present keep their hidden flag; only thread ids not
     * yet stored are added.
     */
    @Override
    public void updateMetadata(Collection<? extends ThreadEntity2> metadata) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertOrIgnoreAdapterOfPinnedThreadMetadataEntity.e(metadata);
            this.__db.m();
        } finally {
            this.__db.h();
        }
    }

    // Removes metadata rows no longer referenced by any pinned thread; returns the number removed.
    @Override
    public int getCount() {
        this.__db.b();
        q.b0.a.g.f _stmt = this.__preparedStmtOfDeleteOrphans.a();
        this.__db.c();
        try {
            int _result = _stmt.b();
            this.__db.m();
            return (int) _result;
        } finally {
            this.__db.h();
            this.__preparedStmtOfDeleteOrphans.c(_stmt);
        }
    }

    /**
     * Builds one placeholder per id: three ids give IN (?,?,?), bound at 1 to 3. A null id binds
     * NULL, which matches no row.
     */
    @Override
    public void deleteByIds(List<Long> ids) {
        this.__db.b();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM pinned_threads_metadata");
        _stringBuilder.append("\n");
        _stringBuilder.append("            WHERE pinned_threads_metadata_thread_id IN (");
        q.z.z.c.a(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        q.b0.a.g.f _stmt = this.__db.e(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.a.bindNull(_argIndex);
            } else {
                _stmt.a.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        this.__db.c();
        try {
            _stmt.b();
            this.__db.m();
        } finally {
            this.__db.h();
        }
    }

    /**
     * Same replace behaviour as insertMetadata, for a single entity.
     */
    @Override
    public void upsertMetadata(ThreadEntity2 metadata) {
        this.__db.b();
        this.__db.c();
        try {
            this.__insertionAdapterOfPinnedThreadMetadataEntity.f(metadata);
            this.__db.m();
        } finally {
            this.__db.h();
        }
    }

    /**
     * Writes the entity with the replace adapter; the long that write returns is handed back
     * through the continuation.
     */
    @Override
    public Object insertAndGetId(final ThreadEntity2 entity,
                                 Continuation<? super Long> continuation) {
        return q.z.c.b(this.__db, true, new Callable() {
            @Override
            public Object call() {
                PinnedThreadsMetadataDaoImpl.this.__db.c();
                try {
                    long _result = PinnedThreadsMetadataDaoImpl.this.__insertionAdapterOfPinnedThreadMetadataEntity.g(entity);
                    PinnedThreadsMetadataDaoImpl.this.__db.m();
                    return _result;
                } finally {
                    PinnedThreadsMetadataDaoImpl.this.__db.h();
                }
            }
        }, continuation);
    }
}
