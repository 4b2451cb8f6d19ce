/*
 * Holds the display data for one item as decoded from JSON. It covers phone and tablet image URLs,
 * colours, a title, a countdown value, a frequency, ad settings and a nested destination.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.adapter.RawJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so any key may be absent or null. custom_targeting_values carries
 * the RawJson qualifier, so Moshi decodes it with the adapter that qualifier selects, not the
 * plain String one.
 */
@JsonClass(generateAdapter = true)
data class DisplayInformationApiRepresentation(
        @Json(name = "background_image_smartphone_url") val backgroundImageSmartphoneUrl: String?,
        @Json(name = "background_image_tablet_url") val backgroundImageTabletUrl: String?,
        @Json(name = "foreground_image_smartphone_url") val foregroundImageSmartphoneUrl: String?,
        @Json(name = "foreground_image_tablet_url") val foregroundImageTabletUrl: String?,
        @Json(name = "icon_url") val iconUrl: String?,
        @Json(name = "background_color") val backgroundColor: String?,
        @Json(name = "title") val title: String?,
        @Json(name = "title_color") val titleColor: String?,
        @Json(name = "countdown_date") val countdownDate: Long?,
        @Json(name = "frequency") val frequency: Int?,
        @Json(name = "ad_unit_id") val adUnitId: String?,
        @Json(name = "native_ad_format_id") val nativeAdFormatId: String?,
        @RawJson @Json(name = "custom_targeting_values") val customTargetingValues: String?,
        @Json(name = "information_button_destination") val informationButtonDestination: DestinationApiRepresentation?
)
