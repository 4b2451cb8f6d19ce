/*
 * Undo button handler for the hide snackbar: a click asks the view model to unhide that thread.
 */
package app.thread.list

import android.view.View

internal class HidePinnedUndoListener(val coroutine: HidePinnedCoroutine) : View.OnClickListener {

  private val viewModel: ThreadListViewModel get() = coroutine.viewModel

  override fun onClick(view: View) = viewModel.onUnhidePinnedClicked(coroutine.thread)
}
