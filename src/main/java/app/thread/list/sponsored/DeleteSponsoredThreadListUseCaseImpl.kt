/*
 * Preprocesses the incoming Criteria2, asks the sponsored-item repository to delete the sponsored
 * thread for those criteria, and returns its Result untouched.
 */
package app.thread.list.sponsored

import app.domain.model.Criteria2
import app.domain.threadlist.CriteriaPreprocessor
import app.error2.ApiError
import app.result.Result

class DeleteSponsoredThreadListUseCaseImpl(
  private val criteriaPreprocessor: CriteriaPreprocessor,
  private val sponsoredItemRepository: SponsoredItemRepository
) : DeleteSponsoredThreadListUseCase {
  override suspend fun invoke(params: Criteria2): Result<Unit, ApiError> {
    // The repository receives the preprocessed criteria, not the raw params.
    val criteria = criteriaPreprocessor.invoke(params)
    return sponsoredItemRepository.deleteSponsoredThread(criteria)
  }
}
