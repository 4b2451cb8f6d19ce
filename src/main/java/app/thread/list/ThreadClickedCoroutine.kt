/*
 * Handles a tap on a thread. It builds analytics parameters from the list criteria, screen name,
 * thread type id and UTM data. It posts an OpenThread effect, then logs the impression on the io
 * dispatcher.
 */
package app.thread.list

import app.thread.display.ThreadItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ThreadClickedCoroutine(
  private val viewModel: ThreadListViewModel,
  private val thread: ThreadItem.ThreadInfo
) {
  suspend fun invoke(coroutineScope: CoroutineScope) {
    val threadListType = viewModel.criteria
    val screenName = viewModel.analyticsScreenName
    val threadTypeId = thread.threadType.id
    val utmInfo = thread.threadUtm.orEmpty()
    val analyticsParams = viewModel.analyticsHelper.buildThreadListParams(threadListType, screenName, threadTypeId, utmInfo)
    viewModel.mutableEffects.setValue(ThreadListAction.OpenThread(thread, analyticsParams))

    // The open effect is posted before the switch, so navigation does not wait on logging, but
    // invoke suspends until logging finishes.
    withContext(viewModel.coroutineDispatcherProvider.io()) {
      ThreadClickedInnerCoroutine(viewModel, thread).invoke(this)
    }
  }
}
