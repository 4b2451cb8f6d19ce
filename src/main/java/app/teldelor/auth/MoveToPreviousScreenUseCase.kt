/*
 * Declares the use case contract that maps MoveToPreviousScreenParams to a ScreenEvent or an
 * ApiError.
 */
package app.teldelor.auth

import app.auth.flow.MoveToPreviousScreenParams
import app.auth.flow.ScreenEvent
import app.error2.ApiError
import app.usecase.UseCase

interface MoveToPreviousScreenUseCase : UseCase<MoveToPreviousScreenParams, ScreenEvent, ApiError>
