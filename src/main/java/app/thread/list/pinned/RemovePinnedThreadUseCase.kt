/*
 * Declares a use case that takes a Long id and returns Unit or ApiError.
 */
package app.thread.list.pinned

import app.error2.ApiError
import app.usecase.UseCase

typealias RemovePinnedThreadUseCase = UseCase<Long, Unit, ApiError>
