/*
 * Declares the repository every history use case delegates to: query-based history and suggestion
 * fetches with sort order and limit, single-entry removal, full clearing, and a flow of loadable
 * section results failing with ApiError.
 */
package app.search.history3

import app.error2.ApiError
import app.error2.SortOrder
import app.result.Loadable
import app.result.Result
import app.search2.SearchSectionItem
import kotlinx.coroutines.flow.Flow

interface SearchHistoryRepository {
  suspend fun fetchSearchHistory(
    query: String?,
    sortOrder: SortOrder,
    limit: Int
  ): Result<Unit, Unit>

  suspend fun removeSearchHistoryItem(query: String): Result<Unit, Unit>

  suspend fun fetchSearchSuggestions(
    query: String?,
    sortOrder: SortOrder,
    limit: Int
  ): Result<Unit, Unit>

  suspend fun observeSearchSections(
    sortOrder: SortOrder,
    limit: Int?
  ): Flow<Loadable<Result<List<SearchSectionItem>, ApiError>>>

  suspend fun clearSearchHistory(): Result<Unit, Unit>
}
