/*
 * Logs out only when the user is currently authenticated, by delegating to the repository. A
 * failed authentication check is returned as it is, and an unauthenticated user gets success
 * without logOut being called.
 */
package identification

import app.auth.IsUserAuthenticatedUseCase
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success

class LogOutUseCaseImpl(
    private val isUserAuthenticated: IsUserAuthenticatedUseCase,
    private val authenticatedUserRepository: LogOutUseCase
) : LogOutStep {

    override suspend fun invoke(params: Unit): Result<Unit, ApiError> =
        when (val isAuthenticated = isUserAuthenticated(Unit)) {
            is Failure -> isAuthenticated
            is Success -> if (!isAuthenticated.value) {
                Success(Unit) // Already logged out
            } else {
                authenticatedUserRepository.logOut()
            }
        }
}
