package com.pelnono.network.apirepresentation

import app.domain.data.filter.CriteriaData
import app.domain.model.filter.Criteria2
import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts

/**
 * Location ids travel as one string joined with ",", so ids {3, 7} become "3,7"; toData splits it
 * back.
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
 * Location ids come back as a set of strings, so order and duplicates are not kept.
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
 * Both directions must use this separator, or toData cannot split what toApiRepresentation joined.
 */
private const val SEPARATOR_LOCATION_IDS = ","
