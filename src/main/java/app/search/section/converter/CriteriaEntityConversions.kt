/*
 * Converts search criteria between a destination's exploration definition and a flat criteria row,
 * in both directions. The tab and whereabouts enums are stored by key and read back with fromKey.
 * The set of location ids is stored as one comma-joined string and split again on reading. The row
 * keeps the criteria hash, but toCriteria does not pass it into the Criteria2 it builds.
 */
package app.search.section.converter

import app.data.model.Criteria2
import app.data.model.Destination2
import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts
import app.search.suggestion.model.CriteriaEntity

/**
 * Joins and splits the location ids. For example, ids 12 and 34 are stored as "12,34" and read
 * back as the set {"12", "34"}.
 */
private const val LOCATION_IDS_SEPARATOR = ","

/** The criteria of the destination's exploration definition as a criteria row; null when it has none. */
fun Destination2.toCriteriaEntity(): CriteriaEntity? = destinationInformation?.explorationDefinition?.criteria?.let {
    // Only reached when the destination information, its exploration definition and its criteria
    // are all non-null; if any of them is null, the function returns null.
    CriteriaEntity(
        hash = it.hash, query = it.query, tab = it.tab?.key, groupId = it.groupId, merchantId = it.merchantId,
        eventId = it.eventId, userId = it.userId, onlyDiscussions = it.onlyDiscussions, onlyFeedback = it.onlyFeedback,
        onlyVouchers = it.onlyVouchers, onlyNonExpired = it.onlyNonExpired, onlyOnline = it.onlyOnline,
        locationIds = it.locationIds?.joinToString(LOCATION_IDS_SEPARATOR), showClearance = it.showClearance,
        minPrice = it.minPrice, maxPrice = it.maxPrice, whereabouts = it.whereabouts?.key
    )
}

/** The criteria that a criteria row stores. */
fun CriteriaEntity.toCriteria() = Criteria2(
    query = query, tab = tab?.let { ThreadListTab.fromKey(it) }, groupId = groupId, merchantId = merchantId,
    eventId = eventId, userId = userId, onlyDiscussions = onlyDiscussions, onlyFeedback = onlyFeedback,
    onlyVouchers = onlyVouchers, onlyNonExpired = onlyNonExpired, onlyOnline = onlyOnline,
    locationIds = locationIds?.split(LOCATION_IDS_SEPARATOR)?.toSet(), showClearance = showClearance,
    minPrice = minPrice, maxPrice = maxPrice, whereabouts = whereabouts?.let { ThreadListWhereabouts.fromKey(it) }
)
