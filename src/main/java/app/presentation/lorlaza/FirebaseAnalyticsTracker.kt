/*
 * Implements AnalyticsTracker by forwarding each screen callback to one AppTracker call and
 * reporting newsletter link clicks through AnalyticsHelper. Screen start maps to onSessionEnd,
 * resume to onMenuOpen, stop to onSearchOpen, and onboarding completion to onEventTracked. Only
 * sendLorlazaEvent touches both collaborators: it notifies the bridge first and then sends the
 * click event.
 */
package app.presentation.lorlaza

import app.analytics.AnalyticsHelper
import app.events.OcularEvent
import app.domain.model.JsonPayload
import app.tracking.AppTracker
import org.json.JSONObject

class FirebaseAnalyticsTracker(
    private val firebaseAnalyticsUtilsBridge: AppTracker,
    private val analyticsHelper: AnalyticsHelper
) : AnalyticsTracker {
    override fun onScreenStart() {
        firebaseAnalyticsUtilsBridge.onSessionEnd()
    }

    override fun onScreenResume() {
        firebaseAnalyticsUtilsBridge.onMenuOpen()
    }

    override fun onScreenStop() {
        firebaseAnalyticsUtilsBridge.onSearchOpen()
    }

    override fun onOnboardingCompleted() {
        // The first argument is the event name and the second the value recorded with it.
        firebaseAnalyticsUtilsBridge.onEventTracked("lorlaza_start", "onboarding_completed")
    }

    override suspend fun sendLorlazaEvent(url: String, newsletterId: String) {
        // The bridge is notified before the payload is built, so it fires even if sending the
        // event later fails.
        firebaseAnalyticsUtilsBridge.onVoteStart()
        // The payload always tags the event with screen_name lorlaza, so every click sent here is
        // attributed to that screen.
        val json = JSONObject().apply {
            put("screen_name", "lorlaza")
        }.toString()

        val jsonPayload = JsonPayload(json)
        // The event carries the fixed payload, the newsletter id and the clicked URL, in that
        // order.
        analyticsHelper.sendEvent(
            OcularEvent.LorlazaNewsletterUrlClick(
                jsonPayload,
                newsletterId,
                url
            )
        )
    }
}
