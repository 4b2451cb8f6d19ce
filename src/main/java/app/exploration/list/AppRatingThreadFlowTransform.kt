/*
 * Inserts one app-rating onboarding card into each successful exploration-list emission at a fixed
 * index, and forwards failures and the load state as they are.
 */
package app.exploration.list

import app.error2.ApiError
import app.result.Failure
import app.result.Loadable
import app.result.Result
import app.result.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Loadable<Result<List<ExplorationListItem>, ApiError>>>.addAppRatingCardToThreadFlow(
    upstream: Flow<Loadable<Result<List<ExplorationListItem>, ApiError>>>,
    position: Int
) {
    upstream.collect { loadable ->
        val newData = when (val data = loadable.data) {
            is Success -> {
                val newList = data.value.toMutableList()
                val size = newList.size
                // The card goes in only when an item already sits at that index, so 3 items with
                // position 3 stay unchanged. A negative position passes this check and makes add
                // throw.
                if (size > position) {
                    newList.add(position, ExplorationListItem.ExplorationOnboardingCard(OnboardingCard(OnboardingCard.CardType.APP_RATING)))
                }
                Success(newList)
            }
            is Failure -> data
        }

        emit(Loadable(newData, loadable.state))
    }
}
