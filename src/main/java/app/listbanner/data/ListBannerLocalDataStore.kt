/*
 * Supplies the list banners matching a criteria as a flow of results, and hides a single banner by
 * its hash.
 */
package app.listbanner.data

import app.domain.model.Criteria2
import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

interface ListBannerLocalDataStore {

    suspend fun observeListBanners(criteria: Criteria2): Flow<Result<List<ListBanner>, ApiError>>

    suspend fun hideBanner(hash: String): Result<Unit, ApiError>
}
