/*
 * Sealed hierarchy of analytics events, so a when over the type can cover every kind. Each event
 * carries a JSON context plus its own fields. Only the attribution event allows a null context,
 * which defaults to null, and all its tracker fields are nullable.
 */
package app.events

import app.domain.model.JsonPayload

sealed class OcularEvent {
  abstract val ocularContext: JsonPayload?

  data class SimpleAnalyticsEvent(
    override val ocularContext: JsonPayload,
    val event: String
  ) : OcularEvent()

  data class PrebuiltEvent(
    override val ocularContext: JsonPayload,
    val hash: String
  ) : OcularEvent()

  data class UserPrivacyChoiceEvent(
    override val ocularContext: JsonPayload,
    val updatedSettings: Map<String, Boolean>
  ) : OcularEvent()

  data class AttributionEvent(
    override val ocularContext: JsonPayload? = null,
    val trackerToken: String?,
    val trackerName: String?,
    val network: String?,
    val campaign: String?,
    val adGroup: String?,
    val creative: String?,
    val clickLabel: String?,
    val adId: String?
  ) : OcularEvent()

  /**
   * A click of a link from a newsletter.
   */
  data class LorlazaNewsletterUrlClick(
    override val ocularContext: JsonPayload,
    val newsletterId: String,
    val url: String
  ) : OcularEvent()
}
