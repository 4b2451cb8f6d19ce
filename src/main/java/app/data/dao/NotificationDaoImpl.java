package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The NotificationDao of PepperDatabase, built on first request by its accessor.
 */
public final class NotificationDaoImpl implements NotificationDao {
    public final RoomDatabase database;

    public NotificationDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
