/*
 * Turns each list of sponsored threads emitted upstream into a map from item to the destination
 * aggregate of its banner, read through BannerDao.findBanner. Nothing is cached: every collect
 * subscribes upstream afresh. Every emission runs one lookup per item on the collecting
 * coroutine's context, so the caller chooses the dispatcher.
 */
package app.data.dao

import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.ThreadFromCriteriaSponsoredThread
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CriteriaSponsoredThreadMapFlow(
    private val flow: Flow<List<ThreadFromCriteriaSponsoredThread>>,
    private val destinationDao: BannerDao
): Flow<Map<ThreadFromCriteriaSponsoredThread, DestinationEntityAndChildren?>> {
    override suspend fun collect(collector: FlowCollector<Map<ThreadFromCriteriaSponsoredThread, DestinationEntityAndChildren?>>) {
        this.flow.collect(CriteriaSponsoredThreadMapCollector(collector, this))
    }

    private class CriteriaSponsoredThreadMapCollector(
        private val collector: FlowCollector<Map<ThreadFromCriteriaSponsoredThread, DestinationEntityAndChildren?>>,
        private val mapFlow: CriteriaSponsoredThreadMapFlow
    ): FlowCollector<List<ThreadFromCriteriaSponsoredThread>> {
        /**
         * The bannerHash is passed to findBanner as it is. An item whose banner has no row maps to
         * null. Equal items collapse into one key, and insertion order follows the upstream list.
         */
        override suspend fun emit(value: List<ThreadFromCriteriaSponsoredThread>) {
            val map = mutableMapOf<ThreadFromCriteriaSponsoredThread, DestinationEntityAndChildren?>()
            value.forEach { threadBannerList ->
                map[threadBannerList] = this.mapFlow.destinationDao.findBanner(threadBannerList.criteria.bannerHash)
            }
            this.collector.emit(map)
        }

    }
}
