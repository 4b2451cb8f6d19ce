package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The SearchResultDao of PepperDatabase, built on first request by its accessor.
 */
public final class SearchResultDaoImpl implements SearchResultDao {
    public final RoomDatabase database;

    public SearchResultDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
