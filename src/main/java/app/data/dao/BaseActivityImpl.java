package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The BaseActivity of PepperDatabase, built on first request by its accessor.
 */
public final class BaseActivityImpl implements BaseActivity {
    public final RoomDatabase database;

    public BaseActivityImpl(RoomDatabase database) {
        this.database = database;
    }
}
