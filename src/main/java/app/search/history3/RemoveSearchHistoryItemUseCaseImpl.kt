/*
 * Removes one search history entry by handing the query to the repository unchanged.
 */
package app.search.history3

class RemoveSearchHistoryItemUseCaseImpl(
  private val searchHistoryRepository: SearchHistoryRepository
) : RemoveSearchHistoryItemUseCase {

  override suspend fun invoke(params: String) = searchHistoryRepository.removeSearchHistoryItem(query = params)
}
