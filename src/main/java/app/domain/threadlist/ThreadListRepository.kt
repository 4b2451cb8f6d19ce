/*
 * Declares the thread list data source: suspending calls observe pinned and sorted threads as
 * flows, fetch single threads, and check or store paged lists per criteria, while synchronous
 * getters report sorting, filter, refresh and main tab state, each wrapped in a Result with
 * ApiError.
 */
package app.domain.threadlist

import app.domain.model.Criteria2
import app.domain.model.PagingParameters
import app.error2.ApiError
import app.result.Loadable
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * Repository providing thread list related data.
 */
interface ThreadListRepository {
    suspend fun observePinnedThreads(criteria: Criteria2): Flow<Result<List<ThreadListItem.PinnedThread>, ApiError>>
    /**
     * Unlike pinned threads, sorted thread results are also wrapped in Loadable.
     */
    suspend fun observeSortedThreads(criteria: Criteria2):
        Flow<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>>
    suspend fun fetchPinnedThreadById(threadId: Long): Result<Unit, ApiError>
    suspend fun fetchThreadById(threadId: Long): Result<Unit, ApiError>
    suspend fun isPageLoadable(criteria: Criteria2, pagingParameters: PagingParameters): Result<Boolean, ApiError>
    suspend fun storeThreadList(criteria: Criteria2): Result<Unit, ApiError>
    fun isSortingEnabled(): Result<Boolean, ApiError>
    fun isFilterApplied(): Result<Boolean, ApiError>
    /**
     * A success may carry a null set, which callers must handle apart from an empty one.
     */
    fun getSelectedFilterKeys(): Result<Set<String>?, ApiError>
    fun getIsRefreshing(): Result<Boolean, ApiError>
    fun getMainTabPosition(): Result<MainTabPosition, ApiError>
}
