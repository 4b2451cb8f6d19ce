/*
 * Implements the additional-info writes on the additional_info table through Room. The constructor
 * builds one insertion adapter and four shared statements that the instance methods reuse; only
 * deleteByThreadIds builds its SQL on each call, because its placeholder count depends on the
 * list. Each write first asserts it is not inside a suspending transaction, then runs between
 * beginTransaction and endTransaction, so an exception rolls the change back. Shared statements
 * are acquired before the transaction and released in the finally block after it ends.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.data.entity.AdditionalInfoEntity;

import java.util.Collection;
import java.util.List;

public final class AdditionalInfoDao implements AdditionalInfoContract {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<AdditionalInfoEntity> insertionAdapter;
    public final SharedSQLiteStatement updateFlagsStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByThreadIdStatement;
    public final SharedSQLiteStatement deleteOrphanedStatement;

    public AdditionalInfoDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<AdditionalInfoEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, AdditionalInfoEntity value) {
                // Bind positions 1 to 10 follow the column order in createQuery; booleans are
                // stored as 1 or 0 because SQLite has no boolean type.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.threadId);
                stmt.bindLong(3, value.userId);
                stmt.bindLong(4, value.canEdit ? 1 : 0);
                stmt.bindLong(5, value.canLike ? 1 : 0);
                stmt.bindLong(6, value.created);
                stmt.bindLong(7, value.liked ? 1 : 0);
                stmt.bindLong(8, value.likes);
                // status is the only nullable value here, so it binds SQL NULL instead of a string
                // when absent.
                if (value.status == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.status);
                }
                stmt.bindLong(10, value.updated);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that collides with a stored one on a key overwrite it
                // instead of failing the whole batch.
                return "INSERT OR REPLACE INTO `additional_info` (`additional_info_id`,`additional_info_thread_id`,`additional_info_user_id`,`additional_info_can_edit`,`additional_info_can_like`,`additional_info_created`,`additional_info_liked`,`additional_info_likes`,`additional_info_status`,`additional_info_updated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        };
        updateFlagsStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so the three flags are set on every row of the table,
                // and the caller gets back the changed-row count.
                return "UPDATE additional_info SET additional_info_can_edit = ?, additional_info_can_like = ?, additional_info_liked = ?";
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM additional_info WHERE additional_info_id = ?";
            }
        };
        deleteByThreadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM additional_info WHERE additional_info_thread_id = ?";
            }
        };
        deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A row survives only while some threads row has a threads_id equal to its thread
                // id.
                return "DELETE FROM additional_info WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = additional_info_thread_id)";
            }
        };
    }

    @Override
    public void insertAll(@NonNull Collection<AdditionalInfoEntity> collection) {
        // Room throws here when the calling thread carries the context of a suspending
        // transaction, where this blocking form must not run.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole collection goes through one transaction, so either every row lands or, on
            // an exception, none do.
            insertionAdapter.insert(collection);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        database.assertNotSuspendingTransaction();
        // acquire lends out the prepared delete; the finally block returns it even when execution
        // throws.
        final SupportSQLiteStatement stmt = deleteByIdStatement.acquire();
        stmt.bindLong(1, id);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(stmt);
        }
    }

    @Override
    public void deleteByThreadId(long threadId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteByThreadIdStatement.acquire();
        stmt.bindLong(1, threadId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByThreadIdStatement.release(stmt);
        }
    }

    @Override
    public void deleteByThreadIds(@NonNull List<Long> threadIds) {
        database.assertNotSuspendingTransaction();
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // For three ids the SQL becomes IN (?,?,?), and the loop below binds them at positions 1,
        // 2 and 3 in list order.
        stringBuilder.append("DELETE FROM additional_info WHERE additional_info_thread_id IN (");
        StringUtil.appendPlaceholders(stringBuilder, threadIds.size());
        stringBuilder.append(")");
        final SupportSQLiteStatement stmt = database.compileStatement(stringBuilder.toString());
        int argIndex = 1;
        for (Long threadId : threadIds) {
            // A null element binds SQL NULL, which matches no row, because an IN comparison
            // against NULL is never true.
            if (threadId == null) {
                stmt.bindNull(argIndex);
            } else {
                stmt.bindLong(argIndex, threadId);
            }
            argIndex++;
        }
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteOrphaned() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteOrphanedStatement.acquire();
        database.beginTransaction();
        try {
            // executeUpdateDelete gives the number of rows removed, which is returned after the
            // commit is marked.
            final int result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            deleteOrphanedStatement.release(stmt);
        }
    }

    @Override
    public int updateFlags(boolean canEdit, boolean canLike, boolean liked) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateFlagsStatement.acquire();
        // Positions 1 to 3 follow the SET order: can_edit, can_like, liked.
        stmt.bindLong(1, canEdit ? 1 : 0);
        stmt.bindLong(2, canLike ? 1 : 0);
        stmt.bindLong(3, liked ? 1 : 0);
        database.beginTransaction();
        try {
            final int result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            updateFlagsStatement.release(stmt);
        }
    }
}
