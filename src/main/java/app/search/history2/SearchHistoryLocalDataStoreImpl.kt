/*
 * Keeps the local search history as items that point, by hash, to a display, a destination and a
 * click analytics event, and serves that history as a mapped flow. saveFromQuery builds all four
 * rows from a typed query and inserts them in one DAO call. saveFromSuggestion reuses the display
 * and destination hashes of a stored suggestion section item, sometimes copying its click event as
 * a history event. If no section item exists, it only refreshes the timestamp of an existing
 * history item. Both save paths trim the history to limit after inserting, in the direction
 * sortOrder picks.
 */
package app.search.history2

import app.result.Clock
import app.result.Failure
import app.result.Result
import app.result.Success
import app.data.dao.BannerDao
import app.data.dao.SearchHistoryRepository
import app.data.dao.SectionItemDao
import app.data.dao.ThreadLookupDao
import app.search.suggestion.model.DestinationEntity as Destination
import app.search.suggestion.model.OcularOnClickEventEntity
import app.search.suggestion.model.SearchHistoryItemEntity
import app.search.section.converter.DisplayTemplateMapper
import app.search.mapping.SearchResultsMapper
import app.data.model.OcularOnClickEvent
import app.search.history.repository.SearchHistoryLocalDataStore
import app.search.model.SearchDisplay
import app.search.model.SearchSectionItem
import app.error2.ApiError
import app.error2.SortOrder
import app.domain.model.ListScope
import app.search2.SuggestionImageStyle
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

