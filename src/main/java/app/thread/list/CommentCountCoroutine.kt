/*
 * Handles a tap on a thread's comment count: builds analytics parameters, publishes an effect that
 * opens the thread at its last comment, then logs the click on the IO dispatcher. All inputs come
 * from the shared view model and the given thread item.
 */
package app.thread.list

import app.domain.model.ThreadListAnalyticsEventParameters
import app.thread.display.ThreadItem
import kotlinx.coroutines.withContext

class CommentCountCoroutine(
    private val viewModel: ThreadListViewModel,
    private val threadInfo: ThreadItem.ThreadInfo
) {
    suspend operator fun invoke() {
        // A null thread UTM is passed on as an empty string.
        val jsonPayload = viewModel.analyticsHelper.buildThreadListParams(
            criteria = viewModel.criteria,
            screenName = viewModel.analyticsScreenName,
            threadTypeId = threadInfo.threadType.id,
            threadListUtm = threadInfo.threadUtm.orEmpty()
        )

        // The open-thread effect is published before the dispatcher switch, so it does not wait on
        // the logging call.
        viewModel.mutableEffects.setValue(ThreadListAction.OpenThreadToLastComment(threadInfo, jsonPayload))

        val ioContext = viewModel.coroutineDispatcherProvider.io()

        // Analytics logging runs on the IO dispatcher
        withContext(ioContext) {
            viewModel.analyticsHelper.logThreadCommentClick(
                threadId = threadInfo.threadId,
                parameters = ThreadListAnalyticsEventParameters(
                    tab = viewModel.criteria.tab,
                    threadTypeId = threadInfo.threadType.id
                )
            )
        }
    }
}
