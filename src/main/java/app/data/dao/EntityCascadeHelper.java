package app.data.dao;

import java.util.List;

/**
 * Multi-table deletes built from DAO calls. Each step finishes before the next starts. An
 * exception skips the remaining steps, and earlier steps are not undone here.
 */
public abstract class EntityCascadeHelper {
    public abstract void deleteUsersByIds(ThreadGapAccess threadGapAccess, CommentGapDao commentGapDao, ActionDao actionDao, ThreadDao2 threadDao2, String orderDirection, List<Long> ids);

    /**
     * Deletes by one id from thread sync, conversations and message sync, in that order. Each
     * parameter is cast to its Impl class, so any other implementation fails with
     * ClassCastException.
     */
    public void deleteConversationById(ThreadSyncMarker threadSyncDao, ConversationDao conversationDao, MessageSyncMarker messageSyncDao, long leftUserId) {
        ThreadSyncMarkerImpl threadSyncImpl = (ThreadSyncMarkerImpl) threadSyncDao;
        threadSyncImpl.database.b();
        q.b0.a.g.f threadSyncStatement = threadSyncImpl.deleteByIdStatement.a();
        // The id is the only parameter of each of the three delete statements.
        threadSyncStatement.a.bindLong(1, leftUserId);
        threadSyncImpl.database.c();
        try {
            threadSyncStatement.b();
            threadSyncImpl.database.m();
        } finally {
            threadSyncImpl.database.h();
            q.z.u_2 threadSyncDelete = threadSyncImpl.deleteByIdStatement;
            // Releases only the statement held in the adapter's c field. This runs even when the
            // delete throws.
            if (threadSyncStatement == threadSyncDelete.c) {
                threadSyncDelete.a.set(false);
            }
        }
        ConversationDaoImpl conversationImpl = (ConversationDaoImpl) conversationDao;
        conversationImpl.database.b();
        q.b0.a.g.f conversationStatement = conversationImpl.deleteByIdStatement.a();
        conversationStatement.a.bindLong(1, leftUserId);
        conversationImpl.database.c();
        try {
            conversationStatement.b();
            conversationImpl.database.m();
        } finally {
            conversationImpl.database.h();
            q.z.u_2 conversationDelete = conversationImpl.deleteByIdStatement;
            if (conversationStatement == conversationDelete.c) {
                conversationDelete.a.set(false);
            }
        }
        MessageSyncMarkerImpl messageSyncImpl = (MessageSyncMarkerImpl) messageSyncDao;
        messageSyncImpl.database.b();
        q.b0.a.g.f messageSyncStatement = messageSyncImpl.deleteByIdStatement.a();
        messageSyncStatement.a.bindLong(1, leftUserId);
        messageSyncImpl.database.c();
        try {
            messageSyncStatement.b();
            messageSyncImpl.database.m();
        } finally {
            messageSyncImpl.database.h();
            q.z.u_2 messageSyncDelete = messageSyncImpl.deleteByIdStatement;
            if (messageSyncStatement == messageSyncDelete.c) {
                messageSyncDelete.a.set(false);
            }
        }
    }

