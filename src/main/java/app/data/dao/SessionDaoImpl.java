package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The SessionDao of PepperDatabase, built on first request by its accessor.
 */
public final class SessionDaoImpl implements SessionDao {
    public final RoomDatabase database;

    public SessionDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
