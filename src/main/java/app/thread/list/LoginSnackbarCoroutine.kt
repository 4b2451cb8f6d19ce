/*
 * Builds analytics screen parameters that match the operation that needed login, then, on the main
 * dispatcher, publishes a StartMssuActivity effect carrying them.
 */
package app.thread.list

import app.thread.list.ThreadListViewModel.ThreadOperation
import kotlinx.coroutines.withContext

internal class LoginSnackbarCoroutine(
    private val viewModel: ThreadListViewModel,
    private val action: ThreadOperation
) {
    suspend fun invokeSuspend() {
        // VOTE and both bookmark operations have their own parameter builders; any other operation
        // falls back to thread list parameters with the last two arguments null.
        val screenParams = when (action) {
            ThreadOperation.VOTE -> viewModel.analyticsHelper.buildVoteThreadParams(
                filter = viewModel.criteria,
                screenName = viewModel.analyticsScreenName
            )
            ThreadOperation.ADD_TO_BOOKMARKS,
            ThreadOperation.REMOVE_FROM_BOOKMARKS -> viewModel.analyticsHelper.buildSaveThreadParams(
                filter = viewModel.criteria,
                screenName = viewModel.analyticsScreenName
            )
            else -> viewModel.analyticsHelper.buildThreadListParams(
                filter = viewModel.criteria,
                screenName = viewModel.analyticsScreenName,
                null,
                null
            )
        }
        // Only the effect write is moved to the main dispatcher, because this suspend function may
        // be called from another dispatcher.
        withContext(viewModel.coroutineDispatcherProvider.main()) {
            viewModel.mutableEffects.value = ThreadListAction.StartMssuActivity(screenParams)
        }
    }
}
