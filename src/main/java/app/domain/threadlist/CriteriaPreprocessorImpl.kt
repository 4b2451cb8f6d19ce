/*
 * Builds the criteria for a list fetch from repository flags and a feature flag, on the Default
 * dispatcher. Query, ids, prices and whereabouts are copied from the input, while onlyNonExpired,
 * onlyOnline, locationIds and showClearance are replaced by values derived from the flags.
 */
package app.domain.threadlist

import app.domain.model.Criteria2
import app.domain.model.ThreadListWhereabouts as Whereabouts
import app.result.Success
import app.toggle.FeatureFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CriteriaPreprocessorImpl(
    private val threadListRepository: ThreadListRepository,
    private val countryConfigurationStore: FeatureFlag
) : CriteriaPreprocessor {

    /**
     * Each call reads the repository again, and the class keeps no state between calls.
     */
    override suspend fun preprocess(criteria: Criteria2): Criteria2 = withContext(Dispatchers.Default) {
        // Missing flags fall back to true
        val refreshable = (threadListRepository.getIsRefreshing() as? Success)?.value ?: true
        val filterApplied = (threadListRepository.isFilterApplied() as? Success)?.value ?: true
        // Used inverted for onlyOnline, so an enabled or unreadable sorting flag gives onlyOnline
        // false.
        val sortingEnabled = (threadListRepository.isSortingEnabled() as? Success)?.value ?: true
        // No fallback here: a failed read gives null locationIds, and the input's own locationIds
        // are never carried over.
        val filterSelectionKeys = (threadListRepository.getSelectedFilterKeys() as? Success)?.value

        // Only the listed lists set onlyNonExpired, all others get null; DISCUSSIONS follows the
        // filter flag, the rest follow refreshing.
        val onlyNonExpired: Boolean? = when (criteria.whereabouts) {
            // For example, refreshing true, or an unreadable refresh flag, gives onlyNonExpired
            // false.
            Whereabouts.DEALS -> refreshable.not()

            Whereabouts.DISCUSSIONS -> filterApplied.not()

            Whereabouts.SEARCH,
            Whereabouts.GROUP,
            Whereabouts.MERCHANT,
            Whereabouts.EVENT -> refreshable.not()

            else -> null
        }

        // takeIf keeps only true, so showClearance is true or null, never false.
        Criteria2(
            criteria.query, criteria.tab, criteria.groupId, criteria.merchantId, criteria.eventId,
            criteria.userId, criteria.onlyDiscussions, criteria.onlyFeedback, criteria.onlyVouchers,
            onlyNonExpired = onlyNonExpired,
            onlyOnline = sortingEnabled.not(),
            locationIds = filterSelectionKeys,
            showClearance = countryConfigurationStore.isEnabled().takeIf { it },
            minPrice = criteria.minPrice, maxPrice = criteria.maxPrice, whereabouts = criteria.whereabouts
        )
    }
}
