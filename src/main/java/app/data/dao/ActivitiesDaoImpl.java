package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The ActivitiesDao of PepperDatabase, built on first request by its accessor.
 */
public final class ActivitiesDaoImpl implements ActivitiesDao {
    public final RoomDatabase database;

    public ActivitiesDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
