/*
 * Fetches recent searches by passing the query to the repository, newest first by descending
 * order, capped at 50 entries.
 */
package app.search.history3

import app.error2.SortOrder

class RecentSearchesUseCaseImpl(
  private val searchHistoryRepository: SearchHistoryRepository
) : RecentSearchesUseCase {

  override suspend fun invoke(params: String) = searchHistoryRepository.fetchSearchHistory(
    query = params,
    sortOrder = SortOrder.DESCENDING,
    limit = 50
  )
}
