package app.common.coroutine;

import com.pelnono.database.PepperDatabase;

import app.banner.BookIndex;

import app.data.dao.CommentMetadataDao;
import app.data.dao.MessageSyncManagerImpl;
import app.data.dao.ListBannerDaoImpl;
import app.data.dao.DestinationDaoImpl;
import app.data.dao.BannerDaoImpl;
import app.data.dao.ConversationDaoImpl;
import app.data.dao.ConversationListDao;
import app.data.dao.CriteriaDaoImpl;
import app.data.dao.DestinationUrlDao;
import app.data.dao.EventDaoImpl;
import app.data.dao.GroupDao;
import app.data.dao.GroupListDaoImpl;
import app.data.dao.KeywordDao;
import app.data.dao.KeywordRepositoryImpl;
import app.data.dao.LocationDaoImpl;
import app.data.dao.PinnedThreadDao;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.ThreadListDao;
import app.data.dao.ThreadLocationDaoImpl;
import app.data.dao.ThreadMetadataDaoImpl;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserStatisticsDaoImpl;

/**
 * Writes one BookIndex change set into the database as a fixed sequence of writes. A step is
 * skipped when its collection is null or empty.
 */
public class ChangeApplier {

    /**
     * The transaction is marked successful only when every step in applyChanges returned normally.
     * endTransaction sits in finally, and the exception from a failed step still reaches the caller.
     */
    public static void applyInTransaction(PepperDatabase pepperDatabase, BookIndex entity) {
        pepperDatabase.beginTransaction();
        try {
            applyChanges(pepperDatabase, entity);
            pepperDatabase.setTransactionSuccessful();
        } finally {
            pepperDatabase.endTransaction();
        }
    }

