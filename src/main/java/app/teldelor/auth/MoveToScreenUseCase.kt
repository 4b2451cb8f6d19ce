package app.teldelor.auth

import app.auth.flow.MoveToScreenParams
import app.auth.flow.ScreenEvent
import app.error2.ApiError
import app.usecase.UseCase

/**
 * Takes MoveToScreenParams and yields a ScreenEvent, or an ApiError on failure.
 */
interface MoveToScreenUseCase : UseCase<MoveToScreenParams, ScreenEvent, ApiError>
