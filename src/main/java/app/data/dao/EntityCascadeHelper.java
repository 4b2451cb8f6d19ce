/*
 * Deletes rows across several DAOs so that the records tied to a conversation, thread, user or
 * message id are removed together. Each method receives DAO interfaces and, in several places,
 * casts them to concrete implementations to reach their database and prepared statements, then
 * runs the deletes one after another. Every inline delete follows the same steps: assert that no
 * suspending transaction is active, acquire a shared statement, bind the id, execute it in its own
 * transaction, then end that transaction and release the statement. The methods open no enclosing
 * transaction, so a failure partway leaves the earlier deletes committed unless the caller already
 * holds one.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public abstract class EntityCascadeHelper {
    public abstract void deleteUsersByIds(ThreadGapDao threadGapAccess, CommentGapDao commentGapDao, ActionDao actionDao, ThreadModelDao threadDao2, String orderDirection, List<Long> ids);

    /**
     * Deletes the rows keyed by one id from the conversation-list, conversation and message-sync
     * tables, in that order. Each cast throws ClassCastException if the argument is not the
     * matching implementation class.
     */
    public void deleteConversationById(ThreadSyncMarker threadSyncDao, ConversationDao conversationDao, MessageSyncManager messageSyncDao, long leftUserId) {
        ConversationListDao threadSyncImpl = (ConversationListDao) threadSyncDao;
        // Room throws here if this is called inside a suspending transaction, before any statement
        // is taken.
        threadSyncImpl.database.assertNotSuspendingTransaction();
        // The acquired statement is cached by its SharedSQLiteStatement and has to be released
        // after use.
        SupportSQLiteStatement threadSyncStatement = threadSyncImpl.deleteByConversationStatement.acquire();
        threadSyncStatement.bindLong(1, leftUserId);
        threadSyncImpl.database.beginTransaction();
        try {
            threadSyncStatement.executeUpdateDelete();
            threadSyncImpl.database.setTransactionSuccessful();
        } finally {
            threadSyncImpl.database.endTransaction();
            SharedSQLiteStatement threadSyncDelete = threadSyncImpl.deleteByConversationStatement;
            // Hands the statement back to the adapter. This runs even when the delete throws.
            threadSyncDelete.release(threadSyncStatement);
        }
        // The same pattern for the conversation row; it starts only after the first transaction
        // has ended, so the two deletes commit separately.
        ConversationDaoImpl conversationImpl = (ConversationDaoImpl) conversationDao;
        conversationImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement conversationStatement = conversationImpl.__preparedStmtOfDeleteById.acquire();
        conversationStatement.bindLong(1, leftUserId);
        conversationImpl.database.beginTransaction();
        try {
            conversationStatement.executeUpdateDelete();
            conversationImpl.database.setTransactionSuccessful();
        } finally {
            conversationImpl.database.endTransaction();
            SharedSQLiteStatement conversationDelete = conversationImpl.__preparedStmtOfDeleteById;
            conversationDelete.release(conversationStatement);
        }
        // The third delete, against message sync, is bound to the same id.
        MessageSyncManagerImpl messageSyncImpl = (MessageSyncManagerImpl) messageSyncDao;
        messageSyncImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement messageSyncStatement = messageSyncImpl.deleteByIdStatement.acquire();
        messageSyncStatement.bindLong(1, leftUserId);
        messageSyncImpl.database.beginTransaction();
        try {
            messageSyncStatement.executeUpdateDelete();
            messageSyncImpl.database.setTransactionSuccessful();
        } finally {
            messageSyncImpl.database.endTransaction();
            SharedSQLiteStatement messageSyncDelete = messageSyncImpl.deleteByIdStatement;
            messageSyncDelete.release(messageSyncStatement);
        }
    }

    /**
     * Bulk form of deleteConversationById. The first two deletes go through the DAOs' own list
     * methods, and only the conversation delete is built inline. orderDirection is passed only to
     * the conversation-list DAO.
     */
    public void deleteConversationsByIds(ThreadSyncMarker threadSyncDao, MessageSyncManager messageSyncDao, ConversationDao conversationDao, String orderDirection, List<Long> ids) {
        ((ConversationListDao) threadSyncDao).deleteByConversationIds(orderDirection, ids);
        ((MessageSyncManagerImpl) messageSyncDao).deleteByIds(ids);
        ConversationDaoImpl conversationImpl = (ConversationDaoImpl) conversationDao;
        conversationImpl.database.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM conversations WHERE conversations_id IN (");
        // Appends one placeholder per id; for example, three ids give DELETE FROM conversations
        // WHERE conversations_id IN (?,?,?).
        StringUtil.appendPlaceholders(builder, ids.size());
        String sql = builder.append(")").toString();
        SupportSQLiteStatement statement = conversationImpl.database.compileStatement(sql);
        // SQLite parameters are 1-based, and the loop binds them in list order to match the
        // placeholders.
        int index = 1;
        for (Long id : ids) {
            if (id == null) {
                // A null id binds NULL, which never matches in an IN comparison, so it deletes
                // nothing.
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
     * Deletes the rows keyed by threadId from user relations, event statistics and merchant
     * statistics. The first two deletes run inline, each in its own transaction; the third goes
     * through MerchantStatisticsDao.deleteByEventId.
     */
    public void deleteRelationsByThreadId(UserRelationsMarker userRelationsDao, EventStatisticsStore eventStatisticsDao, UserStatisticsQueries merchantStatisticsDao, long threadId) {
        UserRelationsMarkerImpl userRelationsImpl = (UserRelationsMarkerImpl) userRelationsDao;
        userRelationsImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement userRelationsStatement = userRelationsImpl.deleteByIdStatement.acquire();
        userRelationsStatement.bindLong(1, threadId);
        userRelationsImpl.database.beginTransaction();
        try {
            userRelationsStatement.executeUpdateDelete();
            userRelationsImpl.database.setTransactionSuccessful();
        } finally {
            userRelationsImpl.database.endTransaction();
            SharedSQLiteStatement userRelationsDelete = userRelationsImpl.deleteByIdStatement;
            userRelationsDelete.release(userRelationsStatement);
        }
        EventStatisticsDao eventStatisticsImpl = (EventStatisticsDao) eventStatisticsDao;
        eventStatisticsImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement eventStatisticsStatement = eventStatisticsImpl.deleteByIdStatement.acquire();
        eventStatisticsStatement.bindLong(1, threadId);
        eventStatisticsImpl.database.beginTransaction();
        try {
            eventStatisticsStatement.executeUpdateDelete();
            eventStatisticsImpl.database.setTransactionSuccessful();
        } finally {
            eventStatisticsImpl.database.endTransaction();
            SharedSQLiteStatement eventStatisticsDelete = eventStatisticsImpl.deleteByIdStatement;
            eventStatisticsDelete.release(eventStatisticsStatement);
        }
        ((MerchantStatisticsDao) merchantStatisticsDao).deleteByEventId(threadId);
    }

    /**
     * Deletes the message row bound to leftUserId, then passes the same value to
     * MerchantStatisticsDao.deleteByEventId.
     */
    public void deleteMessagesByUserId(MessageDao messageDao, UserStatisticsQueries merchantStatisticsDao, long leftUserId) {
        MessageDaoImpl messageImpl = (MessageDaoImpl) messageDao;
        messageImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = messageImpl.deleteByIdStatement.acquire();
        statement.bindLong(1, leftUserId);
        messageImpl.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            messageImpl.database.setTransactionSuccessful();
        } finally {
            messageImpl.database.endTransaction();
            SharedSQLiteStatement messageDelete = messageImpl.deleteByIdStatement;
            messageDelete.release(statement);
        }
        ((MerchantStatisticsDao) merchantStatisticsDao).deleteByEventId(leftUserId);
    }

    /**
     * Removes the data tied to userId from comment gaps, thread gaps, actions, comment metadata
     * and threads, then deletes the thread row by threadId last.
     */
    public void deleteUserById(CommentGapDao commentGapDao, ThreadGapDao threadGapDao, ActionDao actionDao, CommentMetadataAccess commentMetadataDao, ThreadModelDao threadsDao, ThreadDao threadDao, long threadId, long userId) {
        commentGapDao.deleteByUserId(userId);
        ThreadGapDaoImpl threadGapImpl = (ThreadGapDaoImpl) threadGapDao;
        threadGapImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement threadGapStatement = threadGapImpl.deleteByThreadIdStatement.acquire();
        // This statement is bound to userId, not threadId.
        threadGapStatement.bindLong(1, userId);
        threadGapImpl.database.beginTransaction();
        try {
            threadGapStatement.executeUpdateDelete();
            threadGapImpl.database.setTransactionSuccessful();
        } finally {
            threadGapImpl.database.endTransaction();
            SharedSQLiteStatement threadGapDelete = threadGapImpl.deleteByThreadIdStatement;
            threadGapDelete.release(threadGapStatement);
        }
        // Wrapped in an immutable one-element list for the list-taking deleteByUserIds.
        actionDao.deleteByUserIds(Collections.singletonList(userId));
        CommentMetadataDao commentMetadataImpl = (CommentMetadataDao) commentMetadataDao;
        commentMetadataImpl.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement commentMetadataStatement = commentMetadataImpl.deleteCommentMetadata.acquire();
        commentMetadataStatement.bindLong(1, userId);
        commentMetadataImpl.database.beginTransaction();
        try {
            commentMetadataStatement.executeUpdateDelete();
            commentMetadataImpl.database.setTransactionSuccessful();
        } finally {
            commentMetadataImpl.database.endTransaction();
            SharedSQLiteStatement commentMetadataDelete = commentMetadataImpl.deleteCommentMetadata;
            commentMetadataDelete.release(commentMetadataStatement);
        }
        threadsDao.deleteByUserId(userId);
        threadDao.deleteById(threadId);
    }

    /**
     * Deletes the rows tied to one thread through fifteen DAOs, then deletes the thread row
     * itself. It returns the value of threadDao.deleteById.
     */
    public int deleteThreadById(CriteriaThreadListDao criteriaThreadListDao, ThreadListAccess threadListDao, ThreadGapDao threadGapDao, ThreadModelDao threadsDao, CommentGapDao commentGapDao, UpdateDao updateDao, AdditionalInfoContract additionalInfoDao, ActivitiesDao activitiesDao, ActionDao actionDao, CriteriaSponsoredDao criteriaSponsoredDao, SectionCleanupDao sectionCleanupDao, PinnedThreadMetadataDao pinnedThreadMetadataDao, ThreadMetadataDao threadMetadataDao, ThreadGroupDao threadGroupDao, ThreadSyncDao threadSyncDao, ThreadDao threadDao, long threadId) {
        criteriaThreadListDao.deleteByThreadId(threadId);
        threadListDao.deleteThreadById(threadId);
        threadGapDao.deleteByThreadId(threadId);
        threadsDao.deleteByThreadId(threadId);
        commentGapDao.deleteByThreadId(threadId);
        updateDao.deleteByThreadId(threadId);
        additionalInfoDao.deleteByThreadId(threadId);
        activitiesDao.deleteByThreadId(threadId);
        actionDao.deleteByThreadId(threadId);
        // The sponsored DAO deletes by thread id under the name deleteOlderThan.
        criteriaSponsoredDao.deleteOlderThan(threadId);
        // These two DAOs take lists, so the id is wrapped as a single-element list.
        sectionCleanupDao.deleteIds(Collections.singletonList(threadId));
        pinnedThreadMetadataDao.deleteByIds(Collections.singletonList(threadId));
        threadMetadataDao.deleteById(threadId);
        threadGroupDao.deleteByThreadId(threadId);
        threadSyncDao.deleteThreadById(threadId);
        // The thread row goes last, after all the dependent deletes above.
        return threadDao.deleteById(threadId);
    }

    /**
     * List counterpart of deleteThreadById, using the same DAOs except the criteria thread list
     * and criteria sponsored ones. orderDirection reaches only threadListDao.deleteListThreads.
     */
    public void deleteThreadsByIds(ThreadListAccess threadListDao, ThreadGapDao threadGapDao, ThreadModelDao threadsDao, CommentGapDao commentGapDao, UpdateDao updateDao, AdditionalInfoContract additionalInfoDao, ActivitiesDao activitiesDao, ActionDao actionDao, SectionCleanupDao sectionCleanupDao, PinnedThreadMetadataDao pinnedThreadMetadataDao, ThreadMetadataDao threadMetadataDao, ThreadGroupDao threadGroupDao, ThreadSyncDao threadSyncDao, ThreadDao threadDao, String orderDirection, List<Long> ids) {
        threadListDao.deleteListThreads(orderDirection, ids);
        threadGapDao.deleteByThreadIds(ids);
        threadsDao.deleteByThreadIds(ids);
        commentGapDao.deleteByThreadIds(ids);
        updateDao.deleteByThreadIds(ids);
        additionalInfoDao.deleteByThreadIds(ids);
        activitiesDao.deleteByThreadIds(ids);
        actionDao.deleteByThreadIds(ids);
        sectionCleanupDao.deleteIds(ids);
        pinnedThreadMetadataDao.deleteByIds(ids);
        threadMetadataDao.deleteByIds(ids);
        threadGroupDao.deleteByThreadIds(ids);
        threadSyncDao.deleteThreadsByIds(ids);
        // As in the single-id form, the thread rows themselves are deleted last.
        threadDao.deleteByIds(ids);
    }
}
