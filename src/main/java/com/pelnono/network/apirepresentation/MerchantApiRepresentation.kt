/*
 * Describes the merchant JSON object sent by the server and maps its snake_case keys to Kotlin
 * properties. The id, name, headerDescription and urlName fields are required, while all six URL
 * fields may be null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi parses this class through MerchantApiRepresentationJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class MerchantApiRepresentation constructor(
    @Json(name = "merchant_id") val id: Long,
    @Json(name = "name") val name: String,
    @Json(name = "header_description") val headerDescription: String,
    @Json(name = "url_name") val urlName: String,
    @Json(name = "pepper_url") val pepperUrl: String?,
    @Json(name = "merchant_external_url") val externalUrl: String?,
    @Json(name = "icon_list_url") val iconListUrl: String?,
    @Json(name = "icon_detail_url") val iconDetailUrl: String?,
    @Json(name = "hero_banner_smartphone_url") val heroBannerSmartphoneUrl: String?,
    @Json(name = "hero_banner_tablet_url") val heroBannerTabletUrl: String?
)
