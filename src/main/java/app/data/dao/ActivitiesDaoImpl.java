/*
 * Each write compiles its SQL into a statement, binds the arguments by 1-based index, and runs it
 * inside runInTransaction. The one read borrows a pooled RoomSQLiteQuery and copies a cursor row
 * into a new ActivityEntity. getActivity reads back with != 0 the 1 or 0 that insertAll binds for
 * read, and the two methods name the same thirteen activities_ columns.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.List;

import app.core.domain.entity.ActivityEntity;

/**
 * The ActivitiesDao of PepperDatabase, built on first request by its accessor: the user's
 * activities (activities), removed with their threads.
 */
public final class ActivitiesDaoImpl implements ActivitiesDao {
    public final RoomDatabase database;

    public ActivitiesDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void deleteByThreadId(long threadId) {
        // The statement is compiled and bound outside the transaction; only its execution runs
        // inside, and the count of deleted rows is ignored.
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM activities WHERE activities_thread_id = ?");
        statement.bindLong(1, threadId);
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }

    @Override
    public void deleteByThreadIds(List<Long> threadIds) {
        StringBuilder builder = new StringBuilder("DELETE FROM activities WHERE activities_thread_id IN (");
        // Writes one "?" per id, comma-separated, so three ids give "IN (?,?,?)"; this count must
        // match the number of values bound in the loop below.
        StringUtil.appendPlaceholders(builder, threadIds.size());
        SupportSQLiteStatement statement = database.compileStatement(builder.append(")").toString());
        int index = 1;
        for (Long id : threadIds) {
            // A null element binds SQL NULL, which an IN test never matches, so it deletes nothing
            // rather than throwing on unboxing.
            if (id == null) {
                statement.bindNull(index++);
            } else {
                statement.bindLong(index++, id);
            }
        }
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }

    @Override
    public void deleteAll() {
        // Empties the table.
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM activities");
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }

    /** The stored activity with this id, or null. */
    @Override
    public ActivityEntity getActivity(long activityId) {
        // The second argument is the number of arguments the query takes; the borrowed query goes
        // back to the pool through release in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM activities WHERE activities_id = ?", 1);
        query.bindLong(1, activityId);
        // Throws if this blocking read is made from inside a suspending (coroutine) transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // An id with no stored row returns null, and the finally block still closes the cursor
            // and releases the query.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ActivityEntity activity = new ActivityEntity();
            // getColumnIndexOrThrow throws if a column name is missing from the result, so a
            // renamed column fails here instead of yielding a default value.
            activity.id = cursor.getLong(cursor.getColumnIndexOrThrow("activities_id"));
            activity.badgeId = cursor.getLong(cursor.getColumnIndexOrThrow("activities_badge_id"));
            activity.threadId = cursor.getLong(cursor.getColumnIndexOrThrow("activities_thread_id"));
            activity.activityTypeId = cursor.getLong(cursor.getColumnIndexOrThrow("activities_type_id"));
            activity.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("activities_created"));
            activity.destination = cursor.getString(cursor.getColumnIndexOrThrow("activities_destination_hash"));
            activity.displayType = cursor.getString(cursor.getColumnIndexOrThrow("activities_display_type"));
            activity.icon = cursor.getString(cursor.getColumnIndexOrThrow("activities_icon"));
            activity.line1 = cursor.getString(cursor.getColumnIndexOrThrow("activities_line1"));
            activity.line2 = cursor.getString(cursor.getColumnIndexOrThrow("activities_line2"));
            activity.line3 = cursor.getString(cursor.getColumnIndexOrThrow("activities_line3"));
            // Any nonzero integer reads as true.
            activity.read = cursor.getInt(cursor.getColumnIndexOrThrow("activities_read")) != 0;
            activity.syncDate = cursor.getLong(cursor.getColumnIndexOrThrow("activities_sync_date"));
            return activity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteById(long activityId) {
        // An id with no stored row deletes nothing.
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM activities WHERE activities_id = ?");
        statement.bindLong(1, activityId);
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }

    /** Each activity replaces a stored one with the same id. */
    @Override
    public void insertAll(Collection<ActivityEntity> activities) {
        SupportSQLiteStatement statement = database.compileStatement("INSERT OR REPLACE INTO `activities` (`activities_id`,`activities_badge_id`,`activities_thread_id`,`activities_type_id`,`activities_created`,`activities_destination_hash`,`activities_display_type`,`activities_icon`,`activities_line1`,`activities_line2`,`activities_line3`,`activities_read`,`activities_sync_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)");
        database.runInTransaction(() -> {
            for (ActivityEntity activity : activities) {
                // Clears the previous activity's values before this one's are bound, since one
                // compiled statement serves the whole loop.
                statement.clearBindings();
                statement.bindLong(1, activity.id);
                statement.bindLong(2, activity.badgeId);
                statement.bindLong(3, activity.threadId);
                statement.bindLong(4, activity.activityTypeId);
                statement.bindLong(5, activity.createdAt);
                bindText(statement, 6, activity.destination);
                bindText(statement, 7, activity.displayType);
                bindText(statement, 8, activity.icon);
                bindText(statement, 9, activity.line1);
                bindText(statement, 10, activity.line2);
                bindText(statement, 11, activity.line3);
                // Stored as 1 or 0, which getActivity reads back with != 0.
                statement.bindLong(12, activity.read ? 1 : 0);
                statement.bindLong(13, activity.syncDate);
                // Because the loop runs in one transaction, an insert that throws rolls back the
                // rows already inserted, so the batch is stored in full or not at all.
                statement.executeInsert();
            }
        });
    }

    /**
     * Binding a null string with bindString throws, so a null field is written as SQL NULL through
     * bindNull instead.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
