/*
 * Clears search history by delegating straight to the repository and returning its result
 * unchanged.
 */
package app.search.history3

class ClearSearchHistoryUseCaseImpl(
  private val searchHistoryRepository: SearchHistoryRepository
) : ClearSearchHistoryUseCase {

  override suspend fun invoke(params: Unit) = searchHistoryRepository.clearSearchHistory()
}
