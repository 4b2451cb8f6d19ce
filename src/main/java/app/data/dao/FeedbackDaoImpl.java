package app.data.dao;

import androidx.room.RoomDatabase;

/**
 * The FeedbackDao of PepperDatabase, built on first request by its accessor.
 */
public final class FeedbackDaoImpl implements FeedbackDao {
    public final RoomDatabase database;

    public FeedbackDaoImpl(RoomDatabase database) {
        this.database = database;
    }
}
