/*
 * Logs an impression for the clicked thread through the analytics helper, tagged with the list's
 * current tab and the thread type id.
 */
package app.thread.list

import app.domain.model.ThreadListAnalyticsEventParameters
import app.thread.display.ThreadItem
import kotlinx.coroutines.CoroutineScope

internal class ThreadClickedInnerCoroutine(val viewModel: ThreadListViewModel, val thread: ThreadItem.ThreadInfo) {
  suspend fun invoke(coroutineScope: CoroutineScope) {
    val threadId = thread.threadId
    viewModel.analyticsHelper.logThreadImpression(threadId, ThreadListAnalyticsEventParameters(tab = viewModel.criteria.tab, threadTypeId = thread.threadType.id))
  }
}
