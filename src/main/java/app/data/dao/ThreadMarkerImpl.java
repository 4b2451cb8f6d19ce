package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The ThreadMarker of PepperDatabase, built on first request by its accessor.
 */
public final class ThreadMarkerImpl implements ThreadMarker {
    public final RoomDatabase database;

    public ThreadMarkerImpl(RoomDatabase database) {
        this.database = database;
    }
}
