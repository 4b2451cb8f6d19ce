package app.domain.threadlist

import app.domain.model.Criteria2
import app.domain.model.Whereabouts
import app.toggle.FeatureFlag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CriteriaPreprocessorImpl(
    private val threadListRepository: ThreadListRepository,
    private val countryConfigurationStore: FeatureFlag
) : CriteriaPreprocessor {

    override suspend fun preprocess(criteria: Criteria2): Criteria2 = withContext(Dispatchers.Default) {
        // Missing flags fall back to true
        val refreshable = threadListRepository.isRefreshing() ?: true
        val filterApplied = threadListRepository.isFilterApplied() ?: true
        val sortingEnabled = threadListRepository.isSortingEnabled() ?: true
        val filterSelectionKeys = threadListRepository.getSelectedFilterKeys()

        // Only the listed locations set onlyNonExpired, all others get null; RECOMMENDED_FOR_SALE
        // follows the filter flag, the rest follow refreshing.
        val onlyNonExpired: Boolean? = when (criteria.whereabouts) {
            Whereabouts.VOUCHERS_NEARBY -> refreshable.not()

            Whereabouts.RECOMMENDED_FOR_SALE -> filterApplied.not()

            Whereabouts.FOR_SALE_NEARBY,
            Whereabouts.RECOMMENDED_ALL,
            Whereabouts.HOT_BY_DISTANCE,
            Whereabouts.NEAR_AND_ENDING_SOON -> refreshable.not()

            else -> null
        }

        // takeIf keeps only true, so shouldFilterClearedThreads is true or null, never false.
        criteria.copy(
            onlyNonExpired = onlyNonExpired,
            skipInternalSorting = sortingEnabled.not(),
            filterSelectionKeys = filterSelectionKeys,
            shouldFilterClearedThreads = countryConfigurationStore.isEnabled().takeIf { it }
        )
    }
}
