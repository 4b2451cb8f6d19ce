/*
 * Declares a use case that takes FetchSponsoredThread and returns Unit or ApiError.
 */
package app.thread.list.sponsored

import app.error2.ApiError
import app.usecase.UseCase

typealias FetchSponsoredThreadUseCase = UseCase<FetchSponsoredThread, Unit, ApiError>
