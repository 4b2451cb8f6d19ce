/*
 * Holds one locally stored sponsored item; the repository turns each into a domain SponsoredItem,
 * parsing extrasJson as JSON and wrapping any merchant.
 */
package app.sponsored.data

import app.data.model.Destination2
import app.sponsored.remote.dto.InformationThreadItem

class SponsoredItemEntity(
    val id: String,
    val criteriaHash: String,
    val bannerHash: String,
    val index: Int,
    val title: String,
    val informationButtonDestination: Destination2,
    val adUnitId: String,
    val nativeAdFormatId: String,
    val extrasJson: String?,
    val merchantId: Long?,
    val merchant: InformationThreadItem?
)
