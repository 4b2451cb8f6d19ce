/*
 * Declares the use case contract that turns MoveToAdditionalScreenParams into a ScreenEvent or an
 * ApiError.
 */
package app.teldelor.auth

import app.auth.flow.MoveToAdditionalScreenParams
import app.auth.flow.ScreenEvent
import app.error2.ApiError
import app.usecase.UseCase

interface MoveToAdditionalScreenUseCase : UseCase<MoveToAdditionalScreenParams, ScreenEvent, ApiError>
