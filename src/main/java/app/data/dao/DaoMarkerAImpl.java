package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The DaoMarkerA of PepperDatabase, built on first request by its accessor.
 */
public final class DaoMarkerAImpl implements DaoMarkerA {
    public final RoomDatabase database;

    public DaoMarkerAImpl(RoomDatabase database) {
        this.database = database;
    }
}
