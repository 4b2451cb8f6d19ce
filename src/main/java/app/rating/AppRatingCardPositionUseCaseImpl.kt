/*
 * Places the app rating card in a thread list only when the configured position is 0 and the
 * requested tab matches the currently selected main tab. An error from fetchCardPosition passes
 * through map unchanged.
 */
package app.rating

import app.common.coroutine.valueOrDefault
import app.domain.model.Criteria2
import app.domain.model.ThreadListTab as Tab
import app.domain.model.ThreadListTab.*
import app.domain.threadlist.MainTabPosition
import app.domain.threadlist.ThreadListRepository
import app.result.map

class AppRatingCardPositionUseCaseImpl(
    private val cardVisibilityConfigurationRepository: CardVisibilityRepository,
    private val threadListRepository: ThreadListRepository
) : AppRatingCardPositionUseCase {
    override suspend fun invoke(params: Criteria2) = cardVisibilityConfigurationRepository.fetchCardPosition().map { position ->
        val tabSelected = threadListRepository.getMainTabPosition().valueOrDefault(null)
        when {
            // Example: a position of 0 with tab HOT while HOT is selected gives 30, and a position
            // of 1 gives null.
            position == 0 && params.tab.isTab(tabSelected) -> 30
            else -> null
        }
    }

    /**
     * The temperature tab and the four hottest tabs all match TEMPERATURE, and a null or other tab
     * matches nothing.
     */
    private fun Tab?.isTab(tabSelected: MainTabPosition?) = when (this) {
        DISCUSSED -> tabSelected == MainTabPosition.DISCUSSED
        HOT -> tabSelected == MainTabPosition.HOT
        TEMPERATURE, HOTTEST_DAY, HOTTEST_WEEK, HOTTEST_MONTH, HOTTEST_OVERALL -> tabSelected == MainTabPosition.TEMPERATURE
        NEW -> tabSelected == MainTabPosition.NEW
        FEATURED -> tabSelected == MainTabPosition.FEATURED
        else -> false
    }

    companion object
}
