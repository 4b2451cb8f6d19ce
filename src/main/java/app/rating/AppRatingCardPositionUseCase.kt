/*
 * Contract that maps a Criteria2 to an optional card position or an ApiError.
 */
package app.rating

import app.domain.model.Criteria2
import app.error2.ApiError
import app.usecase.UseCase

interface AppRatingCardPositionUseCase : UseCase<Criteria2, Int?, ApiError>