class SearchHistoryLocalDataStoreImpl(
    private val searchHistoryDao: SearchHistoryRepository,
    private val searchSuggestionSectionItemDao: SectionItemDao,
    private val destinationDao: BannerDao,
    private val ocularOnClickEventDao: ThreadLookupDao,
    private val timeProvider: Clock,
    private val searchDisplayToSearchDisplayEntityMapper: DisplayTemplateMapper,
    private val searchHistoryItemAndChildrenToSearchSectionItemTransformer: SearchResultsMapper
) : SearchHistoryLocalDataStore {

    /**
     * Always returns Success; the values returned by the insert and trim calls are not checked.
     */
    override suspend fun saveFromQuery(
        query: String,
        sortOrder: SortOrder,
        limit: Int
    ): Result<Unit, Unit> {
        val searchDisplay = SearchDisplay(
            title = query,
            imageUrl = null,
            template = SuggestionImageStyle.TITLE_AND_CIRCLE_IMAGE,
            imagePlaceholderType = ListScope.HISTORY
        )

        val suggestionDisplayEntity =
            searchDisplayToSearchDisplayEntityMapper.apply(searchDisplay)

        // Lowercasing uses the device's default locale, so "Shoes" and "shoes" give the same id,
        // "manual_query_shoes". Under a Turkish locale, "I" lowercases to a dotless i, so the same
        // query can get a different id on another device.
        val itemHash = "manual_query_${query.lowercase(Locale.getDefault())}"

        val destination = Destination()
        // Built from the same lowercased query as the item id but with a "history_" prefix, so the
        // destination key differs from the item key for the same query.
        destination.hash = "history_manual_query_${query.lowercase(Locale.getDefault())}"
        destination.destinationType = "thread_search"
        destination.query = query

        // The criteria is itself a JSON document stored as a string value
        val criteria = JSONObject().put("query", query).toString()
        // For the query "cats", criteria holds the string {"query":"cats"}, and item_type and
        // section are both "history".
        val eventData = JSONObject()
            .put("item_type", "history")
            .put("criteria", criteria)
            .put("section", "history")
            .toString()
        val searchHistoryEvent = OcularOnClickEvent(
            eventName = "mobile_app_search_suggestion_click",
            eventData = eventData
        )
        // The entity copies the hash from the OcularOnClickEvent, so the history item below can
        // point to it by that same hash.
        val onClickAnalyticsEventEntity =
            OcularOnClickEventEntity(
                hash = searchHistoryEvent.hash,
                eventName = searchHistoryEvent.eventName,
                eventData = searchHistoryEvent.eventData
            )

        // Despite the name, this is a single item. dateInMillis is the value that
        // updateSearchHistoryItemSortKey later overwrites when the item is picked again.
        val listOfChildren = SearchHistoryItemEntity(
            id = itemHash,
            dateInMillis = timeProvider.now(TimeUnit.MILLISECONDS),
            displayHash = suggestionDisplayEntity.hash,
            destinationHash = destination.hash,
            onClickAnalyticsEventHash = onClickAnalyticsEventEntity.hash
        )

        // The display, destination, item and event are handed over together, so the item's hashes
        // refer to rows written in the same call.
        searchHistoryDao.insertSearchHistoryQuery(
            suggestionDisplayEntity,
            destination,
            listOfChildren,
            onClickAnalyticsEventEntity
        )

        when (sortOrder) {
            SortOrder.DESCENDING -> {
                searchHistoryDao.removeOldestSearchHistoryUpToLimit(limit)
            }
            SortOrder.ASCENDING -> {
                searchHistoryDao.removeLatestSearchHistoryUpToLimit(limit)
            }
        }

        return Success(Unit)
    }

    /**
     * Returns Success without checking what the DAO did.
     */
    override suspend fun clearAll(): Result<Unit, Unit> {
        searchHistoryDao.removeAllSearchHistory()
        return Success(Unit)
    }

    /**
     * Each list that observeHistory emits goes through the transformer and is wrapped in Success.
     * This method never emits an ApiError itself. A null limit is passed on unchanged, and the DAO
     * decides what it means.
     */
    override suspend fun getHistory(
        sortOrder: SortOrder,
        limit: Int?
    ): Flow<Result<List<SearchSectionItem>, ApiError>> {
        return searchHistoryDao.observeHistory(
            destinationDao,
            sortOrder,
            limit
        ).map { Success(searchHistoryItemAndChildrenToSearchSectionItemTransformer.apply(it)) }
    }

    /**
     * Takes one of three paths. A user_profile destination returns at once. A found section item
     * is inserted and then trimmed. A missing section item only refreshes an existing history
     * item's timestamp.
     */
    override suspend fun saveFromSuggestion(
        suggestionId: String,
        sortOrder: SortOrder,
        limit: Int
    ): Result<Unit, Unit> {
        val searchSectionItemEntity =
            searchSuggestionSectionItemDao.findSection(suggestionId)

        if (searchSectionItemEntity != null) {
            val destinationEntityBanner =
                destinationDao.findDestinationType(searchSectionItemEntity.destinationHash)

            // Profile destinations are never written to history, and this early return also skips
            // trimming.
            val shouldEndEarly = destinationEntityBanner == "user_profile"
            if (shouldEndEarly) {
                return Success(Unit)
            }
            // Stays true unless the rewritten-event branch below has already inserted the item.
            // This keeps the same item from being written twice.
            var shouldSaveSuggestionItem = true
            val onClickAnalyticsEventHashFromSuggestion =
                searchSectionItemEntity.onClickAnalyticsEventHash

            if (onClickAnalyticsEventHashFromSuggestion != null) {
                val onClickAnalyticsEventEntityForHistoryEventFromSuggestion =
                    ocularOnClickEventDao.findThreadList(onClickAnalyticsEventHashFromSuggestion)

                // Any other event name, a missing event, or a null hash falls through to the plain
                // insert, which keeps the original event hash.
                if (onClickAnalyticsEventEntityForHistoryEventFromSuggestion != null &&
                    onClickAnalyticsEventEntityForHistoryEventFromSuggestion.eventName == "mobile_app_search_suggestion_click"
                ) {
                    // org.json throws JSONException if eventData is not valid JSON, or if get
                    // finds no "item_type" key.
                    val jsonObject =
                        JSONObject(onClickAnalyticsEventEntityForHistoryEventFromSuggestion.eventData)
                    // Suggestion click events are stored again as history click events
                    if (jsonObject.get("item_type") == "search_suggestions") {
                        // Only item_type and section are replaced; every other key in the stored
                        // event data is kept as it is.
                        jsonObject.put("item_type", "history")
                        jsonObject.put("section", "history")
                        // An event hash "abc" becomes "history_abc", so a separate row is stored
                        // and the suggestion's own event row is left untouched.
                        val onClickAnalyticsEventEntityForHistoryEvent =
                            OcularOnClickEventEntity(
                                hash = "history_${onClickAnalyticsEventEntityForHistoryEventFromSuggestion.hash}",
                                eventName = onClickAnalyticsEventEntityForHistoryEventFromSuggestion.eventName,
                                eventData = jsonObject.toString()
                            )

                        // Uses the same id format as the fallback branch, so either branch
                        // produces the id "suggestion_item_<suggestionId>".
                        val listOfChildren = SearchHistoryItemEntity(
                            id = "suggestion_item_$suggestionId",
                            dateInMillis = timeProvider.now(TimeUnit.MILLISECONDS),
                            displayHash = searchSectionItemEntity.displayHash,
                            destinationHash = searchSectionItemEntity.destinationHash,
                            onClickAnalyticsEventHash = onClickAnalyticsEventEntityForHistoryEvent.hash
                        )

                        // Only the event and the item are inserted. The display and destination
                        // hashes come from the section item, so no rows for them are written here.
                        searchHistoryDao.insertSearchHistoryQueryAndItems(
                            onClickAnalyticsEventEntityForHistoryEvent,
                            listOfChildren
                        )
                        shouldSaveSuggestionItem = false
                    }
                }
            }

            if (shouldSaveSuggestionItem) {
                // onClickAnalyticsEventHash is copied from the section item as it is, so it may be
                // null here.
                val listOfChildren = SearchHistoryItemEntity(
                    id = "suggestion_item_$suggestionId",
                    dateInMillis = timeProvider.now(TimeUnit.MILLISECONDS),
                    displayHash = searchSectionItemEntity.displayHash,
                    destinationHash = searchSectionItemEntity.destinationHash,
                    onClickAnalyticsEventHash = searchSectionItemEntity.onClickAnalyticsEventHash
                )

                searchHistoryDao.insertAllSearchHistoryItem(
                    listOfChildren
                )
            }

            // Trimming runs after the insert, so the new item counts toward limit. DESCENDING drops
            // the oldest entries and ASCENDING drops the latest.
            when (sortOrder) {
                SortOrder.DESCENDING -> {
                    searchHistoryDao.removeOldestSearchHistoryUpToLimit(limit)
                }
                SortOrder.ASCENDING -> {
                    searchHistoryDao.removeLatestSearchHistoryUpToLimit(limit)
                }
            }
        } else {
            // With no section item, suggestionId is taken as the id of an existing history item
            // whose sort key is set to now. This path never trims the history.
            val updatedCount =
                searchHistoryDao.updateSearchHistoryItemSortKey(timeProvider.now(TimeUnit.MILLISECONDS), suggestionId)
            // A count of zero means no history item had this id, and that is reported as Failure.
            return if (updatedCount != 0) {
                Success(Unit)
            } else {
                Failure(Unit)
            }
        }

        return Success(Unit)
    }

    /**
     * Success means at least one row was deleted; a count of zero gives Failure.
     */
    override suspend fun removeItem(suggestionId: String): Result<Unit, Unit> {
        val deletedCount = searchHistoryDao.deleteSearchHistoryItem(suggestionId)
        return if (deletedCount > 0) {
            Success(Unit)
        } else {
            Failure(Unit)
        }
    }
}
