/*
 * Declares local storage of search history: saving entries from typed queries or chosen
 * suggestions, observing history as a flow, and removing single or all entries.
 */
package app.search.history.repository

import app.error2.ApiError
import app.error2.SortOrder
import app.result.Result
import app.search.model.SearchSectionItem
import kotlinx.coroutines.flow.Flow

interface SearchHistoryLocalDataStore {
    suspend fun saveFromQuery(
        query: String,
        type: SortOrder,
        limit: Int,
    ): Result<Unit, Unit>

    suspend fun saveFromSuggestion(
        suggestionId: String,
        type: SortOrder,
        limit: Int,
    ): Result<Unit, Unit>

    /**
     * A null limit is passed through as is, and its meaning rests with the implementation.
     */
    suspend fun getHistory(
        type: SortOrder,
        limit: Int?,
    ): Flow<Result<List<SearchSectionItem>, ApiError>>

    suspend fun removeItem(query: String): Result<Unit, Unit>

    suspend fun clearAll(): Result<Unit, Unit>
}
