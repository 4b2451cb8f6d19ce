package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CriteriaApiRepresentation(
    @Json(name = "query") val query: String? = null,
    @Json(name = "tab") val tab: String? = null,
    @Json(name = "group_id") val groupId: Long? = null,
    @Json(name = "merchant_id") val merchantId: Long? = null,
    @Json(name = "event_id") val eventId: Long? = null,
    @Json(name = "user_id") val userId: Long? = null,
    @Json(name = "only_discussions") val onlyDiscussions: Boolean? = null,
    @Json(name = "only_feedback") val onlyFeedback: Boolean? = null,
    @Json(name = "only_vouchers") val onlyVouchers: Boolean? = null,
    @Json(name = "only_non_expired") val onlyNonExpired: Boolean? = null,
    @Json(name = "only_online") val onlyOnline: Boolean? = null,
    @Json(name = "location_ids") val locationIds: String? = null,
    @Json(name = "show_clearance") val showClearance: Boolean? = null,
    @Json(name = "min_price") val minPrice: Int? = null,
    @Json(name = "max_price") val maxPrice: Int? = null,
    @Json(name = "whereabouts") val whereabouts: String? = null
)
