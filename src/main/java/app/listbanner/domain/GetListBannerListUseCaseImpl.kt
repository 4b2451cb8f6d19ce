/*
 * Loads list banners by running the criteria through the preprocessor, then returning the
 * repository's flow unchanged.
 */
package app.listbanner.domain

import app.domain.model.Criteria2
import app.domain.threadlist.CriteriaPreprocessor
import app.error2.ApiError
import app.result.Result
import kotlinx.coroutines.flow.Flow

class GetListBannerListUseCaseImpl(
    private val criteriaPreprocessor: CriteriaPreprocessor,
    private val listBannerRepository: ListBannerRepository
) : ListBannerListUseCase {

    override suspend fun invoke(params: Criteria2): Flow<Result<List<ListBanner>, ApiError>> {
        // Only the preprocessed criteria reach the repository; the original params are not used
        // after this.
        val preprocessedCriteria = criteriaPreprocessor(params)

        return listBannerRepository.getListBannerList(preprocessedCriteria)
    }
}
