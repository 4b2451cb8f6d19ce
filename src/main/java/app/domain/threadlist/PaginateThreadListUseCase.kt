package app.domain.threadlist

import app.domain.model.Criteria2
import app.domain.model.PagingParametersWrapper
import app.error2.ApiError
import app.usecase.UseCase

/**
 * Evaluates if the subsequent page of the thread list can be loaded.
 */
interface PaginateThreadListUseCase : UseCase<PagingParametersWrapper<Criteria2>, Boolean, ApiError>
