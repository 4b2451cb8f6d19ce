package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The QueryStore of PepperDatabase, built on first request by its accessor.
 */
public final class QueryStoreImpl implements QueryStore {
    public final RoomDatabase database;

    public QueryStoreImpl(RoomDatabase database) {
        this.database = database;
    }
}
