/*
 * Unhides a pinned thread by id through the view model; a Failure result goes to its error handler
 * tagged UNDO_HIDE_PINNED, and success does nothing more.
 */
package app.thread.list

import app.result.Failure
import app.thread.display.ThreadItem
import app.thread.list.ThreadListViewModel.ThreadOperation

internal class HidePinnedUndoCoroutine(
    private val viewModel: ThreadListViewModel,
    private val thread: ThreadItem.ThreadInfo
) {
    suspend fun invokeSuspend() {
        val result = viewModel.unhidePinnedThread(thread.threadId)

        if (result is Failure) {
            viewModel.handleError(result.value, ThreadOperation.UNDO_HIDE_PINNED)
        }
    }
}
