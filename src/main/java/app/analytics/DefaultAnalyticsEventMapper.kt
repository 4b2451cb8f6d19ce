/*
 * Converts each OcularEvent subtype into the flat string-keyed map that AnalyticsHelper packs into
 * work data. Every branch starts with an "event" name or a hash, adds its own fields, and then the
 * shared ocular context is added last.
 */
package app.analytics

import app.common.coroutine.CoroutineUtils
import app.events.OcularEvent
import app.events.OcularEvent.AttributionEvent
import app.events.OcularEvent.LorlazaNewsletterUrlClick as NewsletterUrlClick
import app.events.OcularEvent.PrebuiltEvent
import app.events.OcularEvent.SimpleAnalyticsEvent
import app.events.OcularEvent.UserPrivacyChoiceEvent
import org.json.JSONObject

class DefaultAnalyticsEventMapper : AnalyticsEventMapper {
    override fun apply(input: OcularEvent): Map<String, Any?> {
        // The when is an expression, so it must cover every OcularEvent subtype. A new subtype
        // will not compile until it gets a branch here.
        val params: MutableMap<String, Any?> = when (input) {
            is PrebuiltEvent           -> CoroutineUtils.mapOfPairs("ocular_event_hash" to input.hash)
            is SimpleAnalyticsEvent   -> CoroutineUtils.mapOfPairs("event" to input.event)
            is NewsletterUrlClick -> CoroutineUtils.mapOfPairs(
                "event" to NEWSLETTER_URL_CLICK_EVENT,
                "newsletter_id" to input.newsletterId,
                "url" to input.url
            )


            // GDPR RELATED EVENTS
            is UserPrivacyChoiceEvent -> CoroutineUtils.mapOfPairs(
                "event" to GDPR_UPDATE_EVENT,
                "privacy_setting_changes" to JSONObject(input.updatedSettings).toString()
            )

            // ATTRIBUTION EVENT
            is AttributionEvent -> CoroutineUtils.mapOfPairs(
                "event" to AttributionUpdateEventName
            ).apply {
                // Each attribution field is passed through putNullable; how a null value is
                // treated is left to that helper.
                CoroutineUtils.putNullable(this, TrackerTokenName, input.trackerToken)
                CoroutineUtils.putNullable(this, TrackerName, input.trackerName)
                CoroutineUtils.putNullable(this, NetworkName, input.network)
                CoroutineUtils.putNullable(this, CampaignName, input.campaign)
                CoroutineUtils.putNullable(this, AdGroupName, input.adGroup)
                CoroutineUtils.putNullable(this, CreativeName, input.creative)
                CoroutineUtils.putNullable(this, ClickLabelName, input.clickLabel)
                CoroutineUtils.putNullable(this, AdIdName, input.adId)
            }
        }.also {
            // This runs after any branch, so every event type can carry the ocular_context entry
            // when one is present.
            CoroutineUtils.putNullable(
                it,
                OCULAR_CONTEXT_NAME,
                input.ocularContext?.json
            )
        }

        return params
    }

    /**
     * These are the key names and event names that make up the parameter map sent for
     * transmission.
     */
    companion object {

        const val OCULAR_CONTEXT_NAME = "ocular_context"

        const val NEWSLETTER_URL_CLICK_EVENT = "lorlaza_newsletter_url_click"

        const val GDPR_UPDATE_EVENT = "gdpr_privacy_consent_personalization_update"

        const val AttributionUpdateEventName = "mobile_apps_adjust_attribution_changed"

        const val TrackerTokenName = "tracker_token"

        const val TrackerName = "tracker_name"

        const val NetworkName = "network"

        const val CampaignName = "campaign"

        const val AdGroupName = "ad_group"

        const val CreativeName = "creative"

        const val ClickLabelName = "click_label"

        const val AdIdName = "adid"

    }
}
