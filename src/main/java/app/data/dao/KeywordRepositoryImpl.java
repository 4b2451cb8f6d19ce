package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The KeywordRepository of PepperDatabase, built on first request by its accessor.
 */
public final class KeywordRepositoryImpl implements KeywordRepository {
    public final RoomDatabase database;

    public KeywordRepositoryImpl(RoomDatabase database) {
        this.database = database;
    }
}
