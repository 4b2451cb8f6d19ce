/*
 * Runs Criteria2 through CriteriaPreprocessor and returns the repository's Flow of SponsoredItem
 * list results for the processed criteria.
 */
package app.thread.list.sponsored

import app.domain.model.Criteria2
import app.domain.threadlist.CriteriaPreprocessor
import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

class GetSponsoredItemListUseCaseImpl(
  private val criteriaPreprocessor: CriteriaPreprocessor,
  private val sponsoredItemRepository: SponsoredItemRepository
) : GetSponsoredItemListUseCase {
  override suspend fun invoke(params: Criteria2): Flow<Result<List<SponsoredItem>, ApiError>> {
    // The criteria are processed once, when invoke runs, and the returned Flow keeps using that
    // single processed value.
    val criteria = criteriaPreprocessor.invoke(params)
    return sponsoredItemRepository.getSponsoredItemList(criteria)
  }
}
