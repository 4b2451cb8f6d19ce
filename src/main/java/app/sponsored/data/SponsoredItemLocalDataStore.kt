/*
 * Declares the local store the sponsored-item repository delegates to: two suspending writes
 * returning Result, and a read that streams Result-wrapped entity lists for a Criteria2 as a Flow.
 */
package app.sponsored.data

import app.domain.model.Criteria2
import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface SponsoredItemLocalDataStore {
    suspend fun addSponsoredItem(
        id: String,
        timestampMillis: Long,
        criteriaHash: String?
    ): Result<Unit, ApiError>

    suspend fun saveSponsoredItems(
        criteria: Criteria2
    ): Result<Unit, ApiError>

    suspend fun getSponsoredItemList(
        criteria: Criteria2
    ): Flow<Result<List<SponsoredItemEntity>, ApiError>>
}
