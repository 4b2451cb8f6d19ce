/*
 * Immutable data class describing one banner's content and ad settings, with URLs split by
 * smartphone and tablet and colors held as Ints. Only hash and displayType are non-nullable; every
 * other field may be null.
 */
package app.search.suggestion.model

import app.listbanner.domain.ListBanner

public data class BannerEntity(
    val hash: String,
    val destinationHash: String?,
    val displayType: ListBanner.DisplayType,
    val backgroundImageSmartphoneUrl: String?,
    val backgroundImageTabletUrl: String?,
    val foregroundImageSmartphoneUrl: String?,
    val foregroundImageTabletUrl: String?,
    val iconUrl: String?,
    val backgroundColor: Int?,
    val title: String?,
    val titleColor: Int?,
    val countdownDate: Long?,
    val frequency: Int?,
    val adUnitId: String?,
    val nativeAdFormatId: String?,
    val customTargetingValues: String?,
    val informationButtonDestinationHash: String?,
)
