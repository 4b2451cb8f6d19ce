package app.data.dao;

import app.core.data.entity.UserBadgeEntity;
import app.util.text.builders.ScreenArgs;

import java.util.Collection;
import java.util.List;

public final class UserBadgeDaoImpl implements EmptyDaoMarker {
    public final q.z.k database;
    public final q.z.f<UserBadgeEntity> insertAdapter;
    public final q.z.u_2 deleteAdapter;

    public UserBadgeDaoImpl(q.z.k db) {
        this.database = db;
        this.insertAdapter = new q.z.f(db) {
            @Override
            public void d(q.b0.a.g.f statement, Object item) {
                UserBadgeEntity userBadgeEntity = (UserBadgeEntity) item;
                statement.a.bindLong(1, userBadgeEntity.badgeId);
                statement.a.bindLong(2, userBadgeEntity.userId);
                statement.a.bindLong(3, userBadgeEntity.currentProgress);
                statement.a.bindLong(4, userBadgeEntity.earned);
                statement.a.bindLong(5, userBadgeEntity.neededProgress);
                statement.a.bindLong(6, userBadgeEntity.position);
            }

            @Override // q.z.u_2
            public String b() {
                // OR REPLACE means a row that conflicts on a key or unique constraint is deleted
                // and this one inserted, instead of the insert failing.
                return "INSERT OR REPLACE INTO `users_badges` (`users_badges_badge_id`,`users_badges_user_id`,`users_badges_current_progress`,`users_badges_earned`,`users_badges_needed_progress`,`users_badges_position`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new q.z.u_2(db) {
            @Override // q.z.u_2
            public String b() {
                // Removes badges whose user id has no row in users.
                return "DELETE FROM users_badges WHERE NOT EXISTS ( SELECT 1 FROM users WHERE users_id = users_badges_user_id)";
            }
        };
    }

    public void insertAll(Collection<UserBadgeEntity> userBadgeEntities) {
        this.database.b();
        this.database.c();
        try {
            this.insertAdapter.e(userBadgeEntities);
            this.database.m();
        } finally {
            this.database.h();
        }
    }

    public void deleteByUserIds(List<Long> userIds) {
        // The SQL gets one placeholder per list entry, so the bind loop below must walk the same
        // list in the same order.
        String sql = ScreenArgs.appendPlaceholders(userIds, ScreenArgs.startBuilder(this.database, "DELETE FROM users_badges WHERE users_badges_user_id IN ("), ")");
        q.b0.a.g.f statement = this.database.e(sql);
        int index = 1;
        for (Long userId : userIds) {
            // A null id is bound as NULL. IN never matches NULL, so that entry deletes nothing.
            if (userId == null) {
                statement.a.bindNull(index);
            } else {
                statement.a.bindLong(index, userId);
            }
            index++;
        }
        this.database.c();
        try {
            statement.b();
            this.database.m();
        } finally {
            this.database.h();
        }
    }
}
