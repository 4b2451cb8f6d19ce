package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The MiscMarker of PepperDatabase, built on first request by its accessor.
 */
public final class MiscMarkerImpl implements MiscMarker {
    public final RoomDatabase database;

    public MiscMarkerImpl(RoomDatabase database) {
        this.database = database;
    }
}
