/*
 * Records an impression for a sponsored item, using the ad that CustomTemplateAdListener stored in
 * the trafficker's adViewsById.
 */
package app.thread.sponsored

import app.log.logDebug

import kotlinx.coroutines.CoroutineScope


/**
 * Records an impression on the ad loaded for the given sponsored item.
 */
internal class RecordImpressionCoroutine(
    private val trafficker: SponsoredThreadTraffickerImpl,
    private val sponsoredItemId: String
){
    private lateinit var coroutineScope: CoroutineScope

    suspend operator fun invoke(
        coroutineScope: CoroutineScope
    ) {
        this.coroutineScope = coroutineScope

        // The entry exists only after that listener's backend update succeeded. Otherwise the call
        // just logs and records nothing.
        val customTemplateAd = trafficker.adViewsById[sponsoredItemId]
        if (customTemplateAd != null) {
            customTemplateAd.recordImpression()
        } else {
            logDebug(
                "SponsoredThreadTrafficker",
                "recordImpression() unknown sponsoredItemId $sponsoredItemId"
            )
        }
    }
}
