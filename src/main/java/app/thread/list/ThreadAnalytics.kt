/*
 * Declares the analytics surface of the thread list. It has suspend log calls for thread and
 * banner events, suspend builders of the JsonPayload that vote and bookmark requests carry, and
 * non-suspending hooks for the tracking lifecycle. The log calls take a
 * ThreadListAnalyticsEventParameters and, where a single thread is involved, that thread's id.
 */
package app.thread.list

import app.domain.model.JsonPayload
import app.domain.model.ThreadListAnalyticsEventParameters
import app.thread.vote.VoteType
import com.pelnono.presentation.model.Criteria

interface ThreadAnalytics {

    suspend fun logThreadClick(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    )

    suspend fun logThreadImpression(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    )

    /**
     * voteType separates positive from negative votes. The view model calls this only after the
     * vote request has succeeded.
     */
    suspend fun logThreadSort(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters,
        voteType: VoteType
    )

    suspend fun logThreadShare(
        parameters: ThreadListAnalyticsEventParameters,
        screenName: String,
        threadListUtm: String
    )

    suspend fun logThreadHide(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    )

    suspend fun logThreadVisit(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    )

    suspend fun logThreadCommentClick(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    )

    suspend fun logThreadListView(
        parameters: ThreadListAnalyticsEventParameters,
        screenName: String,
        threadListUtm: String
    )

    suspend fun logBannerShown()

    /**
     * The ForType variants also take the thread type id and the UTM; these plain builders leave
     * both out.
     */
    suspend fun buildSaveThreadParams(
        criteria: Criteria,
        screenName: String
    ): JsonPayload

    suspend fun buildSaveThreadParamsForType(
        criteria: Criteria,
        threadTypeId: Long,
        screenName: String,
        threadListUtm: String
    ): JsonPayload

    suspend fun buildVoteThreadParams(
        criteria: Criteria,
        screenName: String
    ): JsonPayload

    /**
     * threadTypeId is nullable here, unlike in the ForType builders, so a list-level payload can
     * omit it.
     */
    suspend fun buildThreadListParams(
        criteria: Criteria,
        screenName: String,
        threadTypeId: Long?,
        threadListUtm: String
    ): JsonPayload

    suspend fun buildVoteThreadParamsForType(
        criteria: Criteria,
        threadTypeId: Long,
        screenName: String,
        threadListUtm: String
    ): JsonPayload

    fun resetTracking()

    fun clearSessionData()

    fun flushEvents()

    fun onListClosed()

    fun startListTracking()

    fun endListTracking()
}
