/*
 * Builds the thread-list flow: it preprocesses the criteria, observes sorted threads for the
 * result, and wraps the stream in GetThreadListFlow.
 */
package app.domain.threadlist

import app.domain.model.Criteria2
import app.error2.ApiError
import app.result.Loadable
import app.result.Result
import kotlinx.coroutines.flow.Flow

class GetThreadListUseCaseImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    val threadListRepository: ThreadListRepository
) : GetThreadListUseCase {

    override suspend operator fun invoke(params: Criteria2): Flow<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>> {
        val finalCriteria = criteriaPreprocessor.preprocess(params)

        // Passing finalCriteria rather than params keeps lookup-error storage on the same criteria
        // that are being observed.
        return GetThreadListFlow(threadListRepository.observeSortedThreads(finalCriteria), this, finalCriteria)
    }
}
