package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The MessageDao of PepperDatabase, built on first request by its accessor.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase database;
    /** The messages of one conversation, whose id is the other user's. */
    public final SharedSQLiteStatement deleteByIdStatement;

    public MessageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages WHERE messages_conversation_id = ?";
            }
        };
    }
}
