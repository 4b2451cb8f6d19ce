/*
 * Stores and reads action records in the actions table through Room adapters and statements. The
 * constructor builds one insert adapter, one update adapter and three reusable delete statements;
 * the methods acquire and release the reusable statements and compile list-based deletes per call,
 * with one bound argument per list element. Every write binds its arguments and then runs inside
 * beginTransaction, setTransactionSuccessful and endTransaction, so an exception skips the success
 * mark and the work is rolled back. The lookup copies the first matching row into a new
 * ActionEntity, or returns null.
 */
package app.data.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.util.ScreenArgs;
import app.data.model.ActionEntity;

import java.util.Collection;
import java.util.List;

public final class ActionDaoImpl implements ActionDao {
    /**
     * Database that every method runs its statements and transactions against.
     */
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ActionEntity> __insertionAdapterOfActionEntity;
    public final EntityDeletionOrUpdateAdapter<ActionEntity> __updateAdapterOfActionEntity;
    /**
     * Shared statements are compiled on demand and handed out by acquire; each caller must release
     * the statement when done, which the methods do in their finally blocks.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByComment;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByThread;
    public final SharedSQLiteStatement __preparedStmtOfDeleteStaleActions;

    public ActionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE means a row that clashes on a uniqueness constraint is replaced rather
        // than aborting the batch.
        this.__insertionAdapterOfActionEntity = new EntityInsertionAdapter<ActionEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `actions` (`actions_id`,`actions_comment_id`,`actions_thread_id`,`actions_type_id`,`actions_user_id`,`actions_force_generic_display`,`actions_image_uri`,`actions_sync_date`,`actions_text`,`actions_updated`,`actions_uri`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ActionEntity entity) {
                // Bind indexes follow the column order of the query above; changing one side
                // without the other writes values into the wrong columns.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.commentId);
                statement.bindLong(3, entity.threadId);
                statement.bindLong(4, entity.typeId);
                statement.bindLong(5, entity.userId);
                // The boolean is stored as 1 or 0 and read back as true for any non-zero value.
                statement.bindLong(6, entity.forceGenericDisplay ? 1L : 0L);
                // Null strings go through bindNull so the column holds SQL NULL.
                if (entity.imageUri == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.imageUri);
                }
                statement.bindLong(8, entity.syncDate);
                if (entity.text == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.text);
                }
                statement.bindLong(10, entity.updated);
                if (entity.uri == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.uri);
                }
            }
        };
        // The update matches on actions_id and sets every column, so an entity overwrites the
        // whole row that has its own id, and changes nothing if no such row exists; OR ABORT stops
        // the statement on a constraint failure.
        this.__updateAdapterOfActionEntity = new EntityDeletionOrUpdateAdapter<ActionEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `actions` SET `actions_id` = ?,`actions_comment_id` = ?,`actions_thread_id` = ?,`actions_type_id` = ?,`actions_user_id` = ?,`actions_force_generic_display` = ?,`actions_image_uri` = ?,`actions_sync_date` = ?,`actions_text` = ?,`actions_updated` = ?,`actions_uri` = ? WHERE `actions_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ActionEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.commentId);
                statement.bindLong(3, entity.threadId);
                statement.bindLong(4, entity.typeId);
                statement.bindLong(5, entity.userId);
                statement.bindLong(6, entity.forceGenericDisplay ? 1L : 0L);
                if (entity.imageUri == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.imageUri);
                }
                statement.bindLong(8, entity.syncDate);
                if (entity.text == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.text);
                }
                statement.bindLong(10, entity.updated);
                if (entity.uri == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.uri);
                }
                // The id is bound a second time as the WHERE key at index 12, after the eleven SET
                // values.
                statement.bindLong(12, entity.id);
            }
        };
        this.__preparedStmtOfDeleteByComment = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM actions WHERE actions_comment_id = ?";
            }
        };
        this.__preparedStmtOfDeleteByThread = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM actions WHERE actions_thread_id = ?";
            }
        };
        // Deletes a user's actions updated before takeOwnershipTs unless their thread appears
        // among the user's threadLimit most recently updated actions; actions at or after the
        // timestamp always stay.
        this.__preparedStmtOfDeleteStaleActions = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The LIMIT counts action rows, not distinct threads: with threadLimit 2 and the
                // two newest actions both in thread 7, only thread 7 is protected. A limit of 0
                // protects no thread, and a negative limit means no limit in SQLite, so nothing is
                // deleted.
                return "DELETE FROM actions WHERE actions_user_id = ? AND actions_updated < ? AND actions_thread_id NOT IN ( SELECT actions_thread_id FROM actions WHERE actions_user_id = ? ORDER BY actions_updated DESC LIMIT ?)";
            }
        };
    }

    @Override
    public void deleteByThreadId(long threadId) {
        // Throws if the current thread is inside a suspending transaction, where these blocking
        // calls must not run.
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
    public void insertAll(Collection<ActionEntity> actionEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole collection is written in one transaction, so a failure partway rolls back
            // the rows already inserted by this call.
            this.__insertionAdapterOfActionEntity.insert(actionEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByThreadIds(List<Long> threadIds) {
        // The SQL is built per call from the list, and the loop below assumes one placeholder per
        // element in list order, starting at index 1.
        String _sql = ScreenArgs.finishSql(threadIds, ScreenArgs.createSqlBuilder(this.__db, "DELETE FROM actions WHERE actions_thread_id IN ("), ")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : threadIds) {
            // A null element is bound as NULL, which never equals a thread id and so matches no
            // row.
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
    public ActionEntity getActionById(long id) {
        final String _sql = "SELECT `actions`.`actions_id` AS `actions_id`, `actions`.`actions_comment_id` AS `actions_comment_id`, `actions`.`actions_thread_id` AS `actions_thread_id`, `actions`.`actions_type_id` AS `actions_type_id`, `actions`.`actions_user_id` AS `actions_user_id`, `actions`.`actions_force_generic_display` AS `actions_force_generic_display`, `actions`.`actions_image_uri` AS `actions_image_uri`, `actions`.`actions_sync_date` AS `actions_sync_date`, `actions`.`actions_text` AS `actions_text`, `actions`.`actions_updated` AS `actions_updated`, `actions`.`actions_uri` AS `actions_uri` FROM actions WHERE actions_id = ?";
        // Takes a pooled query object sized for one argument; the finally block returns it to the
        // pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        // false asks for the cursor without copying it into memory first and null passes no
        // cancellation signal; the cursor is closed in finally.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by name, so the order in the SELECT does not matter; a missing
            // required column throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_id");
            final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_comment_id");
            final int _cursorIndexOfThreadId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_thread_id");
            final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_type_id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_user_id");
            final int _cursorIndexOfForceGenericDisplay = CursorUtil.getColumnIndex(_cursor, "actions_force_generic_display");
            final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_image_uri");
            final int _cursorIndexOfSyncDate = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_sync_date");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_text");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_updated");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "actions_uri");
            final ActionEntity _result;
            // Only the first row is read; an empty result returns null, so callers must handle a
            // missing action.
            if (_cursor.moveToFirst()) {
                _result = new ActionEntity();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                _result.commentId = _cursor.getLong(_cursorIndexOfCommentId);
                _result.threadId = _cursor.getLong(_cursorIndexOfThreadId);
                _result.typeId = _cursor.getLong(_cursorIndexOfTypeId);
                _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfForceGenericDisplay);
                _result.forceGenericDisplay = _tmp != 0;
                // getString yields null for SQL NULL, matching the bindNull used when writing.
                _result.imageUri = _cursor.getString(_cursorIndexOfImageUri);
                _result.syncDate = _cursor.getLong(_cursorIndexOfSyncDate);
                _result.text = _cursor.getString(_cursorIndexOfText);
                _result.updated = _cursor.getLong(_cursorIndexOfUpdated);
                _result.uri = _cursor.getString(_cursorIndexOfUri);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateAll(Collection<ActionEntity> actionEntities) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the update once for each entity inside this single transaction;
            // an entity whose id matches no row is skipped without an error.
            this.__updateAdapterOfActionEntity.handleMultiple(actionEntities);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteByCommentId(long commentId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByComment.acquire();
        _stmt.bindLong(1, commentId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByComment.release(_stmt);
        }
    }

    @Override
    public void deleteByCommentIds(List<Long> comments) {
        // Same shape as the thread-list delete, keyed by comment id; null elements match nothing.
        String _sql = ScreenArgs.finishSql(comments, ScreenArgs.createSqlBuilder(this.__db, "DELETE FROM actions WHERE actions_comment_id IN ("), ")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : comments) {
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
    public void deleteByUserIds(List<Long> userIds) {
        // Same shape again, keyed by user id, removing every action of each listed user.
        String _sql = ScreenArgs.finishSql(userIds, ScreenArgs.createSqlBuilder(this.__db, "DELETE FROM actions WHERE actions_user_id IN ("), ")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : userIds) {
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
    public void deleteByIdsForUser(long userId, List<Long> ids) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM actions WHERE actions_id IN(");
        // The list size fixes both the number of placeholders and where the user id goes: ids [5,
        // 8, 9] give IN(?,?,?) with the user id at index 4. An empty list gives IN(), which
        // matches no row.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The user condition confines the delete to that user's actions, so a listed id that
        // belongs to another user is left in place.
        _stringBuilder.append(") AND actions_user_id = ");
        _stringBuilder.append("?");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, (long) _item);
            }
            _argIndex++;
        }
        // The user id follows the placeholders of the id list
        _argIndex = _inputSize + 1;
        _stmt.bindLong(_argIndex, userId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteStaleActions(long userId, long takeOwnershipTs, int threadLimit) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteStaleActions.acquire();
        int _argIndex = 1;
        // userId fills both the outer filter at index 1 and the subquery at index 3; threadLimit
        // becomes the subquery LIMIT at index 4.
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, takeOwnershipTs);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, threadLimit);
        this.__db.beginTransaction();
        try {
            // The result is the number of rows deleted, as reported by executeUpdateDelete.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return (int) _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteStaleActions.release(_stmt);
        }
    }
}
