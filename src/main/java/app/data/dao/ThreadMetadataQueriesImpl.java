package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The ThreadMetadataQueries of PepperDatabase, built on first request by its accessor.
 */
public final class ThreadMetadataQueriesImpl implements ThreadMetadataQueries {
    public final RoomDatabase database;

    public ThreadMetadataQueriesImpl(RoomDatabase database) {
        this.database = database;
    }
}
