/*
 * Observes search sections in descending order, passing a null limit where the other history use
 * cases pass 50.
 */
package app.search.history3

import app.error2.SortOrder

class SearchHistorySectionsUseCaseImpl(
  private val searchHistoryRepository: SearchHistoryRepository
) : SearchHistorySectionsUseCase {

  override suspend fun invoke(params: Unit) = searchHistoryRepository.observeSearchSections(
    sortOrder = SortOrder.DESCENDING,
    limit = null
  )
}
