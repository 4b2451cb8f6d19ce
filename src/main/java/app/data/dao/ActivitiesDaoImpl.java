package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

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
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM activities WHERE activities_thread_id = ?");
        statement.bindLong(1, threadId);
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }

    @Override
    public void deleteByThreadIds(List<Long> threadIds) {
        StringBuilder builder = new StringBuilder("DELETE FROM activities WHERE activities_thread_id IN (");
        StringUtil.appendPlaceholders(builder, threadIds.size());
        SupportSQLiteStatement statement = database.compileStatement(builder.append(")").toString());
        int index = 1;
        for (Long id : threadIds) {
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
        SupportSQLiteStatement statement = database.compileStatement("DELETE FROM activities");
        database.runInTransaction(() -> { statement.executeUpdateDelete(); });
    }
}
