/*
 * Declares the storage operations for action records: bulk insert and update, lookup of one action
 * by its id, and deletes keyed by thread, comment, user or action ids, plus a pruning delete that
 * reports how many rows it removed.
 */
package app.data.dao;

import app.data.model.ActionEntity;

import java.util.Collection;
import java.util.List;

public interface ActionDao {

    void insertAll(Collection<ActionEntity> actionEntities);

    void deleteByThreadId(long threadId);

    void updateAll(Collection<ActionEntity> actionEntities);

    void deleteByThreadIds(List<Long> threadIds);

    void deleteByCommentId(long commentId);

    void deleteByCommentIds(List<Long> comments);

    void deleteByUserIds(List<Long> userIds);

    ActionEntity getActionById(long id);

    void deleteByIdsForUser(long userId, List<Long> actionIds);

    int deleteStaleActions(
            long userId,
            long takeOwnershipTs,
            int threadLimit);
}
