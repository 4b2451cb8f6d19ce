/*
 * Implements SearchActions by passing each search action to a single AppTracker call, mostly
 * forwarding the arguments unchanged. Only logSearchSuggestionVisitEvent does more: it records an
 * error and may also send a prebuilt event through AnalyticsHelper.
 */
package app.search

import android.app.Activity
import app.analytics.AnalyticsHelper
import app.domain.model.JsonPayload
import app.events.OcularEvent.PrebuiltEvent
import app.tracking.AppTracker
import org.json.JSONObject

class SearchSuggestionsAnalyticsHelperImpl(
    private val firebaseAnalyticsUtilsBridge: AppTracker,
    private val analyticsHelper: AnalyticsHelper
) : SearchActions {

    override suspend fun logSearchSuggestionVisitEvent(
        screenName: String,
        errorCategory: String,
        errorAction: String,
        errorMessage: String,
        ocularEventHash: String?
    ) {
        // The error is tracked first and regardless of the event hash, so it is recorded even when
        // no prebuilt event follows.
        firebaseAnalyticsUtilsBridge.trackError(errorCategory, errorAction, errorMessage)
        // A null or empty hash skips the prebuilt event. For example, hash "" leads only to the
        // trackError call above.
        ocularEventHash?.let { eventHash ->
            if (eventHash.isNotEmpty()) {
                // The payload is a JSON string with the single key screen_name, and the second
                // JsonPayload argument is passed as null.
                val metaMap = JSONObject().apply {
                    put("screen_name", screenName)
                }.toString()
                analyticsHelper.sendEvent(PrebuiltEvent(JsonPayload(metaMap, null), eventHash))
            }
        }
    }

    override suspend fun openSuggestions(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityResumed(activity)
    }

    override suspend fun clearHistory() {
        firebaseAnalyticsUtilsBridge.onNotificationOpen()
    }

    override suspend fun saveQuery(query: String) {
        firebaseAnalyticsUtilsBridge.onScreenChanged(query)
    }

    override suspend fun onHistoryClicked() {
        firebaseAnalyticsUtilsBridge.onFeedOpen()
    }

    override suspend fun openDestination(destination: String, analyticsId: String) {
        firebaseAnalyticsUtilsBridge.onEventTracked(destination, analyticsId)
    }

    override suspend fun openFromActivity(activity: Activity) {
        firebaseAnalyticsUtilsBridge.onActivityPaused(activity)
    }
}
