package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Reads the badges table: whether a badge that a profile or an activity names is known locally.
 */
public final class BadgeDao {
    public final RoomDatabase database;

    public BadgeDao(RoomDatabase database) {
        this.database = database;
    }

    public int countById(long badgeId) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM badges WHERE badges_id = ?", 1);
        statement.bindLong(1, badgeId);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
