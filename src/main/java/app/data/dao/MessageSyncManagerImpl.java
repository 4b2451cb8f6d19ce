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

    public MessageSyncManagerImpl(RoomDatabase database) {
        this.database = database;
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_conversation_id = ?";
            }
        };
    }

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
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }
}
