/*
 * Declares log-out as a use case that takes and returns Unit and fails with ApiError.
 */
package identification

import app.error2.ApiError
import app.usecase.UseCase

interface LogOutStep : UseCase<Unit, Unit, ApiError>
