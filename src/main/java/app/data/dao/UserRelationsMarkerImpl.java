package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The user's places in the user lists (user_lists), removed by user id.
 */
public final class UserRelationsMarkerImpl implements UserRelationsMarker {
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteByIdStatement;

    public UserRelationsMarkerImpl(RoomDatabase database) {
        this.database = database;
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM user_lists WHERE user_lists_user_id = ?";
            }
        };
    }
}
