package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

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
        threadSyncImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement threadSyncStatement = threadSyncImpl.deleteByIdStatement.a();
        // The id is the only parameter of each of the three delete statements.
        threadSyncStatement.bindLong(1, leftUserId);
        threadSyncImpl.database.beginTransaction();
        try {
            threadSyncStatement.executeUpdateDelete();
            threadSyncImpl.database.setTransactionSuccessful();
        } finally {
            threadSyncImpl.database.endTransaction();
            SharedSQLiteStatement threadSyncDelete = threadSyncImpl.deleteByIdStatement;
            // Releases only the statement held in the adapter's c field. This runs even when the
            // delete throws.
            if (threadSyncStatement == threadSyncDelete.c) {
                threadSyncDelete.a.set(false);
            }
        }
        ConversationDaoImpl conversationImpl = (ConversationDaoImpl) conversationDao;
        conversationImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement conversationStatement = conversationImpl.deleteByIdStatement.a();
        conversationStatement.bindLong(1, leftUserId);
        conversationImpl.database.beginTransaction();
        try {
            conversationStatement.executeUpdateDelete();
            conversationImpl.database.setTransactionSuccessful();
        } finally {
            conversationImpl.database.endTransaction();
            SharedSQLiteStatement conversationDelete = conversationImpl.deleteByIdStatement;
            if (conversationStatement == conversationDelete.c) {
                conversationDelete.a.set(false);
            }
        }
        MessageSyncMarkerImpl messageSyncImpl = (MessageSyncMarkerImpl) messageSyncDao;
        messageSyncImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement messageSyncStatement = messageSyncImpl.deleteByIdStatement.a();
        messageSyncStatement.bindLong(1, leftUserId);
        messageSyncImpl.database.beginTransaction();
        try {
            messageSyncStatement.executeUpdateDelete();
            messageSyncImpl.database.setTransactionSuccessful();
        } finally {
            messageSyncImpl.database.endTransaction();
            SharedSQLiteStatement messageSyncDelete = messageSyncImpl.deleteByIdStatement;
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
        conversationImpl.database.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM conversations WHERE conversations_id IN (");
        // The count passed here must equal the number of binds below. For ids [4, 9, null], 4 is
        // bound at position 1, 9 at 2 and NULL at 3; the NULL entry matches no row.
        StringUtil.appendPlaceholders(builder, ids.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = conversationImpl.database.compileStatement(sql);
        int index = 1;
        for (Long id : ids) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                long longValue = id;
                statement.bindLong(index, longValue);
            }
            index++;
        }
        conversationImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            conversationImpl.database.setTransactionSuccessful();
        } finally {
            conversationImpl.database.endTransaction();
        }
    }

    /**
     * Deletes from user relations, then event statistics, then the merchant DAO, all by the same
     * thread id.
     */
    public void deleteRelationsByThreadId(UserRelationsMarker userRelationsDao, EventStatisticsMarker eventStatisticsDao, MerchantMarker merchantStatisticsDao, long threadId) {
        UserRelationsMarkerImpl userRelationsImpl = (UserRelationsMarkerImpl) userRelationsDao;
        userRelationsImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement userRelationsStatement = userRelationsImpl.deleteByIdStatement.a();
        userRelationsStatement.bindLong(1, threadId);
        userRelationsImpl.database.beginTransaction();
        try {
            userRelationsStatement.executeUpdateDelete();
            userRelationsImpl.database.setTransactionSuccessful();
        } finally {
            userRelationsImpl.database.endTransaction();
            SharedSQLiteStatement userRelationsDelete = userRelationsImpl.deleteByIdStatement;
            if (userRelationsStatement == userRelationsDelete.c) {
                userRelationsDelete.a.set(false);
            }
        }
        EventStatisticsMarkerImpl eventStatisticsImpl = (EventStatisticsMarkerImpl) eventStatisticsDao;
        eventStatisticsImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement eventStatisticsStatement = eventStatisticsImpl.deleteByIdStatement.a();
        eventStatisticsStatement.bindLong(1, threadId);
        eventStatisticsImpl.database.beginTransaction();
        try {
            eventStatisticsStatement.executeUpdateDelete();
            eventStatisticsImpl.database.setTransactionSuccessful();
        } finally {
            eventStatisticsImpl.database.endTransaction();
            SharedSQLiteStatement eventStatisticsDelete = eventStatisticsImpl.deleteByIdStatement;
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
        messageImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = messageImpl.deleteByIdStatement.a();
        statement.bindLong(1, leftUserId);
        messageImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            messageImpl.database.setTransactionSuccessful();
        } finally {
            messageImpl.database.endTransaction();
            SharedSQLiteStatement messageDelete = messageImpl.deleteByIdStatement;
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
        threadGapImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement threadGapStatement = threadGapImpl.deleteByIdStatement.a();
        threadGapStatement.bindLong(1, userId);
        threadGapImpl.database.beginTransaction();
        try {
            threadGapStatement.executeUpdateDelete();
            threadGapImpl.database.setTransactionSuccessful();
        } finally {
            threadGapImpl.database.endTransaction();
            SharedSQLiteStatement threadGapDelete = threadGapImpl.deleteByIdStatement;
            if (threadGapStatement == threadGapDelete.c) {
                threadGapDelete.a.set(false);
            }
        }
        actionDao.deleteByUserId(userId);
        CommentMetadataAccessImpl commentMetadataImpl = (CommentMetadataAccessImpl) commentMetadataDao;
        commentMetadataImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement commentMetadataStatement = commentMetadataImpl.deleteByIdStatement.a();
        commentMetadataStatement.bindLong(1, userId);
        commentMetadataImpl.database.beginTransaction();
        try {
            commentMetadataStatement.executeUpdateDelete();
            commentMetadataImpl.database.setTransactionSuccessful();
        } finally {
            commentMetadataImpl.database.endTransaction();
            SharedSQLiteStatement commentMetadataDelete = commentMetadataImpl.deleteByIdStatement;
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
