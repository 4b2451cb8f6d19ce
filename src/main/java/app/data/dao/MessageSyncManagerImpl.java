/*
 * Deletes rows from the messages table in three ways: every message whose conversation row no
 * longer exists, one message by buffer id, or all messages of a list of conversation ids. The
 * first two ways reuse shared statements built in the constructor. Each acquires its statement,
 * runs it in its own transaction, then releases it. The list delete compiles a fresh statement
 * sized to the list on each call.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * The MessageSyncManager of PepperDatabase, built on first request by its accessor.
 */
public final class MessageSyncManagerImpl implements MessageSyncManager {
    public final RoomDatabase database;
    /** The messages of one conversation, whose id is the other user's. */
    public final SharedSQLiteStatement deleteByIdStatement;
    /**
     * NOT EXISTS checks the conversations table for each message. If conversation 7 has been
     * deleted, every message with messages_conversation_id 7 is removed, and messages of existing
     * conversations stay.
     */
    public final SharedSQLiteStatement deleteOrphansStatement;
    /**
     * Matches messages_buffer_id, the id a local message is looked up by, not messages_id.
     */
    public final SharedSQLiteStatement deleteByBufferIdStatement;

    public MessageSyncManagerImpl(RoomDatabase database) {
        this.database = database;
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_conversation_id = ?";
            }
        };
        this.deleteOrphansStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE NOT EXISTS ( SELECT 1 FROM conversations WHERE conversations_id = messages_conversation_id)";
            }
        };
        this.deleteByBufferIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_buffer_id = ?";
            }
        };
    }

    @Override
    public void sync() {
        // Throws if the calling thread holds a suspending Room transaction, because this blocking
        // call must not run inside one.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteOrphansStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The transaction ends first, committing or rolling back, and the statement returns to
            // its shared slot after that, whether or not the delete threw.
            database.endTransaction();
            deleteOrphansStatement.release(stmt);
        }
    }

    @Override
    public void sync(long bufferId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = deleteByBufferIdStatement.acquire();
        // Binding happens before the transaction opens; the acquired statement holds the value
        // until it is released.
        stmt.bindLong(1, bufferId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByBufferIdStatement.release(stmt);
        }
    }

    /**
     * Sizes the IN list to the input. Three ids give IN (?,?,?) and fill positions 1 to 3 in
     * iteration order. A null element binds SQL NULL, which equals no conversation id and so
     * matches no row.
     */
    public void deleteByIds(List<Long> conversationIds) {
        StringBuilder builder = new StringBuilder("DELETE FROM messages WHERE messages_conversation_id IN (");
        StringUtil.appendPlaceholders(builder, conversationIds.size());
        SupportSQLiteStatement statement = database.compileStatement(builder.append(")").toString());
        int index = 1;
        for (Long id : conversationIds) {
            if (id == null) {
                statement.bindNull(index++);
            } else {
                statement.bindLong(index++, id);
            }
        }
        // The statement compiled for this call runs once inside runInTransaction, so all listed
        // conversations are cleared together or not at all.
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }
}
