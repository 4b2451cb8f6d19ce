package app.data.eventcache

import app.domain.ApiError
import app.result.Result

// MARK: - AnalyticsEventCacheStore
interface AnalyticsEventCacheStore {
    /**
     * Errors surface as ApiError, and the cache repository passes them through unchanged.
     */
    suspend fun getEventCount(): Result<Int, ApiError>
    suspend fun fetchEvents(batchSize: Int): Result<Unit, ApiError>
}
