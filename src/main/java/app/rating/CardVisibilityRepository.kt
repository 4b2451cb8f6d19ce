/*
 * Source of the rating card position and of card visibility results, failing with ApiError.
 */
package app.rating

import app.error2.ApiError
import app.result.Result

interface CardVisibilityRepository {
    suspend fun fetchCardPosition(): Result<Int, ApiError>
    suspend fun fetchCardVisibility(position: Int, ): Result<Unit, ApiError>
}
