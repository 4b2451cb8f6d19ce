/*
 * Posts the ShowFilters action to the view model's effects and does nothing else.
 */
package app.thread.list

import kotlinx.coroutines.CoroutineScope

internal class ReduceListCoroutine(val viewModel: ThreadListViewModel) {
  suspend fun invoke(coroutineScope: CoroutineScope) {
    viewModel.mutableEffects.setValue(ThreadListAction.ShowFilters)
  }
}
