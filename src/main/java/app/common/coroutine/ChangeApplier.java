package app.common.coroutine;

import com.pelnono.database.PepperDatabase;

import app.banner.BookIndex;

import app.data.dao.AttributeDaoImpl;
import app.data.dao.BannerDaoImpl;
import app.data.dao.BookmarkDaoImpl;
import app.data.dao.CommentDaoImpl;
import app.data.dao.CommentMetadataDaoImpl;
import app.data.dao.ConversationDaoImpl;
import app.data.dao.ConversationListDaoImpl;
import app.data.dao.CountryDaoImpl;
import app.data.dao.CriteriaDaoImpl;
import app.data.dao.CriteriaItemDaoImpl;
import app.data.dao.EventDaoImpl;
import app.data.dao.ExplorationDaoImpl;
import app.data.dao.ExplorationDefinitionDaoImpl;
import app.data.dao.GroupDaoImpl;
import app.data.dao.HighlightDaoImpl;
import app.data.dao.HistoryDaoImpl;
import app.data.dao.KeywordEntityDaoImpl;
import app.data.dao.LocationDaoImpl;
import app.data.dao.MerchantDaoImpl;
import app.data.dao.MerchantStatisticsDaoImpl;
import app.data.dao.NotificationDaoImpl;
import app.data.dao.RuleDaoImpl;
import app.data.dao.ScheduleDaoImpl;
import app.data.dao.SmileyDaoImpl;
import app.data.dao.StatisticsDaoImpl;
import app.data.dao.SubscribedKeywordDaoImpl;
import app.data.dao.SuggestionDaoImpl;
import app.data.dao.TagDaoImpl;
import app.data.dao.ThreadDaoImpl;
import app.data.dao.ThreadSuggestionDaoImpl;
import app.data.dao.TopDisplayDaoImpl;
import app.data.dao.UserDaoImpl;
import app.data.dao.UserStatisticsDaoImpl;
import app.data.dao.UserTypeBannerDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes one BookIndex change set into the database as a fixed sequence of deletes, clears and
 * writes. Most steps are skipped when their list is null or empty or their flag is off.
 */
public class ChangeApplier {

    /**
     * m() is reached only when every step in applyChanges returned normally. h() sits in finally
     * so it runs on both paths, and the exception from a failed step still reaches the caller.
     */
    public static void applyInTransaction(PepperDatabase pepperDatabase, BookIndex entity) {
        pepperDatabase.c();
        try {
            applyChanges(pepperDatabase, entity);
            pepperDatabase.m();
        } finally {
            pepperDatabase.h();
        }
    }

