package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The DaoMarkerB of PepperDatabase, built on first request by its accessor.
 */
public final class DaoMarkerBImpl implements DaoMarkerB {
    public final RoomDatabase database;

    public DaoMarkerBImpl(RoomDatabase database) {
        this.database = database;
    }
}
