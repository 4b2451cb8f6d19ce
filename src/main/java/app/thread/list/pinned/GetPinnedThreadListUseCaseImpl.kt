/*
 * Runs the raw Criteria2 through CriteriaPreprocessor, then returns the repository's observable
 * stream of pinned-thread results for those processed criteria.
 */
package app.thread.list.pinned

import app.domain.model.Criteria2
import app.domain.threadlist.CriteriaPreprocessor
import app.domain.threadlist.ThreadListItem
import app.domain.threadlist.ThreadListRepository
import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

class GetPinnedThreadListUseCaseImpl(
  private val criteriaPreprocessor: CriteriaPreprocessor,
  private val threadListRepository: ThreadListRepository
) : GetPinnedThreadListUseCase {
  override suspend fun invoke(params: Criteria2): Flow<Result<List<ThreadListItem.PinnedThread>, ApiError>> {
    // Preprocessing comes first, so the repository only ever sees criteria that have passed
    // through CriteriaPreprocessor.
    val criteria = criteriaPreprocessor.invoke(params)
    return threadListRepository.observePinnedThreads(criteria)
  }
}
