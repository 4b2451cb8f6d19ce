package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The SuggestionStore of PepperDatabase, built on first request by its accessor.
 */
public final class SuggestionStoreImpl implements SuggestionStore {
    public final RoomDatabase database;

    public SuggestionStoreImpl(RoomDatabase database) {
        this.database = database;
    }
}