    /**
     * Steps run in the order written, on the calling thread. An exception from any step stops all
     * later ones. Each collection that the readers filled is written through the DAO of its table.
     */
    public static void applyChanges(PepperDatabase database, BookIndex entity) {
        // Pages that replace a list's pinned threads or banners drop the stored ones first.
        if (entity.pinnedThreadResets != null) {
            for (androidx.core.util.Pair<String, String> reset : entity.pinnedThreadResets) {
                ((PinnedThreadDao) database.getSectionCleanupDao()).deleteByListAndQuery(reset.first, reset.second);
            }
        }
        if (entity.listBannerResets != null) {
            for (androidx.core.util.Pair<String, String> reset : entity.listBannerResets) {
                ((ListBannerDaoImpl) database.getHistoryStore()).deleteByListAndQuery(reset.first, reset.second);
            }
        }
        if (entity.removedKeywordAlertIds != null) {
            ((KeywordRepositoryImpl) database.getKeywordRepository()).deleteAlerts(entity.removedKeywordAlertIds);
        }
        // Deleted conversations go with their messages.
        if (entity.conversationIds != null && !entity.conversationIds.isEmpty()) {
            ((MessageSyncManagerImpl) database.getMessageSyncManager()).deleteByIds(entity.conversationIds);
            for (Long conversationId : entity.conversationIds) {
                ((ConversationDaoImpl) database.getConversationDao()).deleteById(conversationId);
            }
        }
        if (entity.localMessages != null) {
            for (app.client.entity.comment.CommentItem item : entity.localMessages) {
                ((app.data.dao.MessageDaoImpl) database.getMessageDao()).insert(item);
            }
        }
        // Lists and places first, so that the rows they point at are written after them.
        if (entity.hasThreadLists()) {
            ((ThreadListDao) database.getThreadListAccess()).insertThreadLists(entity.threadLists);
        }
        if (entity.hasThreadListsAlt()) {
            ((ThreadListDao) database.getThreadListAccess()).insertThreadListsIgnoring(entity.threadListsAlt);
        }
        if (entity.hasConversationLists()) {
            ((ConversationListDao) database.getConversationListQueries()).insertAll(entity.conversationLists);
        }
        if (entity.hasGroupLists()) {
            ((GroupListDaoImpl) database.getEntityMarker()).insertGroupLists(entity.getGroupLists());
        }
        if (entity.hasLocations()) {
            ((LocationDaoImpl) database.getListBannersMarker()).insertAll(entity.getLocations());
        }
        if (entity.hasGroups()) {
            ((GroupDao) database.getGroupDao()).insertGroups(entity.getGroups());
        }
        if (entity.hasKeywords()) {
            ((KeywordDao) database.getSectionMarker()).insertAll(entity.getKeywords());
        }
        if (entity.hasKeywordAlerts()) {
            ((KeywordRepositoryImpl) database.getKeywordRepository()).insertAlerts(entity.getKeywordAlerts());
        }
        // The criteria DAO holds the adapters of the rows that a thread list shows beside its
        // threads; they run inside the caller's transaction.
        CriteriaDaoImpl criteriaDao = (CriteriaDaoImpl) database.getCriteriaThreadListDao();
        if (entity.hasMerchants()) {
            criteriaDao.merchantInserter.insert(entity.getMerchants());
        }
        if (entity.hasCriteria()) {
            criteriaDao.criteriaInserter.insert(entity.getCriteria());
        }
        if (entity.hasExplorations()) {
            criteriaDao.explorationDefinitionInserter.insert(entity.getExplorations());
        }
        if (entity.hasTopDisplays()) {
            criteriaDao.topDisplayInserter.insert(entity.getTopDisplays());
        }
        if (entity.hasGroupLinks()) {
            criteriaDao.threadGroupInserter.insert(entity.groupLinks);
        }
        if (entity.hasDestinationUrls()) {
            ((DestinationUrlDao) database.getCriteriaDao()).insertAll(entity.destinationUrls);
        }
        if (entity.hasBanners()) {
            ((ListBannerDaoImpl) database.getHistoryStore()).insertAll(entity.getBanners());
        }
        if (entity.destinations != null && !entity.destinations.isEmpty()) {
            ((DestinationDaoImpl) database.getBannerDao()).insertBanners(entity.destinations);
        }
        if (entity.bannerEntities != null && !entity.bannerEntities.isEmpty()) {
            ((BannerDaoImpl) database.getCriteriaMarker()).insertBanners(entity.bannerEntities);
        }
        if (entity.explorationDefinitions != null && !entity.explorationDefinitions.isEmpty()) {
            criteriaDao.explorationDefinitionInserter.insert(entity.explorationDefinitions);
        }
        if (entity.hasProfiles()) {
            ((UserDaoImpl) database.getUserDao()).insertAll(entity.profiles.values());
        }
        // The countries that the configuration gives, and their order with the top ones.
        if (entity.hasCountries()) {
            for (app.search.suggestion.model.Country country : entity.countries.values()) {
                database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO countries (countries_iso, countries_name)"
                        + " VALUES (?, ?)", new Object[]{country.iso, country.name});
            }
        }
        if (entity.topCountries != null) {
            ((app.data.dao.CountryListDaoImpl) database.getCountryListMarker()).insertAll(entity.topCountries);
        }
        // The user lists that a page read (followed, muted, found users): its first page clears the
        // list (of its search), then the users' places are written.
        if (entity.threadKeys != null) {
            for (String key : entity.threadKeys) {
                database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM user_lists WHERE user_lists_list_id = ?", new Object[]{key});
            }
        }
        if (entity.threadCategories != null) {
            for (androidx.core.util.Pair<String, String> list : entity.threadCategories) {
                database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM user_lists WHERE user_lists_list_id = ?"
                        + " AND user_lists_query = ?", new Object[]{list.first, list.second});
            }
        }
        if (entity.threadEntries != null) {
            for (app.search.suggestion.model.ThreadEntry entry : entity.threadEntries) {
                app.data.entity.UserSuggestion place = new app.data.entity.UserSuggestion();
                place.userId = entry.userId;
                place.listKey = entry.key;
                place.order = entry.position;
                place.searchQuery = entry.category != null ? entry.category : "NO_SEARCH_QUERY";
                ((app.data.dao.UserRelationsMarkerImpl) database.getUserRelationsMarker()).insertAdapter.insert(place);
            }
        }
        // Threads, then what hangs on them.
        if (entity.hasThreads()) {
            ((ThreadDaoImpl) database.getThreadDao()).insertAll(entity.getThreads());
        }
        if (entity.hasArchivedThreads()) {
            ((ThreadDaoImpl) database.getThreadDao()).insertAll(entity.getArchivedThreads());
        }
        if (entity.hasLocationLinks()) {
            ((ThreadLocationDaoImpl) database.getThreadSyncDao()).insertThreadRows(entity.locationLinks);
        }
        if (entity.hasClaimInfos()) {
            ((ThreadMetadataDaoImpl) database.getThreadMetadataDao()).insertAll(entity.getClaimInfos());
        }
        if (entity.hasPinnedThreads()) {
            ((PinnedThreadDao) database.getSectionCleanupDao()).insertAll(entity.getPinnedThreads());
        }
        if (entity.hasComments()) {
            ((CommentMetadataDao) database.getCommentMetadataAccess()).insertComments(entity.getComments());
        }
        if (entity.threadUpdates != null && !entity.threadUpdates.isEmpty()) {
            database.getUpdateDao().insertAll(entity.threadUpdates.values());
        }
        if (entity.additionalInfos != null && !entity.additionalInfos.isEmpty()) {
            database.getAdditionalInfoContract().insertAll(entity.additionalInfos.values());
        }
        // A thread's keyed comment lists (its top comments): a list read whole replaces the thread's rows of it.
        if (entity.listKeyBindings != null) {
            for (androidx.core.util.Pair<Long, String> list : entity.listKeyBindings) {
                database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM comment_lists WHERE comment_lists_thread_id = ?"
                        + " AND comment_lists_list_id = ?", new Object[]{list.first, list.second});
            }
        }
        if (entity.listEntities != null) {
            for (app.search.suggestion.model.ListEntity list : entity.listEntities) {
                database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO comment_lists (comment_lists_comment_id,"
                        + " comment_lists_list_id, comment_lists_thread_id) VALUES (?, ?, ?)", new Object[]{list.commentId, list.listKey, list.threadId});
            }
        }
        // The parsed texts of the descriptions, comments, updates and messages read.
        if (entity.contentResults != null) {
            for (app.search.suggestion.model.ContentResult content : entity.contentResults) {
                database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO rich_content (rich_content_object_id,"
                        + " rich_content_object_type, rich_content_content, rich_content_tags_info) VALUES (?, ?, ?, ?)",
                        new Object[]{content.contentId, content.contentKind, content.content, content.tagsInfo});
            }
        }
        // The messages of a conversation that the server sent (buffer id 0: not one staged here).
        if (entity.messages != null) {
            for (app.search.suggestion.model.Message message : entity.messages.values()) {
                database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO messages (messages_id, messages_buffer_id,"
                        + " messages_conversation_id, messages_can_reply, messages_flag, messages_infraction, messages_read, messages_recipient,"
                        + " messages_sender, messages_sender_connected_user, messages_sent, messages_sync_date) VALUES (?, 0, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[]{message.id, message.conversationId, message.canReply ? 1 : 0, message.kind, message.infraction ? 1 : 0,
                                message.read ? 1 : 0, message.recipientId, message.senderId, message.fromCurrentUser ? 1 : 0, message.sentTime, message.sequence});
            }
        }
        // The page a comment list read closes the gaps inside its span before its own gap is stored.
        if (entity.span != null) {
            database.getCommentGapDao().deleteRange(entity.span.id, entity.span.label, entity.span.start, entity.span.end, entity.span.length);
        }
        if (entity.commentLists != null && !entity.commentLists.isEmpty()) {
            database.getCommentGapDao().insertAll(entity.commentLists);
        }
        if (entity.hasEvents()) {
            ((EventDaoImpl) database.getEventDao()).insertEvents(entity.getEvents());
        }
        if (entity.hasEventEntries()) {
            ((EventDaoImpl) database.getEventDao()).insertThreadEvents(entity.eventEntries);
        }
        if (entity.hasCommentMetadata()) {
            ((CommentMetadataDao) database.getCommentMetadataAccess()).insertCommentMetadata(entity.getCommentMetadata());
        }
        if (entity.hasConversations()) {
            ((ConversationDaoImpl) database.getConversationDao()).insertConversations(entity.getConversations());
        }
        if (entity.hasConversationsAlt()) {
            ((ConversationDaoImpl) database.getConversationDao()).insertConversations(entity.getConversationsAlt());
        }
        if (entity.hasStatistics()) {
            ((UserStatisticsDaoImpl) database.getUserStatisticsDao()).insertUserStatistics(entity.getStatistics());
        }
        if (entity.hasUserStatistics()) {
            ((UserStatisticsDaoImpl) database.getUserStatisticsDao()).insertUserStatistics(entity.getUserStatistics());
        }
        // The activities a page read, and the stored ones that a page updates (a mark-read's reply).
        if (entity.activities != null) {
            database.getActivitiesDao().insertAll(entity.activities.values());
        }
        if (entity.cachedActivities != null) {
            database.getActivitiesDao().insertAll(entity.cachedActivities.values());
        }
        // A user's actions that a page read, and the stored ones that it updates.
        if (entity.actions != null) {
            database.getActionDao().insertAll(entity.actions.values());
        }
        if (entity.cachedActions != null) {
            database.getActionDao().updateAll(entity.cachedActions.values());
        }
        // The badges that the configuration describes, the badges that users hold, and the smileys.
        if (entity.badgeDefinitions != null) {
            for (app.core.data.entity.BadgeEntity badge : entity.badgeDefinitions) {
                database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO badges (badges_id, badges_name, badges_description,"
                        + " badges_detail, badges_locked_description, badges_uri_large_large, badges_uri_large_small, badges_image_greyscale_uri_large,"
                        + " badges_image_greyscale_uri_small) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{badge.id, badge.name, badge.description,
                        badge.detail, badge.lockedDescription, badge.uriLargeLarge, badge.uriLargeSmall, badge.imageGreyscaleUriLarge, badge.imageGreyscaleUriSmall});
            }
        }
        if (entity.badges != null) {
            ((app.data.dao.UserBadgeDaoImpl) database.getEmptyDaoMarker()).insertAll(entity.badges);
        }
        if (entity.editorFields != null) {
            ((app.data.dao.SmileyDaoImpl) database.getSmileyDao()).insertAll(entity.editorFields);
        }
    }
}
