/*
 * Declares the use case contract that maps MoveToNextScreenParams to a ScreenEvent or an ApiError.
 */
package app.teldelor.auth

import app.auth.flow.MoveToNextScreenParams
import app.auth.flow.ScreenEvent
import app.error2.ApiError
import app.usecase.UseCase

interface MoveToNextScreenUseCase : UseCase<MoveToNextScreenParams, ScreenEvent, ApiError>
