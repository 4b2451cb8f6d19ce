package app.listbanner.domain

import app.domain.model.Criteria2
import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * getListBannerList yields a stream of results, while getListBanner is a single suspend call
 * carrying no payload on success.
 */
interface ListBannerRepository {

    /**
     * Returns an async list of list banners for the given criteria.
     * Also provides an error when there is an issue during processing.
     */
    suspend fun getListBannerList(criteria: Criteria2): Flow<Result<List<ListBanner>, ApiError>>

    /**
     * Looks up the list banner with the given hash.
     *
     * @param hash the hash of the list banner
     */
    suspend fun getListBanner(hash: String): Result<Unit, ApiError>

}
