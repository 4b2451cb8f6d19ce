/*
 * Reads and writes one integer that decides a card's visibility, with ApiError on failure.
 */
package app.data.eventcache

import app.error2.ApiError
import app.result.Result

// MARK: - AnalyticsEventCacheStore
interface AnalyticsEventCacheStore {
    suspend fun getCardVisibilityDefiningValue(): Result<Int, ApiError>
    suspend fun setCardVisibilityDefiningValue(count: Int): Result<Unit, ApiError>
}
