/*
 * Forwards an Attribution to analytics as an AttributionEvent, copying each of its eight fields
 * one to one.
 */
package app.attribution

import app.analytics.AnalyticsHelper
import app.events.OcularEvent.AttributionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AttributionLoggerImpl(
    val analyticsHelper: AnalyticsHelper,
    val externalScope: CoroutineScope
) : AttributionLogger {
    /**
     * Returns as soon as the send is launched, without waiting for it. The work runs in
     * externalScope, not in the caller's coroutine, so cancelling the caller does not cancel the
     * send.
     */
    override suspend fun logAttribution(attribution: Attribution) {
        externalScope.launch {
            analyticsHelper.sendEvent(
                AttributionEvent(
                    trackerToken = attribution.trackerToken,
                    trackerName = attribution.trackerName,
                    network = attribution.network,
                    campaign = attribution.campaign,
                    adGroup = attribution.adGroup,
                    creative = attribution.creative,
                    clickLabel = attribution.clickLabel,
                    adId = attribution.adId,
                )
            )
        }
    }
}
