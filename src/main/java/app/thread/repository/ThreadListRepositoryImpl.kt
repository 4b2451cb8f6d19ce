/*
 * Combines a local thread store, a remote thread source and a preferences store behind
 * ThreadListRepository. Preference reads and several suspend calls hand straight to one store and
 * return its Result as is. isPageLoadable reads a local summary, fetches a remote page with it and
 * writes that page back locally, stopping at the first failure. observeSortedThreads streams local
 * threads at once and, after the first non-failed local item, starts one remote refresh whose
 * write-back and errors reach the same stream.
 */
package app.thread.repository

import app.error2.ApiError
import app.domain.model.Criteria2
import app.domain.model.PagingParameters
import app.domain.threadlist.MainTabPosition
import app.domain.threadlist.ThreadListItem
import app.domain.threadlist.ThreadListRepository
import app.result.Failure
import app.result.LoadState
import app.result.Loadable
import app.result.Result
import app.result.Success
import app.result.dispatch.DispatcherProvider
import app.sponsored.remote.dto.toDomain
import app.result.map
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ThreadListRepositoryImpl(
    private val threadRemoteDataStore: ThreadRemoteDataStore,
    private val threadLocalDataStore: ThreadLocalDataStore,
    private val threadListPreferencesLocalDataStore: ThreadPreferences,
    private val coroutineDispatcherProvider: DispatcherProvider,
) : ThreadListRepository {

    /**
     * Each preference getter passes the store's Result through unchanged, so a preferences error
     * reaches the caller without wrapping.
     */
    override fun getSelectedFilterKeys(): Result<Set<String>?, ApiError> =
        threadListPreferencesLocalDataStore.getHiddenThreadIds()

    override fun getMainTabPosition(): Result<MainTabPosition, ApiError> =
        threadListPreferencesLocalDataStore.getSortOrder()

    override fun isFilterApplied(): Result<Boolean, ApiError> =
        threadListPreferencesLocalDataStore.isAutoRefresh()

    override fun isSortingEnabled(): Result<Boolean, ApiError> =
        threadListPreferencesLocalDataStore.isNotifyEnabled()

    /**
     * Only the criteria are forwarded; the Result from getCachedThreads is returned as is.
     */
    override suspend fun storeThreadList(criteria: Criteria2): Result<Unit, ApiError> =
        threadLocalDataStore.getCachedThreads(criteria)

    override fun getIsRefreshing(): Result<Boolean, ApiError> =
        threadListPreferencesLocalDataStore.isShowImages()

    override suspend fun fetchThreadById(id: Long): Result<Unit, ApiError> =
        threadLocalDataStore.markThreadRead(id)

    /**
     * Each local item becomes a PinnedThread, with timestampMillis, detail and index copied
     * across; flowOn makes the upstream and this mapping run on the dispatcher from main().
     */
    override suspend fun observePinnedThreads(
        criteria: Criteria2,
    ): Flow<Result<List<ThreadListItem.PinnedThread>, ApiError>> =
        threadLocalDataStore
            .getSavedThreads(criteria = criteria)
            .map { resultThreads ->
                resultThreads.map { threads ->
                    threads.map { item ->
                        ThreadListItem.PinnedThread(
                            thread = item.thread.toDomain(),
                            displayDateInMilliseconds = item.timestampMillis,
                            threadUtm = item.detail,
                            position = item.index,
                            title = item.title,
                        )
                    }
                }
            }
            .flowOn(coroutineDispatcherProvider.main())

    override suspend fun fetchPinnedThreadById(id: Long): Result<Unit, ApiError> =
        threadLocalDataStore.deleteThread(id)

    override suspend fun isPageLoadable(
        criteria: Criteria2,
        paging: PagingParameters
    ): Result<Boolean, ApiError> {
        // The local summary becomes the remote call's sortOrder, and a Failure here returns before
        // any network call.
        val sortOrder = when (val summaryResult = threadLocalDataStore.getThreadSummary(criteria = criteria)) {
            is Success -> summaryResult.value
            is Failure -> return Failure(summaryResult.value)
        }
        // A remote Failure keeps its own error, while the later write-back failure below does not.
        val threads = when (val threadsResult = threadRemoteDataStore.fetchThreadPage(
            criteria,
            sortOrder = sortOrder,
            pagingParameters = paging
        )) {
            is Success -> threadsResult.value
            is Failure -> return Failure(threadsResult.value)
        }
        // The page is written with isUpvote false, and the answer is true only when the write
        // returns zero; for example 0 gives Success(true) and 3 gives Success(false). Any write
        // failure becomes ApiError.Offline, dropping the original error.
        return when (val updateResult = threadLocalDataStore
            .updateVoteCount(
                isUpvote = false,
                criteria = criteria,
                threadList = threads
            )
        ) {
            is Success -> Success(updateResult.value == 0)
            is Failure -> Failure(ApiError.Offline)
        }
    }

    override suspend fun observeSortedThreads(
        criteria: Criteria2,
    ): Flow<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>> = channelFlow {
        // Shared between the local mapping and the refresh coroutine: items mapped before the
        // refresh sets it carry LOADING, and items mapped after carry LOADED.
        var loadState = LoadState.LOADING
        // Cold until the collect below, so each collector of the result starts its own local
        // subscription.
        val threadsFlow = threadLocalDataStore
            .getThreadList(criteria)
            .map { resultUiModels ->
                Loadable(
                    data =
                    resultUiModels.map { threads ->
                        threads.map { item ->
                            ThreadListItem.SortedThread(
                                thread = item.thread.toDomain(),
                                displayDateInMilliseconds = item.timestampMillis,
                                threadUtm = item.detail,
                                sortValue = item.sortValue,
                            )
                        }
                    },
                    state = loadState
                )
            }
            .flowOn(coroutineDispatcherProvider.main())
        flow {
            // Limits the remote refresh to one per collection, no matter how many items the local
            // flow emits.
            var isFirst = true
            threadsFlow.collect { show ->
                emit(show)
                // After the first local emission, refresh from remote unless it was a failure
                if (isFirst) {
                    isFirst = false
                    // When the first local item is already a Failure, no remote fetch is started.
                    if (show.data !is Failure) {
                        // Launched in the channelFlow scope, so local items keep arriving while
                        // the fetch runs, and the returned flow completes only after this child
                        // finishes.
                        this@channelFlow.launch {
                            // Null sortOrder and pagingParameters ask for the page without the
                            // local summary used in isPageLoadable.
                            val threadsResult = threadRemoteDataStore.fetchThreadPage(
                                criteria = criteria,
                                sortOrder = null,
                                pagingParameters = null
                            )
                            // Set before either send, so the remote error or empty list, and any
                            // local item mapped afterwards, carry LOADED.
                            loadState = LoadState.LOADED
                            when (threadsResult) {
                                is Failure -> send(Loadable(Failure(threadsResult.value), loadState))
                                is Success -> {
                                    // Written with isUpvote true, unlike isPageLoadable, and a
                                    // write failure is reported as ApiError.Offline.
                                    when (val updateResult = threadLocalDataStore
                                        .updateVoteCount(
                                            isUpvote = true,
                                            criteria = criteria,
                                            threadList = threadsResult.value
                                        )
                                    ) {
                                        is Success -> {
                                            // Only a zero result sends an explicit empty list from
                                            // here; any other value sends nothing, leaving later
                                            // items to the local flow.
                                            if (updateResult.value == 0) {
                                                send(Loadable(Success(emptyList()), loadState))
                                            }
                                        }

                                        is Failure -> send(Loadable(Failure(ApiError.Offline), loadState))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }.collect { send(it) }
    }

}
