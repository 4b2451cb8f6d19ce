/*
 * Adapts the local search-history store to the repository interface, running saves under an
 * external coroutine scope's context and turning the stored history flow into loaded section
 * items. Save calls force their ids to be non-null before passing them on, removal and clearing
 * delegate directly, and the observed flow is mapped item by item on each emission.
 */
package app.search.history.repository

import app.error2.ApiError
import app.error2.SortOrder
import app.result.Failure
import app.result.LoadState
import app.result.Loadable
import app.result.Result
import app.result.Success
import app.search.history3.SearchHistoryRepository
import app.search.mapper.SectionItemMapper
import app.search2.SearchSectionItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class SearchHistoryRepositoryImpl(
    private val searchHistoryLocalDataStore: SearchHistoryLocalDataStore,
    private val searchItemToSearchItemMapper: SectionItemMapper,
    private val externalScope: CoroutineScope,
) : SearchHistoryRepository {

    override suspend fun fetchSearchHistory(
        query: String?,
        type: SortOrder,
        limit: Int,
    ): Result<Unit, Unit> {
        // The save runs with the external scope's context elements, such as its dispatcher,
        // instead of the caller's; a null query throws NullPointerException at the !! before the
        // store is called.
        return withContext(externalScope.coroutineContext) {
            searchHistoryLocalDataStore.saveFromQuery(
                query = query!!,
                type = type,
                limit = limit,
            )
        }
    }

    override suspend fun removeSearchHistoryItem(query: String): Result<Unit, Unit> {
        return searchHistoryLocalDataStore.removeItem(query)
    }

    /**
     * Follows the same pattern as query saves, and a null suggestionId throws at the !!.
     */
    override suspend fun fetchSearchSuggestions(suggestionId: String?, type: SortOrder, limit: Int): Result<Unit, Unit> {
        return withContext(externalScope.coroutineContext) {
            searchHistoryLocalDataStore.saveFromSuggestion(
                suggestionId = suggestionId!!,
                type = type,
                limit = limit,
            )
        }
    }

    override suspend fun observeSearchSections(
        type: SortOrder,
        limit: Int?,
    ): Flow<Loadable<Result<List<SearchSectionItem>, ApiError>>> {
        // flowOn moves the store's upstream collection to the Default dispatcher, and buffer lets
        // it produce ahead of a slower collector; map then runs in the collector's context.
        return searchHistoryLocalDataStore.getHistory(
            type = type,
            limit = limit,
        ).buffer()
            .flowOn(Dispatchers.Default)
            .map {
                // Every emission is marked LOADED; failures keep their error, and successes map
                // each item, so three stored items yield three mapped items in the same order.
                Loadable(
                    data = when (it) {
                        is Failure -> Failure(
                            value = it.value,
                        )

                        is Success -> Success(
                            value = it.value.map { item ->
                                searchItemToSearchItemMapper.apply(
                                    input = item,
                                )
                            },
                        )
                    },
                    state = LoadState.LOADED,
                )
            }
    }

    override suspend fun clearSearchHistory(): Result<Unit, Unit> {
        return searchHistoryLocalDataStore.clearAll()
    }
}
