package app.listbanner.domain

import app.error2.ApiError
import app.result.Result

/**
 * Looks up the list banner with the given hash through the repository.
 */
class ListBannerLookupUseCaseImpl(
    private val listBannerRepository: ListBannerRepository
) : ListBannerLookupUseCase {

    override suspend fun invoke(params: String): Result<Unit, ApiError> {
        // The repository result is returned unchanged; no error mapping or retry happens here.
        return listBannerRepository.getListBanner(params)
    }
}
