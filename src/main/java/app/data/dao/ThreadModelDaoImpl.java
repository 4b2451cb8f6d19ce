/*
 * Reads and writes ThreadModel data across two tables. The title, trending and free-shipping flags
 * live in threads, while the hidden flag lives in pinned_threads_metadata, keyed by thread id.
 * Reads LEFT JOIN the two tables and treat a missing metadata row as not hidden. Every write goes
 * through execute, which binds the arguments and runs the statement in a transaction; executeIn
 * builds the IN lists for the batch methods. Counts go through count, which reads the first column
 * of the first row, or 0.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.db.model.ThreadModel;

import java.util.Collection;
import java.util.List;

/**
 * The ThreadModelDao of PepperDatabase, over the threads table; a thread is hidden through its
 * pinned_threads_metadata row, and the pending-update flag is what marking read clears and
 * updating sets.
 */
public final class ThreadModelDaoImpl implements ThreadModelDao {
    /**
     * The shared join used by countFiltered and findThread. LEFT JOIN keeps threads that have no
     * pinned_threads_metadata row; for those, the hidden column reads NULL.
     */
    private static final String FROM = " FROM threads LEFT JOIN pinned_threads_metadata ON pinned_threads_metadata_thread_id = threads_id";

    public final RoomDatabase database;

    public ThreadModelDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /** Stores the model's fields on the threads that are there, and its hidden flag. */
    @Override
    public void insertThreads(Collection<ThreadModel> threads) {
        // Both statements for every model run inside this one outer transaction, and each execute
        // call's own runInTransaction nests inside it.
        database.runInTransaction(() -> {
            for (ThreadModel thread : threads) {
                // Changes only a threads row that already exists. A model whose id has no threads
                // row updates nothing, yet the next statement still gives it a
                // pinned_threads_metadata row.
                execute("UPDATE threads SET threads_title = ?, threads_is_trending = ?, threads_is_free_shipping_voucher = ? WHERE threads_id = ?",
                        thread.title, thread.isTrending ? 1L : 0L, thread.isFreeShippingVoucher ? 1L : 0L, thread.id);
                execute("INSERT OR REPLACE INTO pinned_threads_metadata (pinned_threads_metadata_thread_id, pinned_threads_metadata_hidden) VALUES (?, ?)",
                        thread.id, thread.hidden ? 1L : 0L);
            }
        });
    }

    @Override
    public int countThreads() {
        return count("SELECT COUNT(*) FROM threads");
    }

    @Override
    public int countByName(String title) {
        return count("SELECT COUNT(*) FROM threads WHERE threads_title = ?", title);
    }

    @Override
    public int countFiltered(boolean isTrending, boolean hidden, boolean isFreeShippingVoucher) {
        // Each flag becomes 1L or 0L so that it takes query's bindLong branch instead of being
        // bound as the text of a Boolean. IFNULL turns a missing metadata row into 0, so
        // hidden=false also counts threads that were never hidden.
        return count("SELECT COUNT(*)" + FROM + " WHERE threads_is_trending = ? AND IFNULL(pinned_threads_metadata_hidden, 0) = ? AND threads_is_free_shipping_voucher = ?",
                isTrending ? 1L : 0L, hidden ? 1L : 0L, isFreeShippingVoucher ? 1L : 0L);
    }

    @Override
    public ThreadModel findThread(long id) {
        // Returns null when no thread has this id. The fourth column is the IFNULL'd hidden flag,
        // so a thread without metadata reads as not hidden.
        RoomSQLiteQuery query = query("SELECT threads_id, threads_title, threads_is_trending, IFNULL(pinned_threads_metadata_hidden, 0), threads_is_free_shipping_voucher" + FROM + " WHERE threads_id = ?", id);
        Cursor cursor = database.query(query, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ThreadModel thread = new ThreadModel();
            thread.id = cursor.getLong(0);
            thread.title = cursor.isNull(1) ? null : cursor.getString(1);
            thread.isTrending = cursor.getInt(2) != 0;
            thread.hidden = cursor.getInt(3) != 0;
            thread.isFreeShippingVoucher = cursor.getInt(4) != 0;
            return thread;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void hideThread(long id) {
        // INSERT OR REPLACE creates the metadata row if it is absent, or overwrites the existing
        // one with hidden set to 1.
        execute("INSERT OR REPLACE INTO pinned_threads_metadata (pinned_threads_metadata_thread_id, pinned_threads_metadata_hidden) VALUES (?, 1)", id);
    }

    @Override
    public void deleteThread(long id) {
        execute("DELETE FROM threads WHERE threads_id = ?", id);
    }

    @Override
    public void markThreadsRead(List<Long> ids) {
        executeIn("UPDATE threads SET threads_display_update_pending = 0 WHERE threads_id IN (", ids);
    }

    @Override
    public void updateThreads(List<Long> ids) {
        executeIn("UPDATE threads SET threads_display_update_pending = 1 WHERE threads_id IN (", ids);
    }

    @Override
    public void deleteByThreadId(long threadId) {
        deleteThread(threadId);
    }

    @Override
    public void deleteByThreadIds(List<Long> threadIds) {
        executeIn("DELETE FROM threads WHERE threads_id IN (", threadIds);
    }

    @Override
    public void deleteByUserId(long userId) {
        execute("DELETE FROM threads WHERE threads_user_id = ?", userId);
    }

    /**
     * Binds by runtime type: a Long as an integer, null as NULL, and anything else, such as a
     * String title, as its toString text. Positions are 1-based, so args[0] goes to placeholder 1.
     */
    private RoomSQLiteQuery query(String sql, Object... args) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Long) {
                query.bindLong(i + 1, (Long) args[i]);
            } else if (args[i] == null) {
                query.bindNull(i + 1);
            } else {
                query.bindString(i + 1, args[i].toString());
            }
        }
        database.assertNotSuspendingTransaction();
        return query;
    }

    /**
     * COUNT(*) without GROUP BY returns one row, so the result is the count itself; the 0 fallback
     * covers a cursor with no first row.
     */
    private int count(String sql, Object... args) {
        RoomSQLiteQuery query = query(sql, args);
        Cursor cursor = database.query(query, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    private void execute(String sql, Object... args) {
        SupportSQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof Long) {
                statement.bindLong(i + 1, (Long) args[i]);
            } else if (args[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, args[i].toString());
            }
        }
        // Each call opens its own transaction. Inside insertThreads it nests within the outer
        // transaction instead.
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }

    /**
     * For ids [3, 8] and the prefix DELETE FROM threads WHERE threads_id IN ( this builds IN (?,?)
     * and binds 3 and 8. ids.toArray() yields Long objects, so each takes the bindLong branch, and
     * a null element binds NULL.
     */
    private void executeIn(String prefix, List<Long> ids) {
        StringBuilder builder = new StringBuilder(prefix);
        StringUtil.appendPlaceholders(builder, ids.size());
        execute(builder.append(")").toString(), ids.toArray());
    }
}
