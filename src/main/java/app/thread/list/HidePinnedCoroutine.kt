/*
 * Hides a pinned thread through the view model and reports the outcome. On success it posts a
 * snackbar effect whose text depends on the thread type and whose undo button holds a listener
 * pointing back at this object. On failure the error goes to the view model's shared handler,
 * tagged as a HIDE_PINNED operation.
 */
package app.thread.list

import app.model.StringResource
import app.navigation.NavigationEvent
import app.resource.StringResources
import app.result.Failure
import app.result.Success
import app.error2.ApiError
import app.common.coroutine.CoroutineUtils
import app.model.SnackbarDisplayModel
import app.thread.display.ThreadItem
import app.thread.list.ThreadListViewModel.ThreadOperation
import pepper.thread.ThreadType

internal class HidePinnedCoroutine(
  val viewModel: ThreadListViewModel,
  val thread: ThreadItem.ThreadInfo
) {

  suspend fun invoke(): Unit = when (val hide = viewModel.hidePinnedThread(thread.threadId)) {
    is Success -> {
      // This when is used as a value, so it must cover every ThreadType; deals and vouchers share
      // one message.
      val messageRes = when (thread.threadType) {
        ThreadType.DEAL, ThreadType.VOUCHER -> StringResources.snackbar_pinned_deal_hidden
        ThreadType.DISCUSSION                 -> StringResources.snackbar_pinned_discussion_hidden
        ThreadType.FEEDBACK                   -> StringResources.snackbar_pinned_feedback_hidden
      }
      // The undo listener gets this instance so it can reach the same view model and thread later.
      viewModel.mutableEffects.setValue(ThreadListAction.ExecuteCommand(NavigationEvent.ShowSnackbar(SnackbarDisplayModel(StringResource(messageRes),
        actionButton = SnackbarDisplayModel.Button(StringResource(StringResources.snackbar_action_undo), HidePinnedUndoListener(this))))))
    }
    is Failure -> viewModel.handleError(hide.value, ThreadOperation.HIDE_PINNED)
  }
}
