/*
 * Contract for checking whether a user is authenticated, taking no input.
 */
package app.auth

import app.error2.ApiError
import app.usecase.UseCase

interface IsUserAuthenticatedUseCase : UseCase<Unit, Boolean, ApiError>
