package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The MessageDao of PepperDatabase, built on first request by its accessor.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase database;

    public MessageDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
