package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.List;

/**
 * The EntityCascadeHelper of PepperDatabase: the cascades are the base class's; the removal of
 * users takes their actions with them, in one transaction.
 */
public final class EntityCascadeHelperImpl extends EntityCascadeHelper {
    public final RoomDatabase database;

    public EntityCascadeHelperImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void deleteUsersByIds(ThreadGapDao threadGapAccess, CommentGapDao commentGapDao, ActionDao actionDao, ThreadModelDao threadDao2, String orderDirection, List<Long> ids) {
        database.runInTransaction(() -> actionDao.deleteByUserIds(ids));
    }
}