    /**
     * Runs thread sync list, then message sync, then conversations. orderDirection goes only to
     * the thread sync call.
     */
    public void deleteConversationsByIds(ThreadSyncMarker threadSyncDao, MessageSyncMarker messageSyncDao, ConversationDao conversationDao, String orderDirection, List<Long> ids) {
        ((ThreadSyncMarkerImpl) threadSyncDao).deleteFromList(orderDirection, ids);
        ((MessageSyncMarkerImpl) messageSyncDao).deleteByIds(ids);
        ConversationDaoImpl conversationImpl = (ConversationDaoImpl) conversationDao;
        conversationImpl.database.b();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM conversations WHERE conversations_id IN (");
        // The count passed here must equal the number of binds below. For ids [4, 9, null], 4 is
        // bound at position 1, 9 at 2 and NULL at 3; the NULL entry matches no row.
        q.z.z.c.a(builder, ids.size());
        String sql = builder.append(")").toString();
        q.b0.a.g.f statement = conversationImpl.database.e(sql);
        int index = 1;
        for (Long id : ids) {
            if (id == null) {
                statement.a.bindNull(index);
            } else {
                long longValue = id;
                statement.a.bindLong(index, longValue);
            }
            index++;
        }
        conversationImpl.database.c();
        try {
            statement.b();
            conversationImpl.database.m();
        } finally {
            conversationImpl.database.h();
        }
    }

    /**
     * Deletes from user relations, then event statistics, then the merchant DAO, all by the same
     * thread id.
     */
    public void deleteRelationsByThreadId(UserRelationsMarker userRelationsDao, EventStatisticsMarker eventStatisticsDao, MerchantMarker merchantStatisticsDao, long threadId) {
        UserRelationsMarkerImpl userRelationsImpl = (UserRelationsMarkerImpl) userRelationsDao;
        userRelationsImpl.database.b();
        q.b0.a.g.f userRelationsStatement = userRelationsImpl.deleteByIdStatement.a();
        userRelationsStatement.a.bindLong(1, threadId);
        userRelationsImpl.database.c();
        try {
            userRelationsStatement.b();
            userRelationsImpl.database.m();
        } finally {
            userRelationsImpl.database.h();
            q.z.u_2 userRelationsDelete = userRelationsImpl.deleteByIdStatement;
            if (userRelationsStatement == userRelationsDelete.c) {
                userRelationsDelete.a.set(false);
            }
        }
        EventStatisticsMarkerImpl eventStatisticsImpl = (EventStatisticsMarkerImpl) eventStatisticsDao;
        eventStatisticsImpl.database.b();
        q.b0.a.g.f eventStatisticsStatement = eventStatisticsImpl.deleteByIdStatement.a();
        eventStatisticsStatement.a.bindLong(1, threadId);
        eventStatisticsImpl.database.c();
        try {
            eventStatisticsStatement.b();
            eventStatisticsImpl.database.m();
        } finally {
            eventStatisticsImpl.database.h();
            q.z.u_2 eventStatisticsDelete = eventStatisticsImpl.deleteByIdStatement;
            if (eventStatisticsStatement == eventStatisticsDelete.c) {
                eventStatisticsDelete.a.set(false);
            }
        }
        ((MerchantMarkerImpl) merchantStatisticsDao).deleteById(threadId);
    }

    /**
     * Deletes message rows by the id, then calls the merchant DAO with the same id.
     */
    public void deleteMessagesByUserId(MessageDao messageDao, MerchantMarker merchantStatisticsDao, long leftUserId) {
        MessageDaoImpl messageImpl = (MessageDaoImpl) messageDao;
        messageImpl.database.b();
        q.b0.a.g.f statement = messageImpl.deleteByIdStatement.a();
        statement.a.bindLong(1, leftUserId);
        messageImpl.database.c();
        try {
            statement.b();
            messageImpl.database.m();
        } finally {
            messageImpl.database.h();
            q.z.u_2 messageDelete = messageImpl.deleteByIdStatement;
            if (statement == messageDelete.c) {
                messageDelete.a.set(false);
            }
        }
        ((MerchantMarkerImpl) merchantStatisticsDao).deleteById(leftUserId);
    }

    /**
     * Five deletes keyed by userId, then the thread row removed by threadId. threadId is used only
     * in that last step.
     */
    public void deleteUserById(CommentGapDao commentGapDao, ThreadGapAccess threadGapDao, ActionDao actionDao, CommentMetadataAccess commentMetadataDao, ThreadDao2 threadsDao, ThreadDao threadDao, long threadId, long userId) {
        commentGapDao.deleteByUserId(userId);
        ThreadGapAccessImpl threadGapImpl = (ThreadGapAccessImpl) threadGapDao;
        threadGapImpl.database.b();
        q.b0.a.g.f threadGapStatement = threadGapImpl.deleteByIdStatement.a();
        threadGapStatement.a.bindLong(1, userId);
        threadGapImpl.database.c();
        try {
            threadGapStatement.b();
            threadGapImpl.database.m();
        } finally {
            threadGapImpl.database.h();
            q.z.u_2 threadGapDelete = threadGapImpl.deleteByIdStatement;
            if (threadGapStatement == threadGapDelete.c) {
                threadGapDelete.a.set(false);
            }
        }
        actionDao.deleteByUserId(userId);
        CommentMetadataAccessImpl commentMetadataImpl = (CommentMetadataAccessImpl) commentMetadataDao;
        commentMetadataImpl.database.b();
        q.b0.a.g.f commentMetadataStatement = commentMetadataImpl.deleteByIdStatement.a();
        commentMetadataStatement.a.bindLong(1, userId);
        commentMetadataImpl.database.c();
        try {
            commentMetadataStatement.b();
            commentMetadataImpl.database.m();
        } finally {
            commentMetadataImpl.database.h();
            q.z.u_2 commentMetadataDelete = commentMetadataImpl.deleteByIdStatement;
            if (commentMetadataStatement == commentMetadataDelete.c) {
                commentMetadataDelete.a.set(false);
            }
        }
        threadsDao.deleteByUserId(userId);
        threadDao.removeById(threadId);
    }

    /**
     * Dependent tables go first and the thread row last. Only the last call's count is returned;
     * the counts from the other fifteen calls are dropped.
     */
    public int deleteThreadById(CriteriaThreadListDao criteriaThreadListDao, ThreadListAccess threadListDao, ThreadGapDao threadGapDao, ThreadDao2 threadsDao, CommentGapDao commentGapDao, UpdateDao updateDao, AdditionalInfoContract additionalInfoDao, ActivitiesDao activitiesDao, ActionDao actionDao, CriteriaSponsoredDao criteriaSponsoredDao, SectionCleanupDao sectionCleanupDao, PinnedThreadMetadataDao pinnedThreadMetadataDao, ThreadMetadataDao threadMetadataDao, ThreadGroupDao threadGroupDao, ThreadSyncDao threadSyncDao, ThreadDao threadDao, long threadId) {
        int rowsAffected;
        criteriaThreadListDao.deleteByThreadId(threadId);
        threadListDao.deleteByThreadId(threadId);
        threadGapDao.deleteByThreadId(threadId);
        threadsDao.deleteByThreadId(threadId);
        commentGapDao.deleteByThreadId(threadId);
        updateDao.deleteByThreadId(threadId);
        additionalInfoDao.deleteByThreadId(threadId);
        activitiesDao.deleteByThreadId(threadId);
        actionDao.deleteByThreadId(threadId);
        criteriaSponsoredDao.deleteByThreadId(threadId);
        sectionCleanupDao.deleteByThreadId(threadId);
        pinnedThreadMetadataDao.deleteByThreadId(threadId);
        threadMetadataDao.deleteByThreadId(threadId);
        threadGroupDao.deleteByThreadId(threadId);
        threadSyncDao.deleteByThreadId(threadId);
        rowsAffected = threadDao.deleteByThreadId(threadId);
        return rowsAffected;
    }

    /**
     * Same order as deleteThreadById, applied to a list, but without the criteria thread list and
     * criteria sponsored tables. orderDirection goes only to the thread list call.
     */
    public void deleteThreadsByIds(ThreadListAccess threadListDao, ThreadGapDao threadGapDao, ThreadDao2 threadsDao, CommentGapDao commentGapDao, UpdateDao updateDao, AdditionalInfoContract additionalInfoDao, ActivitiesDao activitiesDao, ActionDao actionDao, SectionCleanupDao sectionCleanupDao, PinnedThreadMetadataDao pinnedThreadMetadataDao, ThreadMetadataDao threadMetadataDao, ThreadGroupDao threadGroupDao, ThreadSyncDao threadSyncDao, ThreadDao threadDao, String orderDirection, List<Long> ids) {
        threadListDao.deleteFromList(orderDirection, ids);
        threadGapDao.deleteByThreadIds(ids);
        threadsDao.deleteByThreadIds(ids);
        commentGapDao.deleteByThreadIds(ids);
        updateDao.deleteByThreadIds(ids);
        additionalInfoDao.deleteByThreadIds(ids);
        activitiesDao.deleteByThreadIds(ids);
        actionDao.deleteByThreadIds(ids);
        sectionCleanupDao.deleteByThreadIds(ids);
        pinnedThreadMetadataDao.deleteByThreadIds(ids);
        threadMetadataDao.deleteByThreadIds(ids);
        threadGroupDao.deleteByThreadIds(ids);
        threadSyncDao.deleteByThreadIds(ids);
        threadDao.deleteByThreadIds(ids);
    }
}
