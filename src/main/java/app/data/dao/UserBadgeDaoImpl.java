package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.core.data.entity.UserBadgeEntity;
import app.util.text.builders.ScreenArgs;

import java.util.Collection;
import java.util.List;

public final class UserBadgeDaoImpl implements EmptyDaoMarker {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UserBadgeEntity> insertAdapter;
    public final SharedSQLiteStatement deleteAdapter;

    public UserBadgeDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object item) {
                UserBadgeEntity userBadgeEntity = (UserBadgeEntity) item;
                statement.bindLong(1, userBadgeEntity.badgeId);
                statement.bindLong(2, userBadgeEntity.userId);
                statement.bindLong(3, userBadgeEntity.currentProgress);
                statement.bindLong(4, userBadgeEntity.earned);
                statement.bindLong(5, userBadgeEntity.neededProgress);
                statement.bindLong(6, userBadgeEntity.position);
            }

            @Override // SharedSQLiteStatement
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a key or unique constraint is deleted
                // and this one inserted, instead of the insert failing.
                return "INSERT OR REPLACE INTO `users_badges` (`users_badges_badge_id`,`users_badges_user_id`,`users_badges_current_progress`,`users_badges_earned`,`users_badges_needed_progress`,`users_badges_position`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            @Override // SharedSQLiteStatement
            public String createQuery() {
                // Removes badges whose user id has no row in users.
                return "DELETE FROM users_badges WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = users_badges_user_id)";
            }
        };
    }

    public void insertAll(Collection<UserBadgeEntity> userBadgeEntities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(userBadgeEntities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void deleteByUserIds(List<Long> userIds) {
        // The SQL gets one placeholder per list entry, so the bind loop below must walk the same
        // list in the same order.
        String sql = ScreenArgs.appendPlaceholders(userIds, ScreenArgs.startBuilder(this.database, "DELETE FROM users_badges WHERE users_badges_user_id IN ("), ")");
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int index = 1;
        for (Long userId : userIds) {
            // A null id is bound as NULL. IN never matches NULL, so that entry deletes nothing.
            if (userId == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, userId);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
