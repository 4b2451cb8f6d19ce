/*
 * Declares a use case that takes Criteria2 and returns Unit or ApiError.
 */
package app.thread.list.sponsored

import app.domain.model.Criteria2
import app.error2.ApiError
import app.usecase.UseCase

typealias DeleteSponsoredThreadListUseCase = UseCase<Criteria2, Unit, ApiError>
