package app.data.eventcache

import app.error2.ApiError
import app.rating.CardVisibilityRepository
import app.result.Result

// MARK: - AnalyticsEventCacheRepository
class AnalyticsEventCacheRepository(
    private val store: AnalyticsEventCacheStore
) : CardVisibilityRepository {

    /**
     * Card position is the stored value that decides the card's visibility, and card visibility
     * stores a new one.
     */
    override suspend fun fetchCardPosition():
            Result<Int, ApiError> =
        store.getCardVisibilityDefiningValue()

    override suspend fun fetchCardVisibility(batchSize: Int):
            Result<Unit, ApiError> =
        store.setCardVisibilityDefiningValue(batchSize)
}
