/*
 * Declares a use case that takes UpdateSponsoredThread and returns Unit or ApiError.
 */
package app.thread.list.sponsored

import app.error2.ApiError
import app.usecase.UseCase

typealias UpdateSponsoredThreadUseCase = UseCase<UpdateSponsoredThread, Unit, ApiError>
