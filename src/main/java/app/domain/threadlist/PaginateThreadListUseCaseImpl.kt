/*
 * Decides whether the next page of a thread list can be loaded by preprocessing the wrapped
 * criteria and asking the repository with them and the paging parameters.
 */
package app.domain.threadlist

import app.domain.model.Criteria2
import app.domain.model.PagingParametersWrapper
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success

internal class PaginateThreadListUseCaseImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    private val threadListRepository: ThreadListRepository
) : PaginateThreadListUseCase {
    override suspend fun invoke(input: PagingParametersWrapper<Criteria2>): Result<Boolean, ApiError> {
        val pagingParameters = input.pagingParameters
        // The same preprocessed criteria serve both the page check and any later storeThreadList
        // call.
        val criteria = criteriaPreprocessor.preprocess(input.wrappedValue)
        val pageLoadableResult = threadListRepository.isPageLoadable(criteria, pagingParameters)
        return when (pageLoadableResult) {
            // A success is passed on as is; on a lookup error the thread list is stored
            // again before the failure is returned.
            is Success -> pageLoadableResult
            is Failure ->
                if (pageLoadableResult.value.isLookupError) {
                    // The store's own result is ignored, so the caller gets the original lookup
                    // error whether or not the store succeeds.
                    threadListRepository.storeThreadList(criteria)
                    Failure(pageLoadableResult.value)
                } else {
                    Failure(pageLoadableResult.value)
                }
        }
    }
}
