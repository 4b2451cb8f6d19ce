package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The MessageSyncManager of PepperDatabase, built on first request by its accessor.
 */
public final class MessageSyncManagerImpl implements MessageSyncManager {
    public final RoomDatabase database;

    public MessageSyncManagerImpl(RoomDatabase database) {
        this.database = database;
    }
}
