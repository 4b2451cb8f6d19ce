package app.listbanner.domain

import app.domain.model.Criteria2
import app.error2.ApiError
import app.usecase.FlowUseCase

/**
 * Use case returning a list of [ListBanner] depending on the criteria
 */
interface ListBannerListUseCase : FlowUseCase<Criteria2, List<ListBanner>, ApiError>
