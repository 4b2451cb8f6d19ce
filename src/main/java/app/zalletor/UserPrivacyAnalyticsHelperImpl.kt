/*
 * Turns privacy-screen actions into analytics events. Each method launches a coroutine on the
 * injected scope, builds a JSON payload naming the screen, wraps it in an event and hands it to
 * the analytics helper. Because the work is launched and not awaited, the suspend methods return
 * before the event is sent. Any failure inside surfaces in that scope, not to the caller. Only
 * savePreferences switches to the IO dispatcher, where it also reshapes the choice map.
 */
package app.zalletor

import app.analytics.AnalyticsHelper
import app.domain.model.JsonPayload
import app.events.OcularEvent
import app.privacy2.PrivacyChoice
import app.result.dispatch.DispatcherProvider
import app.tracking.AppTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handles analytics tracking within the UserZalleTor flow.
 * Sends an analytics event for each user action in the user privacy choices.
 */
internal class UserPrivacyAnalyticsHelperImpl(
    private val analyticsHelper: AnalyticsHelper,
    private val externalScope: CoroutineScope,
    private val firebaseAnalyticsUtilsBridge: AppTracker,
    private val coroutineDispatcherProvider: DispatcherProvider
) : ZalleTorActions {
    /**
     * Unlike the other actions, this one first calls the tracker's onThreadOpen, then reports
     * under the settings screen name.
     */
    override fun dismiss() {
        externalScope.launch {
            firebaseAnalyticsUtilsBridge.onThreadOpen()
            val jsonPayload = JsonPayload(
                JSONObject().apply {
                    put("screen_name", "settings")
                }.toString()
            )
            val privacyButtonEvent =
                OcularEvent.SimpleAnalyticsEvent(
                    ocularContext = jsonPayload,
                    event = "gdpr_privacy_settings_personalize"
                )
            analyticsHelper.sendEvent(privacyButtonEvent)
        }
    }

    /**
     * The map is read inside the launched coroutine, after this method has already returned.
     */
    override suspend fun savePreferences(category: Map<PrivacyChoice, Boolean>) {
        externalScope.launch {
            val jsonPayload = JsonPayload(
                JSONObject().apply {
                    put("screen_name", "gdpr_settings")
                }.toString()
            )

            withContext(coroutineDispatcherProvider.io()) {
                // Drops ESSENTIALS and keys the rest by each choice's key. A map of ESSENTIALS to
                // true and one other choice to false yields one entry: that choice's key to false.
                // If two choices share a key, the later entry wins.
                val updateSettingsPayload =
                    category.filterKeys { it != PrivacyChoice.ESSENTIALS }.mapKeys {
                        it.key.key
                    }
                val updateSettingsEvent =
                    OcularEvent.UserPrivacyChoiceEvent(
                        ocularContext = jsonPayload,
                        updatedSettings = updateSettingsPayload
                    )
                analyticsHelper.sendEvent(updateSettingsEvent)
            }
        }
    }

    /**
     * Reports under the gdpr_consent screen name, as do rejectAll and customizeChoices. The three
     * differ only in the event name.
     */
    override suspend fun acceptAll() {
        externalScope.launch {
            val jsonPayload = JsonPayload(
                JSONObject().apply {
                    put("screen_name", "gdpr_consent")
                }.toString()
            )
            val acceptAllEvent =
                OcularEvent.SimpleAnalyticsEvent(
                    ocularContext = jsonPayload,
                    event = "gdpr_privacy_accept_all"
                )
            analyticsHelper.sendEvent(acceptAllEvent)
        }
    }

    override suspend fun rejectAll() {
        externalScope.launch {
            val jsonPayload = JsonPayload(
                JSONObject().apply {
                    put("screen_name", "gdpr_consent")
                }.toString()
            )
            val screenVisitEvent =
                OcularEvent.SimpleAnalyticsEvent(
                    ocularContext = jsonPayload,
                    event = "gdpr_privacy_consent_screen_visit"
                )
            analyticsHelper.sendEvent(screenVisitEvent)
        }
    }

    override suspend fun customizeChoices() {
        externalScope.launch {
            val jsonPayload = JsonPayload(
                JSONObject().apply {
                    put("screen_name", "gdpr_consent")
                }.toString()
            )
            val customizeChoicesEvent =
                OcularEvent.SimpleAnalyticsEvent(
                    ocularContext = jsonPayload,
                    event = "gdpr_privacy_personalize"
                )
            analyticsHelper.sendEvent(customizeChoicesEvent)
        }
    }
}
