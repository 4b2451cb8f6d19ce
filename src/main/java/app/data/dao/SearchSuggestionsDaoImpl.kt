/*
 * Gathers insertion adapters for the search suggestion tables and writes all of them as one batch.
 * Four adapters are built here with insertAdapter, each from a table name, a number that matches
 * the bound positions in its lambda, and a bind lambda. The rest are taken from CriteriaDaoImpl
 * and SearchHistoryRepositoryImpl, which are built on the same database. bulkSearchWrite hands
 * this object and its eleven lists to BulkWriteTask. It runs that task through
 * CoroutinesRoom.execute with inTransaction set to true, so the task's writes share one Room
 * transaction.
 */
package app.data.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.main.data.dao.SearchHistoryRepositoryImpl
import app.main.data.dao.insertAdapter
import app.search.suggestion.model.CriteriaEntity
import app.search.suggestion.model.DestinationEntity
import app.search.suggestion.model.DestinationUrl
import app.search.suggestion.model.ExplorationDefinitionEntity
import app.search.suggestion.model.OcularOnClickEventEntity
import app.search.suggestion.model.SearchDisplayEntity
import app.search.suggestion.model.SearchListEntity
import app.search.suggestion.model.SearchSectionAndSectionItemJoinEntity
import app.search.suggestion.model.SearchSectionEntity
import app.search.suggestion.model.SearchSectionItemEntity
import app.search.suggestion.model.TopDisplayEntity
import app.main.data.dao.bindText

/**
 * The search suggestions DAO of PepperDatabase: one insertion adapter per table that
 * [SuggestionRepository.bulkSearchWrite] writes, in the order of its parameters.
 */
class SearchSuggestionsDaoImpl(@JvmField val database: RoomDatabase) : SuggestionRepository() {

    /**
     * Both helpers are built on this database, so the adapters borrowed from them write to the
     * same database that the bulk transaction opens.
     */
    private val criteriaTables = CriteriaDaoImpl(database)
    private val historyDao = SearchHistoryRepositoryImpl(database)

    @JvmField val updatesDao = insertAdapter<SearchListEntity>(database, "search_list", 4) { s, e ->
        s.bindString(1, e.criteriaHash)
        s.bindString(2, e.sectionId)
        // bindLong takes a long, so the order value is widened here.
        s.bindLong(3, e.order.toLong())
        s.bindLong(4, e.syncDate)
    }

    @JvmField val additionalInfoDao = insertAdapter<SearchSectionEntity>(database, "search_section", 3) { s, e ->
        s.bindString(1, e.id)
        s.bindString(2, e.title)
        s.bindString(3, e.analyticsId)
    }

    @JvmField val bannerDao = insertAdapter<SearchSectionItemEntity>(database, "search_section_item", 4) { s, e ->
        s.bindString(1, e.id)
        s.bindString(2, e.displayHash)
        s.bindString(3, e.destinationHash)
        // This field is read back as nullable in SectionItemDaoImpl, and it goes through bindText
        // rather than bindString.
        s.bindText(4, e.onClickAnalyticsEventHash)
    }

    @JvmField val criteriaDao = historyDao.searchDisplayDao

    /**
     * Five bound positions: the criteria hash, section id and section item id that tie one item to
     * one section, then its order and sync date.
     */
    @JvmField val threadDao = insertAdapter<SearchSectionAndSectionItemJoinEntity>(database, "search_section_and_section_items_join", 5) { s, e ->
        s.bindString(1, e.criteriaHash)
        s.bindString(2, e.sectionId)
        s.bindString(3, e.sectionItemId)
        s.bindLong(4, e.order.toLong())
        s.bindLong(5, e.syncDate)
    }

    @JvmField val messageDao = criteriaTables.destinationInserter

    @JvmField val sortDao = criteriaTables.destinationUrlInserter

    @JvmField val hiddenDao = criteriaTables.explorationDefinitionInserter

    @JvmField val orderDao = criteriaTables.topDisplayInserter

    @JvmField val metadataDao = criteriaTables.criteriaInserter

    @JvmField val extraDao = historyDao.ocularOnClickEventDao

    override suspend fun bulkSearchWrite(
        lists: List<SearchListEntity>,
        sections: List<SearchSectionEntity>,
        sectionItems: List<SearchSectionItemEntity>,
        displays: List<SearchDisplayEntity>,
        joins: List<SearchSectionAndSectionItemJoinEntity>,
        destinations: List<DestinationEntity>,
        destinationUrls: List<DestinationUrl>,
        explorations: List<ExplorationDefinitionEntity>,
        topDisplays: List<TopDisplayEntity>,
        criteria: List<CriteriaEntity>,
        ocularEvents: List<OcularOnClickEventEntity>,
    ) {
        // Suspends until the task finishes. An exception thrown by the task propagates to the
        // caller, and the whole transaction is rolled back, so none of the eleven lists stay half
        // written.
        CoroutinesRoom.execute<Any?>(database, true, BulkWriteTask(this, lists, sections, sectionItems, displays, joins,
            destinations, destinationUrls, explorations, topDisplays, criteria, ocularEvents))
    }
}
