package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The ThreadBundle of PepperDatabase, built on first request by its accessor.
 */
public final class ThreadBundleImpl implements ThreadBundle {
    public final RoomDatabase database;

    public ThreadBundleImpl(RoomDatabase database) {
        this.database = database;
    }
}
