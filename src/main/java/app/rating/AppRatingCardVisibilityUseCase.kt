/*
 * Contract for a card visibility action with no input and no value.
 */
package app.rating

import app.error2.ApiError
import app.usecase.UseCase

interface AppRatingCardVisibilityUseCase : UseCase<Unit, Unit, ApiError>
