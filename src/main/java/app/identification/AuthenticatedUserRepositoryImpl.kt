/*
 * Acts as the LogOutUseCase by combining the remote and local user stores. Logging out clears the
 * remote side first and touches local state only after that succeeds. Authentication checks and
 * user saving go to the local store alone.
 */
package app.identification

import app.domain.model.User
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success
import identification.LogOutUseCase

internal class AuthenticatedUserRepositoryImpl(
    private val authenticatedUserRemoteStore: AuthenticatedUserRemoteStore,
    private val authenticatedUserLocalStore: AuthenticatedUserLocalStore
) : LogOutUseCase {

    override suspend fun logOut(): Result<Unit, ApiError> {
        // If the remote delete fails, its error is returned and the local copy is left in place,
        // so a failed logout still reads as authenticated locally.
        return when (val result = authenticatedUserRemoteStore.deleteAuthenticatedUserInformation()) {
            is Success -> authenticatedUserLocalStore.deleteAuthenticatedUserInformation()
            is Failure -> result
        }
    }

    override suspend fun isAuthenticated(): Result<Boolean, ApiError> {
        return authenticatedUserLocalStore.isUserAuthenticated()
    }

    /**
     * Any error from the local store is reduced to Failure(Unit), so callers learn only that
     * saving failed.
     */
    override fun setUser(user: User): Result<Unit, Unit> {
        return when (val result = authenticatedUserLocalStore.saveAuthenticatedUser(user)) {
            is Success -> result
            is Failure -> Failure(Unit)
        }
    }
}
