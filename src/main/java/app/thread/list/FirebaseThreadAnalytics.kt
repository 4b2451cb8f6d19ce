/*
 * Implements ThreadAnalytics by forwarding each logging and lifecycle call to one AppTracker. It
 * also builds the JsonPayload parameter sets that the vote and bookmark flows send with their
 * requests. The tracker methods called here do not match the interface methods name for name, so
 * this class is the only place that pairs them. Every parameter builder goes through
 * buildCriteriaParams. The builders differ only in the optional thread type and UTM fields and in
 * an added action key.
 */
package app.thread.list

import app.domain.model.JsonPayload
import app.domain.model.ThreadListAnalyticsEventParameters
import app.thread.vote.VoteType
import app.tracking.AppTracker
import com.pelnono.presentation.model.Criteria

class FirebaseThreadAnalytics(
    private val firebaseAnalyticsUtilsBridge: AppTracker
) : ThreadAnalytics {

    /**
     * Clearing session data goes to the tracker's onAppResume. Check the pairings here before
     * renaming either side, because the names on the two sides do not match.
     */
    override fun clearSessionData() = firebaseAnalyticsUtilsBridge.onAppResume()

    override fun endListTracking() = firebaseAnalyticsUtilsBridge.onThreadClose()

    override suspend fun logThreadClick(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    ) = firebaseAnalyticsUtilsBridge.onCardViewed(threadId, parameters)

    override suspend fun logThreadCommentClick(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    ) = firebaseAnalyticsUtilsBridge.onCommentOpen(threadId, parameters)

    override suspend fun logThreadImpression(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    ) = firebaseAnalyticsUtilsBridge.onDealShared(threadId, parameters)

    override suspend fun logThreadListView(
        parameters: ThreadListAnalyticsEventParameters,
        screenName: String,
        threadListUtm: String
    ) = firebaseAnalyticsUtilsBridge.onDealSaved(parameters, screenName, threadListUtm)

    override suspend fun logThreadHide(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    ) = firebaseAnalyticsUtilsBridge.onVoteCast(threadId, parameters)

    override suspend fun logThreadShare(
        parameters: ThreadListAnalyticsEventParameters,
        screenName: String,
        threadListUtm: String
    ) = firebaseAnalyticsUtilsBridge.onDealViewed(parameters, screenName, threadListUtm)

    override suspend fun logBannerShown() = firebaseAnalyticsUtilsBridge.onAppClose()

    override fun flushEvents() = firebaseAnalyticsUtilsBridge.onNotificationClose()

    override fun onListClosed() = firebaseAnalyticsUtilsBridge.onFeedClose()

    override fun startListTracking() = firebaseAnalyticsUtilsBridge.onCardHidden()

    /**
     * The vote type is reduced to a flag: HOT gives true, and COLD or any other type gives false.
     * The tracker therefore cannot tell non-HOT types apart.
     */
    override suspend fun logThreadSort(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters,
        voteType: VoteType
    ) = firebaseAnalyticsUtilsBridge.onDealClicked(threadId, parameters, voteType == VoteType.HOT)

    override suspend fun logThreadVisit(
        threadId: Long,
        parameters: ThreadListAnalyticsEventParameters
    ) = firebaseAnalyticsUtilsBridge.onCardClicked(threadId, parameters)

    /**
     * With no thread type, thread_type_id and thread_list_utm are passed as null. The added action
     * value thread_saving is what tells this payload apart from the vote payload built from the
     * same criteria.
     */
    override suspend fun buildSaveThreadParams(
        criteria: Criteria,
        screenName: String
    ) = buildCriteriaParams(criteria, screenName, null, null)
        .apply { put("action", "thread_saving") }
        .build()

    /**
     * Same fields as buildThreadListParams with a known thread type, plus action set to
     * thread_saving. The view model passes an empty string as the UTM when the thread has none.
     */
    override suspend fun buildSaveThreadParamsForType(
        criteria: Criteria,
        threadTypeId: Long,
        screenName: String,
        threadListUtm: String
    ) = buildCriteriaParams(
            criteria = criteria,
            screenName = screenName,
            threadTypeId = threadTypeId,
            threadListUtm = threadListUtm
        ).apply { put("action", "thread_saving") }
        .build()

    /**
     * Like buildSaveThreadParams, but marked with action set to thread_voting.
     */
    override suspend fun buildVoteThreadParams(
        criteria: Criteria,
        screenName: String
    ) = buildCriteriaParams(criteria, screenName, null, null)
        .apply { put("action", "thread_voting") }
        .build()

    override suspend fun buildVoteThreadParamsForType(
        criteria: Criteria,
        threadTypeId: Long,
        screenName: String,
        threadListUtm: String
    ) = buildCriteriaParams(
            criteria = criteria,
            screenName = screenName,
            threadTypeId = threadTypeId,
            threadListUtm = threadListUtm
        ).apply { put("action", "thread_voting") }
        .build()

    /**
     * The plain list payload has no action key, and thread_type_id may be null here.
     */
    override suspend fun buildThreadListParams(
        criteria: Criteria,
        screenName: String,
        threadTypeId: Long?,
        threadListUtm: String
    ) = buildCriteriaParams(
            criteria = criteria,
            screenName = screenName,
            threadTypeId = threadTypeId,
            threadListUtm = threadListUtm
        ).build()

    override fun resetTracking() = firebaseAnalyticsUtilsBridge.onAppOpen()

    /**
     * Returns the builder unbuilt, so callers can add keys such as action before calling build().
     */
    private fun buildCriteriaParams(
        criteria: Criteria,
        screenName: String,
        threadTypeId: Long?,
        threadListUtm: String?
    ) : JsonPayload.Builder {
        return JsonPayload.Builder().apply {
            // screen_name is the one key written with put; every other field may be null and goes
            // through putOpt.
            put("screen_name", screenName)
            putOpt("thread_type_id", threadTypeId)
            // order_by carries the key of the criteria's tab, or null when the criteria have no
            // tab.
            putOpt("order_by", criteria.tab?.key)
            putOpt("search_filter", criteria.searchFilter)
            putOpt("event_id", criteria.eventId)
            putOpt("group_id", criteria.groupId)
            putOpt("merchant_id", criteria.merchantId)
            putOpt("user_id", criteria.userId)
            putOpt("thread_list_utm", threadListUtm)
        }
    }
}
