/*
 * Contract that the sponsored use cases call: an update keyed by item id, thread id and optional
 * UTM; a delete keyed by criteria; and a Flow of item-list results per criteria. Every operation
 * suspends and reports failure as ApiError.
 */
package app.thread.list.sponsored

import app.domain.model.Criteria2
import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface SponsoredItemRepository {

  suspend fun updateSponsoredThread(
    sponsoredItemId: String,
    threadId: Long,
    threadUtm: String?
  ): Result<Unit, ApiError>

  suspend fun deleteSponsoredThread(criteria: Criteria2): Result<Unit, ApiError>

  suspend fun getSponsoredItemList(criteria: Criteria2): Flow<Result<List<SponsoredItem>, ApiError>>
}
