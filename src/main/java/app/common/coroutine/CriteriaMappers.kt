package app.common.coroutine

/** The data layer's criteria as the domain's, field by field. */
fun app.data.model.Criteria.toDomainCriteria(): app.domain.model.Criteria = app.domain.model.Criteria(
    query, tab, groupId, merchantId, eventId, userId, onlyDiscussions, onlyFeedback, onlyVouchers,
    onlyNonExpired, onlyOnline, locationIds, showClearance, minPrice, maxPrice, whereabouts
)

/** The domain's criteria as the presentation's, field by field (app.mapper.CriteriaMapperImpl). */
fun toPresentationCriteria(criteria: app.domain.model.Criteria): com.pelnono.presentation.model.Criteria =
    com.pelnono.presentation.model.Criteria(
        searchFilter = criteria.query, tab = criteria.tab, groupId = criteria.groupId,
        merchantId = criteria.merchantId, eventId = criteria.eventId, userId = criteria.userId,
        onlyDiscussions = criteria.onlyDiscussions, onlyFeedback = criteria.onlyFeedback,
        onlyVouchers = criteria.onlyVouchers, onlyNonExpired = criteria.onlyNonExpired,
        onlyOnline = criteria.onlyOnline, showClearance = criteria.showClearance,
        whereabouts = criteria.whereabouts
    )
