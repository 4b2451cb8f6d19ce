package app.common.coroutine

import app.domain.model.Criteria2
import com.pelnono.presentation.model.Criteria

/**
 * The domain criteria as the screens take them: the query is the search filter; the locations and
 * the price range, which no list screen takes, stay behind.
 */
fun toPresentationCriteria(input: Criteria2): Criteria = with(input) {
    Criteria(
        searchFilter = query,
        tab = tab,
        groupId = groupId,
        merchantId = merchantId,
        eventId = eventId,
        userId = userId,
        onlyDiscussions = onlyDiscussions,
        onlyFeedback = onlyFeedback,
        onlyVouchers = onlyVouchers,
        onlyNonExpired = onlyNonExpired,
        onlyOnline = onlyOnline,
        showClearance = showClearance,
        whereabouts = whereabouts
    )
}
