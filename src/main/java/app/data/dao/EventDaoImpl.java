package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The EventDao of PepperDatabase, built on first request by its accessor.
 */
public final class EventDaoImpl implements EventDao {
    public final RoomDatabase database;

    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
