package app.common.coroutine

/** The data layer's criteria as the domain's, field by field. */
fun app.data.model.Criteria.toDomainCriteria(): app.domain.model.Criteria = app.domain.model.Criteria(
    query, tab, groupId, merchantId, eventId, userId, onlyDiscussions, onlyFeedback, onlyVouchers,
    onlyNonExpired, onlyOnline, locationIds, showClearance, minPrice, maxPrice, whereabouts
)

