/*
 * Fetches suggestions for the query in descending order, capped at 50, by delegating to the
 * repository and returning its result.
 */
package app.search.history3

import app.error2.SortOrder

class SearchSuggestionsUseCaseImpl(
  private val searchHistoryRepository: SearchHistoryRepository
) : SearchSuggestionsUseCase {

  override suspend fun invoke(params: String) = searchHistoryRepository.fetchSearchSuggestions(
    query = params,
    sortOrder = SortOrder.DESCENDING,
    limit = 50
  )
}
