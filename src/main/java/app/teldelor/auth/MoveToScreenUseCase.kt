package app.teldelor.auth

import app.auth.flow.StartAuthenticationProcessParams
import app.auth.flow.ScreenEvent
import app.error2.ApiError
import app.usecase.UseCase

/**
 * Takes StartAuthenticationProcessParams and yields a ScreenEvent, or an ApiError on failure.
 */
interface MoveToScreenUseCase : UseCase<StartAuthenticationProcessParams, ScreenEvent, ApiError>
