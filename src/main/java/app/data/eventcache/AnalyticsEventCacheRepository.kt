package app.data.eventcache

import app.domain.ApiError
import app.rating.CardVisibilityRepository
import app.result.Result

// MARK: - AnalyticsEventCacheRepository
class AnalyticsEventCacheRepository(
    private val store: AnalyticsEventCacheStore
) : CardVisibilityRepository {

    /**
     * Card position is the store's event count, and card visibility fetches events with the given
     * batch size.
     */
    override suspend fun fetchCardPosition():
            Result<Int, ApiError> =
        store.getEventCount()

    override suspend fun fetchCardVisibility(batchSize: Int):
            Result<Unit, ApiError> =
        store.fetchEvents(batchSize)
}
