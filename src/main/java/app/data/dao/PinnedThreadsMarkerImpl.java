package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The PinnedThreadsMarker of PepperDatabase, built on first request by its accessor.
 */
public final class PinnedThreadsMarkerImpl implements PinnedThreadsMarker {
    public final RoomDatabase database;

    public PinnedThreadsMarkerImpl(RoomDatabase database) {
        this.database = database;
    }
}
