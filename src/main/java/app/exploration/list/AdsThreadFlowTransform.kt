/*
 * Turns each emission of a thread-list flow into exploration-list items with ad entries mixed in
 * at intervals set by the ad configuration, while failures and the loading state pass through
 * unchanged.
 */
package app.exploration.list

import ads.config.AdItem
import ads.config.AdsConfiguration.AdsInListConfiguration
import app.domain.threadlist.ThreadListItem
import app.error2.ApiError
import app.result.Failure
import app.result.Loadable
import app.result.Result
import app.result.Success
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Loadable<Result<List<ExplorationListItem>, ApiError>>>.addAdsToThreadFlow(
    upstream: Flow<Loadable<Result<List<ThreadListItem.SortedThread>, ApiError>>>,
    adConfig: AdsInListConfiguration
) {
    upstream.collect { loadable ->
        val newData = when (val data = loadable.data) {
            is Success -> {
                val items = data.value
                val newList = items
                    .map { it.toListItem() }
                    .toMutableList()
                // Walking backwards keeps each insert index equal to the thread's original
                // position, so 5 threads with frequency 2 give Ad, T0, T1, Ad, T2, T3, Ad, T4. A
                // frequency of zero throws on the modulo.
                for (i in items.size - 1 downTo 0) {
                    if (i % adConfig.adsFrequency == 0) {
                        newList.add(i, ExplorationListItem.ExplorationAdItem(AdItem(i.toString(), adConfig.arePersonalisedAdsEnabled)))
                    }
                }
                Success(newList)
            }
            is Failure -> data
        }

        emit(Loadable(newData, loadable.state))
    }
}
