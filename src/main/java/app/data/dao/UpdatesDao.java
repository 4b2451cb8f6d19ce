/*
 * Keeps the updates table in step with stored threads through bulk insert, deletion by id, thread
 * id or thread-id list, removal of rows whose thread is gone, and a table-wide can-edit flag.
 * Statements prepared once in the constructor are reused by the fixed-SQL methods, while
 * deleteByThreadIds compiles SQL sized to its list on each call. Every method asserts it is not
 * under a suspending transaction and wraps its write in its own transaction, which an exception
 * rolls back.
 */
package app.data.dao;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.data.entity.UpdateEntity;

import java.util.Collection;
import java.util.List;

public final class UpdatesDao implements UpdateDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UpdateEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteByThreadIdStatement;
    public final SharedSQLiteStatement deleteOrphanedStatement;
    public final SharedSQLiteStatement updateCanEditStatement;

    public UpdatesDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<UpdateEntity>(database) {
            @Override
            public void bind(SupportSQLiteStatement stmt, UpdateEntity value) {
                // Positions 1 to 8 mirror the column list in createQuery; the flags canEdit,
                // priorityUpdate and topUpdate are stored as 1 or 0.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.threadId);
                stmt.bindLong(3, value.canEdit ? 1 : 0);
                stmt.bindLong(4, value.created);
                stmt.bindLong(5, value.priorityUpdate ? 1 : 0);
                // status is the one nullable value, and it is bound as NULL when absent.
                if (value.status == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.status);
                }
                stmt.bindLong(7, value.topUpdate ? 1 : 0);
                stmt.bindLong(8, value.updated);
            }

            @Override
            public String createQuery() {
                // A row that clashes with a stored one on a key replaces it, so inserting fetched
                // updates again refreshes them.
                return "INSERT OR REPLACE INTO `updates` (`updates_id`,`updates_thread_id`,`updates_can_edit`,`updates_created`,`updates_priority_update`,`updates_status`,`updates_top_update`,`updates_updated`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM updates WHERE updates_id = ?";
            }
        };
        deleteByThreadIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM updates WHERE updates_thread_id = ?";
            }
        };
        deleteOrphanedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes each update whose thread id matches no threads_id.
                return "DELETE FROM updates WHERE NOT EXISTS ( SELECT 1 FROM threads WHERE threads_id = updates_thread_id)";
            }
        };
        updateCanEditStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every update row gets the same can-edit value.
                return "UPDATE updates SET updates_can_edit = ?";
            }
        };
    }

    @Override
    public void insertAll(@NonNull Collection<UpdateEntity> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All entities share one transaction, so one failing row rolls back the whole
            // collection.
            insertionAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        database.assertNotSuspendingTransaction();
        // The prepared statement is borrowed here and returned in finally, after the transaction
        // ends, even if the delete throws.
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
    public int deleteOrphaned() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteOrphanedStatement.acquire();
        database.beginTransaction();
        try {
            // The returned count is how many orphaned rows were removed; 0 means every update
            // still had its thread.
            final int result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            deleteOrphanedStatement.release(stmt);
        }
    }

    @Override
    public int updateCanEdit(boolean canEdit) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = updateCanEditStatement.acquire();
        stmt.bindLong(1, canEdit ? 1 : 0);
        database.beginTransaction();
        try {
            // Because every row is targeted, the count returned is the table's full row count.
            final int result = stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
            updateCanEditStatement.release(stmt);
        }
    }

    @Override
    public void deleteByThreadIds(@NonNull List<Long> threadIds) {
        database.assertNotSuspendingTransaction();
        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("DELETE FROM updates WHERE updates_thread_id IN (");
        // For ids [5, 7] the SQL ends in IN (?,?), and the loop binds 5 at position 1 and 7 at
        // position 2.
        StringUtil.appendPlaceholders(stringBuilder, threadIds.size());
        stringBuilder.append(")");
        final SupportSQLiteStatement stmt = database.compileStatement(stringBuilder.toString());
        int argIndex = 1;
        for (Long threadId : threadIds) {
            // A null id binds NULL, which matches no row, since a comparison with NULL is never
            // true.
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
}