    /**
     * Steps run in the order written, on the calling thread. An exception from any step stops all
     * later ones, so moving a step changes what the steps after it see.
     */
    public static void applyChanges(PepperDatabase database, BookIndex entity) {
        // A null list counts as empty, so the loop simply does nothing.
        List<q.i.q.b<Long, List<Long>>> spanTagLinks 
                = entity.spanTagLinks == null ? Collections.emptyList() : entity.spanTagLinks;
        for (q.i.q.b<Long, List<Long>> tagSpan : spanTagLinks) {
            database.noteDao().l(tagSpan.a_5, tagSpan.b);
        }
        List<Long> embeddedAds = entity.threadIdsToDelete;
        // A null or empty list skips the DAO call altogether. Otherwise the list is passed as it
        // is.
        if (embeddedAds != null && !embeddedAds.isEmpty()) {
            if (entity.threadIdsToDelete == null) {
                entity.threadIdsToDelete = new ArrayList<>();
            }
            database.savedThreadDao().c(entity.threadIdsToDelete);
        }
        List<Long> keywordObjects = entity.keywordIdsToDelete;
        // A null or empty list skips the statement entirely, so no SQL is built.
        if (keywordObjects != null && !keywordObjects.isEmpty()) {
            SubscribedKeywordDaoImpl keywordDao = (SubscribedKeywordDaoImpl) database.subscribedKeywordDao();
            if (entity.keywordIdsToDelete == null) {
                entity.keywordIdsToDelete = new ArrayList<>();
            }
            List<Long> keywordIds = entity.keywordIdsToDelete;
            keywordDao.db.b();
            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM subscribed_keywords WHERE subscribed_keywords_id IN (");
            // The SQL text depends on the list size, so the binding loop below has to visit every
            // element exactly once, in list order.
            q.z.z.c.a(builder, keywordIds.size());
            String sql = builder.append(")").toString();
            q.b0.a.g.f statement = keywordDao.db.e(sql);
            // Statement parameters are 1-based, so a list of three ids binds positions 1, 2 and 3.
            int index = 1;
            for (Long keywordId : keywordIds) {
                // A null id is bound as SQL NULL. In SQL, x IN (NULL) is never true, so that
                // position deletes no row.
                if (keywordId == null) {
                    statement.a.bindNull(index);
                } else {
                    long longValue = keywordId;
                    statement.a.bindLong(index, longValue);
                }
                index++;
            }
            // The statement is built and bound before c(). Only execution and m() sit inside the
            // try, and h() runs whether b() throws or not.
            keywordDao.db.c();
            try {
                statement.b();
                keywordDao.db.m();
            } finally {
                keywordDao.db.h();
            }
        }
        // Same pattern as the id delete above, but it matches on the hash column with String
        // parameters.
        List<String> nameList = entity.labels;
        if (nameList != null && !nameList.isEmpty()) {
            SubscribedKeywordDaoImpl keywordDao = (SubscribedKeywordDaoImpl) database.subscribedKeywordDao();
            List<String> hashes = entity.labels == null ? Collections.emptyList() : entity.labels;
            keywordDao.db.b();
            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM subscribed_keywords WHERE subscribed_keywords_hash IN(");
            q.z.z.c.a(builder, hashes.size());
            String sql = builder.append(")").toString();
            q.b0.a.g.f statement = keywordDao.db.e(sql);
            int index = 1;
            for (String hash : hashes) {
                // Null hashes bind as NULL and so match no row.
                if (hash == null) {
                    statement.a.bindNull(index);
                } else {
                    statement.a.bindString(index, hash);
                }
                index++;
            }
            keywordDao.db.c();
            try {
                statement.b();
                keywordDao.db.m();
            } finally {
                keywordDao.db.h();
            }
        }
        // Deletes suggestions by thread id, binding parameters 1-based exactly as in the keyword
        // id delete above.
        List<Long> itemsList = entity.suggestionThreadIds;
        if (itemsList != null && !itemsList.isEmpty()) {
            ThreadSuggestionDaoImpl suggestionDao = (ThreadSuggestionDaoImpl) database.threadSuggestionDao();
            if (entity.suggestionThreadIds == null) {
                entity.suggestionThreadIds = new ArrayList<>();
            }
            List<Long> threadIds = entity.suggestionThreadIds;
            suggestionDao.db.b();
            StringBuilder builder = new StringBuilder();
            builder.append("DELETE FROM thread_suggestions WHERE thread_suggestions_thread_id IN (");
            q.z.z.c.a(builder, threadIds.size());
            String sql = builder.append(")").toString();
            q.b0.a.g.f statement = suggestionDao.db.e(sql);
            int index = 1;
            for (Long threadId : threadIds) {
                if (threadId == null) {
                    statement.a.bindNull(index);
                } else {
                    long longValue = threadId;
                    statement.a.bindLong(index, longValue);
                }
                index++;
            }
            suggestionDao.db.c();
            try {
                statement.b();
                suggestionDao.db.m();
            } finally {
                suggestionDao.db.h();
            }
        }
        List<Long> userIds = entity.messageSyncIds;
        if (userIds != null && !userIds.isEmpty()) {
            if (entity.messageSyncIds == null) {
                entity.messageSyncIds = new ArrayList<>();
            }
            ((StatisticsDaoImpl) database.statisticsDao()).b(entity.messageSyncIds);
        }

        // Takes the DAO's shared statement from clearStatement rather than building SQL here.
        if (entity.clearTags) {
            TagDaoImpl tagDao = (TagDaoImpl) database.tagDao();
            tagDao.db.b();
            q.b0.a.g.f statement = tagDao.clearStatement.a();
            tagDao.db.c();
            try {
                statement.b();
                tagDao.db.m();
            } catch (Throwable e) {
                tagDao.db.h();
                tagDao.clearStatement.c(statement);
                throw e;
            }
            // On success, h() runs once here. The flag is then cleared only if this statement is
            // the one stored in clearStatement.c.
            tagDao.db.h();
            // Release the shared statement
            q.z.u_2 clearStatement = tagDao.clearStatement;
            if (statement == clearStatement.c) {
                clearStatement.a.set(false);
            }
        }
        // Same acquire, execute and hand-back sequence as the tag clear above.
        if (entity.clearCountries) {
            CountryDaoImpl countryDao = (CountryDaoImpl) database.countryDao();
            countryDao.db.b();
            q.b0.a.g.f statement = countryDao.clearStatement.a();
            countryDao.db.c();
            try {
                statement.b();
                countryDao.db.m();
            } catch (Throwable e) {
                countryDao.db.h();
                countryDao.clearStatement.c(statement);
                throw e;
            }
            countryDao.db.h();
            q.z.u_2 clearStatement = countryDao.clearStatement;
            if (statement == clearStatement.c) {
                clearStatement.a.set(false);
            }
        }
        if (entity.clearCriteriaItems) {
            CriteriaItemDaoImpl criteriaItemDao = (CriteriaItemDaoImpl) database.criteriaItemDao();
            criteriaItemDao.db.b();
            q.b0.a.g.f statement = criteriaItemDao.clearStatement.a();
            criteriaItemDao.db.c();
            try {
                statement.b();
                criteriaItemDao.db.m();
            } catch (Throwable e) {
                criteriaItemDao.db.h();
                criteriaItemDao.clearStatement.c(statement);
                throw e;
            }
            criteriaItemDao.db.h();
            q.z.u_2 clearStatement = criteriaItemDao.clearStatement;
            if (statement == clearStatement.c) {
                clearStatement.a.set(false);
            }
        }

        // A null list counts as empty. Each pair is passed to e() as its two halves.
        List<q.i.q.b<String, String>> keywordList 
                = entity.keywordPairs == null ? new ArrayList<>() : entity.keywordPairs;
        for (q.i.q.b<String, String> keywordReplacement : keywordList) {
            database.keywordDao().e(keywordReplacement.a_5, keywordReplacement.b);
        }

        List<String> types = entity.keywordsToRemove;
        if (types != null && !types.isEmpty()) {
            List<String> idList = entity.keywordsToRemove == null ? new ArrayList<>() : entity.keywordsToRemove;
            for (String name : idList) {
                database.keywordDao().o(name);
            }
        }
        List<String> resultMapList = entity.hashesToDelete;
        if (resultMapList != null && !resultMapList.isEmpty()) {
            List<String> entityId = entity.hashesToDelete == null ? new ArrayList<>() : entity.hashesToDelete;
            for (String entryId : entityId) {
                // Each hash gets its own execution, with its own c(), m() and h(). If one throws,
                // the hashes before it have already run and the rest are skipped.
                ThreadDaoImpl threadDao = (ThreadDaoImpl) database.threadDao();
                threadDao.db.b();
                q.b0.a.g.f statement = threadDao.hashStatement.a();
                if (entryId == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, entryId);
                }
                threadDao.db.c();
                try {
                    statement.b();
                    threadDao.db.m();
                } catch (Throwable e) {
                    threadDao.db.h();
                    threadDao.hashStatement.c(statement);
                    throw e;
                }
                threadDao.db.h();
                q.z.u_2 hashStatement = threadDao.hashStatement;
                if (statement == hashStatement.c) {
                    hashStatement.a.set(false);
                }
            }
        }
        List<q.i.q.b<String, String>> itemList = entity.subscriptionPairs;
        if (itemList != null && !itemList.isEmpty()) {
            List<q.i.q.b<String, String>> groupIds = entity.subscriptionPairs == null ? new ArrayList<>() : entity.subscriptionPairs;
            for (q.i.q.b<String, String> metadataId : groupIds) {
                database.subscriptionDao().e(metadataId.a_5, metadataId.b);
            }
        }
        List<q.i.q.b<String, String>> spanList = entity.historyPairs;
        if (spanList != null && !spanList.isEmpty()) {
            List<q.i.q.b<String, String>> usernameList = entity.historyPairs == null ? new ArrayList<>() : entity.historyPairs;
            for (q.i.q.b<String, String> username : usernameList) {
                // Parameter 1 is the first half of the pair and parameter 2 the second. Either may
                // be null, and is then bound as NULL.
                HistoryDaoImpl historyDao = (HistoryDaoImpl) database.historyDao();
                String first = username.a_5;
                String second = username.b;
                historyDao.db.b();
                q.b0.a.g.f statement = historyDao.pairStatement.a();
                if (first == null) {
                    statement.a.bindNull(1);
                } else {
                    statement.a.bindString(1, first);
                }
                if (second == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, second);
                }
                historyDao.db.c();
                try {
                    statement.b();
                    historyDao.db.m();
                } catch (Throwable e) {
                    historyDao.db.h();
                    historyDao.pairStatement.c(statement);
                    throw e;
                }
                historyDao.db.h();
                q.z.u_2 pairStatement = historyDao.pairStatement;
                if (statement == pairStatement.c) {
                    pairStatement.a.set(false);
                }
            }
        }
        // A null list is replaced on the entity itself, so after this call attributePairs is never
        // null.
        if (entity.attributePairs == null) {
            entity.attributePairs = new ArrayList<>();
        }
        for (q.i.q.b<Long, String> entry : entity.attributePairs) {
            AttributeDaoImpl attributeDao = (AttributeDaoImpl) database.attributeDao();
            // Unboxing the first half throws NullPointerException when it is null, before any
            // statement is taken.
            long longValue = entry.a_5;
            String value = entry.b;
            attributeDao.db.b();
            q.b0.a.g.f statement = attributeDao.attributeStatement.a();
            statement.a.bindLong(1, longValue);
            if (value == null) {
                statement.a.bindNull(2);
            } else {
                statement.a.bindString(2, value);
            }
            attributeDao.db.c();
            try {
                statement.b();
                attributeDao.db.m();
            } finally {
                attributeDao.db.h();
                q.z.u_2 attributeStatement = attributeDao.attributeStatement;
                if (statement == attributeStatement.c) {
                    attributeStatement.a.set(false);
                }
            }
        }

        List<String> versionList = entity.listIds;
        List<String> conversationIds = versionList == null ? new ArrayList<>() : versionList;
        // One DAO call per id, and a null list counts as empty.
        for (String id : conversationIds) {
            ((CommentDaoImpl) database.commentDao()).a(id);
        }

        List<String> versionLists = entity.suggestionIds;
        List<String> versionIds = versionLists == null ? new ArrayList<>() : versionLists;
        for (String suggestionId : versionIds) {
            ((SuggestionDaoImpl) database.suggestionDao()).a(suggestionId);
        }

        List<q.i.q.b<String, String>> threadPairList 
                = Collections.emptyList();
        for (q.i.q.b<String, String> threadPair : threadPairList) {
            ((CommentDaoImpl) database.commentDao()).b(threadPair.a_5, threadPair.b);
        }
        List<q.i.q.b<String, String>> threadSuggestionPairList 
                = entity.suggestionPairs == null ? Collections.emptyList() : entity.suggestionPairs;
        for (q.i.q.b<String, String> threadSuggestionPair : threadSuggestionPairList) {
            ((SuggestionDaoImpl) database.suggestionDao()).b(threadSuggestionPair.a_5, threadSuggestionPair.b);
        }

        if (entity.clearLocations) {
            ((LocationDaoImpl) database.locationDao()).a();
        }
        // g() writes citations here before j() below runs under clearCitations, so swapping these
        // steps changes what j() sees.
        if (entity.hasCitations()) {
            database.citationDao().g(entity.getCitations());
        }
        if (entity.clearKeywords) {
            ((SubscribedKeywordDaoImpl) database.subscribedKeywordDao()).a();
        }
        if (entity.clearCitations) {
            database.citationDao().j();
        }
        if (entity.hasUserBadgeUserIds()) {
            ((UserDaoImpl) database.userDao()).a(entity.userBadgeUserIds);
        }
        if (entity.hasDeletedUserIds()) {
            ((UserTypeBannerDaoImpl) database.userTypeBannerDao()).a(entity.deletedUserIds);
        }
        if (entity.hasUserTypeBannerUserIds()) {
            ((ExplorationDaoImpl) database.explorationDao()).a(entity.userTypeBannerUserIds);
        }
        if (entity.hasSubscribedIds()) {
            database.alertDao().f(entity.subscribedIds);
        }
        if (entity.hasThreadMetadataIds()) {
            database.threadMetadataDao().c(entity.threadMetadataIds);
        }
        if (entity.hasCommentMetadataIds()) {
            ((EventDaoImpl) database.eventDao()).a(entity.commentMetadataIds);
        }
        if (entity.hasSpanOffsets()) {
            database.spanDao().c(entity.getSpanOffsets());
        }
        if (entity.hasDeletedGroupIds()) {
            database.noteDao().k(entity.deletedGroupIds);
        }
        // The rebuild flag is the same for every pair. Either all pairs go through linkDao().h()
        // with the full set of DAOs, or all go through keywordDao().i().
        if (entity.hasKeywordLinks()) {
            for (q.i.q.b<String, List<Long>> linkPair : entity.getKeywordLinks()) {
                String id = linkPair.a_5;
                List<Long> directions = linkPair.b;
                if (entity.rebuildHighlights) {
                    database.linkDao().h(database.keywordDao(), database.keywordIndexDao(),
                            database.entryDao(), database.accessDao(), database.alertDao(),
                            database.savedThreadDao(), database.citationDao(), database.noteDao(),
                            database.subscriptionDao(), database.changeDao(), database.deletedSuggestionDao(),
                            database.threadMetadataDao(), database.spanDao(), database.userProfileDao(),
                            id, directions);
                } else {
                    database.keywordDao().i(id, directions);
                }
            }
        }
        // Same split as the keyword links: rebuildAttachments picks linkDao().d() or the
        // conversation list DAO for every pair.
        if (entity.hasAttachmentLinks()) {
            for (q.i.q.b<String, List<Long>> entryPair : entity.getAttachmentLinks()) {
                String id = entryPair.a_5;
                List<Long> entryIds = entryPair.b;
                if (entity.rebuildAttachments) {
                    database.linkDao().d(database.conversationListDao(), database.statisticsDao(),
                            database.conversationDao(), id, entryIds);
                } else {
                    ((ConversationListDaoImpl) database.conversationListDao()).b(id, entryIds);
                }
            }
        }
        // rebuildLinks picks between linkDao().b() and the attribute DAO for every pair.
        if (entity.hasTagLinks()) {
            for (q.i.q.b<String, List<Long>> idPair : entity.getTagLinks()) {
                String name = idPair.a_5;
                List<Long> tagIds = idPair.b;
                if (entity.rebuildLinks) {
                    database.linkDao().b(database.attributeDao(), database.accessDao(),
                            database.noteDao(), database.entryDao(), name, tagIds);
                } else {
                    ((AttributeDaoImpl) database.attributeDao()).a(name, tagIds);
                }
            }
        }
        if (entity.hasSpanIndex()) {
            database.keywordDao().l(entity.tagIndex.name, entity.tagIndex.type, entity.tagIndex.id);
        }
        if (entity.hasTagIndex()) {
            database.accessDao().e(entity.spanIndex.spanId,
                    entity.spanIndex.end, entity.spanIndex.start,
                    entity.spanIndex.entryId, entity.spanIndex.tagId);
        }
        ((ConversationListDaoImpl) database.conversationListDao()).a(entity.getKeywords());
        if (entity.hasAttachments()) {
            ((HistoryDaoImpl) database.historyDao()).a(entity.getAttachments());
        }
        if (entity.hasBanners()) {
            ((BannerDaoImpl) database.bannerDao()).b(entity.getBanners());
        }
        if (entity.hasExplorations()) {
            ((ExplorationDaoImpl) database.explorationDao()).c(entity.getExplorations());
        }
        if (entity.hasNoteIds()) {
            database.noteDao().b(entity.getNoteIds());
        }
        if (entity.hasCitationRefs()) {
            database.citationDao().b(entity.getCitationRefs());
        }
        if (entity.hasBookmarkIds()) {
            database.savedThreadDao().b(entity.getBookmarkIds());
        }
        if (entity.hasTagEntities()) {
            ((TagDaoImpl) database.tagDao()).b(entity.getTagEntities());
        }
        if (entity.hasGroups()) {
            database.accessDao().b(entity.groupAccessList);
        }
        if (entity.hasConversationRefs()) {
            ((AttributeDaoImpl) database.attributeDao()).b(entity.conversationRefs);
        }
        if (entity.hasEntryUpdates()) {
            database.entryDao().b(entity.getEntries());
        }
        if (entity.hasCommentMetadata()) {
            ((CommentMetadataDaoImpl) database.commentMetadataDao()).a(entity.commentMetadataList);
        }
        if (entity.hasConversationLists()) {
            ((ConversationListDaoImpl) database.conversationListDao()).c(entity.conversationLists);
        }
        if (entity.hasConversations()) {
            ((ConversationDaoImpl) database.conversationDao()).b(entity.getConversations());
        }
        if (entity.hasCountries()) {
            ((CountryDaoImpl) database.countryDao()).a(entity.countries);
        }
        if (entity.hasExplorationDefinitions()) {
            ((ExplorationDefinitionDaoImpl) database.explorationDefinitionDao()).a(entity.getExplorationDefinitions());
        }
        if (entity.hasThreads()) {
            ((ThreadSuggestionDaoImpl) database.threadSuggestionDao()).a(entity.getNotes());
        }
        if (entity.hasDestinations()) {
            database.destinationDao().c(entity.notes == null ? Collections.emptyList() : entity.notes);
        }
        if (entity.hasBookmarks()) {
            ((BookmarkDaoImpl) database.bookmarkDao()).b(entity.getBookmarks());
        }
        if (entity.hasHighlights()) {
            ((HighlightDaoImpl) database.highlightDao()).b(entity.getHighlights());
        }
        if (entity.hasEntries()) {
            ((CriteriaDaoImpl) database.criteriaDao()).b(entity.getCriteria());
        }
        if (entity.hasTopDisplays()) {
            ((TopDisplayDaoImpl) database.topDisplayDao()).b(entity.getTopDisplays());
        }
        if (entity.hasCriteriaItems()) {
            ((CriteriaItemDaoImpl) database.criteriaItemDao()).a(entity.getCriteriaItems());
        }
        if (entity.hasNotifications()) {
            ((NotificationDaoImpl) database.notificationDao()).b(entity.getNotifications());
        }
        if (entity.clearNotes()) {
            ((CommentDaoImpl) database.commentDao()).d(entity.comments);
        }
        if (entity.hasGroupAccess()) {
            ((GroupDaoImpl) database.groupDao()).a(entity.getGroups());
        }
        if (entity.hasLocations()) {
            ((LocationDaoImpl) database.locationDao()).b(entity.getLocations());
        }
        if (entity.hasMerchants()) {
            ((MerchantDaoImpl) database.merchantDao()).b(entity.getMerchants());
        }
        if (entity.hasMerchantStatistics()) {
            ((MerchantStatisticsDaoImpl) database.merchantStatisticsDao()).c(entity.getMerchantStatistics());
        }
        if (entity.hasStatistics()) {
            ((StatisticsDaoImpl) database.statisticsDao()).e(entity.getStatistics());
        }
        if (entity.hasAddedIds()) {
            database.subscriptionDao().b(entity.getAddedIds());
        }
        if (entity.hasRemovedIds()) {
            database.changeDao().b(entity.getRemovedIds());
        }
        if (entity.hasUpdatedIds()) {
            database.changeDao().c(entity.getUpdatedIds());
        }
        if (entity.hasRules()) {
            ((RuleDaoImpl) database.ruleDao()).b(entity.ruleList);
        }
        if (entity.hasSchedules()) {
            ((ScheduleDaoImpl) database.scheduleDao()).a(entity.scheduleList);
        }
        if (entity.hasKeywordAlerts()) {
            ((SubscribedKeywordDaoImpl) database.subscribedKeywordDao()).c(entity.getKeywordAlerts());
        }
        if (entity.hasKeywordEntities()) {
            ((KeywordEntityDaoImpl) database.keywordEntityDao()).a(entity.getKeywordEntities());
        }
        if (entity.hasThreadsEntries()) {
            ((ThreadDaoImpl) database.threadDao()).a(entity.getThreads());
        }
        if (entity.hasEventEntries()) {
            ((EventDaoImpl) database.eventDao()).c(entity.eventEntries);
        }
        if (entity.rebuildEntryIds()){
            database.threadMetadataDao().b(entity.entryIds);
        }
        if (entity.hasKeywordTagIds()){
            database.keywordDao().b(entity.keywordTagIds);
        }
        if (entity.hasKeywordLinkIds()){
            database.keywordDao().c(entity.keywordLinkIds);
        }
        if (entity.hasSpanTagIds()){
            database.spanDao().b(entity.spanTagIds);
        }
        if (entity.hasUserUpdates()){
            database.userProfileDao().b(entity.getUserUpdates());
        }
        if (entity.hasDeletedSuggestions()){
            database.deletedSuggestionDao().b(entity.getDeletedSuggestions());
        }
        if (entity.hasSubscriptions()){
            database.alertDao().b(entity.getSubscriptions());
        }
        if (entity.hasUsers()){
            ((UserDaoImpl) database.userDao()).b(entity.getUsers());
        }
        if (entity.hasUserTypeBanners()){
            ((UserTypeBannerDaoImpl) database.userTypeBannerDao()).b(entity.getUserTypeBanners());
        }
        if (entity.hasSuggestions()){
            ((SuggestionDaoImpl) database.suggestionDao()).c(entity.suggestions);
        }
        if (entity.hasSmileys()){
            ((SmileyDaoImpl) database.smileyDao()).a(entity.getSmileys());
        }
        if (entity.hasUserStatistics()){
            ((UserStatisticsDaoImpl) database.userStatisticsDao()).a(entity.getUserStatistics());
        }
        if (entity.hasNoteUpdates()){
            database.noteDao().h(entity.getNoteUpdates());
        }
        if (entity.hasCitationUpdates()){
            database.citationDao().h(entity.getCitationUpdates());
        }
        if (entity.hasConversationUpdatesIds()){
            ((ConversationDaoImpl) database.conversationDao()).c(entity.getConversationUpdates());
        }
        if (entity.hasUserIds()){
            database.userProfileDao().h(entity.getUserIds());
        }
        // This is the last step, so it runs after every citation write above in this call.
        if (entity.clearCitationsAll){
            database.citationDao().k();
        }
    }
}
