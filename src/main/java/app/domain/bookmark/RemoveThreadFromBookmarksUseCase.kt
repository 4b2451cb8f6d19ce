/*
 * Contract for removing a ThreadBookmark, yielding Unit or an ApiError.
 */
package app.domain.bookmark

import app.error2.ApiError
import app.usecase.UseCase

interface RemoveThreadFromBookmarksUseCase : UseCase<ThreadBookmark, Unit, ApiError>
