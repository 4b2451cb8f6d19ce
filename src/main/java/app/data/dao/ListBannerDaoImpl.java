package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The HistoryStore of PepperDatabase, built on first request by its accessor.
 */
public final class ListBannerDaoImpl implements HistoryStore {
    public final RoomDatabase database;

    public ListBannerDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
