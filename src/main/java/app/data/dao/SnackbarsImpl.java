package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The Snackbars of PepperDatabase, built on first request by its accessor.
 */
public final class SnackbarsImpl implements Snackbars {
    public final RoomDatabase database;

    public SnackbarsImpl(RoomDatabase database) {
        this.database = database;
    }
}
