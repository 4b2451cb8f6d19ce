/*
 * Defines the JSON shape of thread-list search criteria and converts to and from it. Every field
 * is nullable and defaults to null, so any subset of keys parses. toApiRepresentation turns a
 * domain Criteria2 into this form: tab and whereabouts become their string keys, and location ids
 * become one comma-joined string. toData reverses this into the data-layer Criteria. It looks up
 * keys again and splits the id string on the same separator.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.data.model.Criteria as CriteriaData
import app.domain.model.Criteria2
import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts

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

/**
 * Enum-like values are reduced to their key, and null stays null, so absent criteria are omitted
 * from meaning. For example, location ids 3 and 7 become the string "3,7".
 */
fun Criteria2.toApiRepresentation() = CriteriaApiRepresentation(
        query = query,
        tab = tab?.key,
        groupId = groupId,
        merchantId = merchantId,
        eventId = eventId,
        userId = userId,
        onlyDiscussions = onlyDiscussions,
        onlyFeedback = onlyFeedback,
        onlyVouchers = onlyVouchers,
        onlyNonExpired = onlyNonExpired,
        onlyOnline = onlyOnline,
        locationIds = locationIds?.joinToString(SEPARATOR_LOCATION_IDS),
        showClearance = showClearance,
        minPrice = minPrice,
        maxPrice = maxPrice,
        whereabouts = whereabouts?.key
)

/**
 * The result is the data-layer Criteria, not Criteria2. Split ids become a set of strings, so
 * "3,7,3" yields {"3", "7"}. A whereabouts key is passed to fromKey only after it is found among
 * the known keys.
 */
fun CriteriaApiRepresentation.toData() = CriteriaData(
        query = query,
        tab = tab?.let { ThreadListTab.fromKey(it) },
        groupId = groupId,
        merchantId = merchantId,
        eventId = eventId,
        userId = userId,
        onlyDiscussions = onlyDiscussions,
        onlyFeedback = onlyFeedback,
        onlyVouchers = onlyVouchers,
        onlyNonExpired = onlyNonExpired,
        onlyOnline = onlyOnline,
        locationIds = locationIds?.split(SEPARATOR_LOCATION_IDS)?.toSet(),
        showClearance = showClearance,
        minPrice = minPrice,
        maxPrice = maxPrice,
        // Unknown whereabouts keys map to null instead of failing the lookup
        whereabouts = whereabouts?.takeIf { it in ThreadListWhereabouts.values().map { whereabouts -> whereabouts.key } }
                ?.let { ThreadListWhereabouts.fromKey(it) }

)

/**
 * Used both to join and to split, so both directions must agree on it.
 */
private const val SEPARATOR_LOCATION_IDS = ","
