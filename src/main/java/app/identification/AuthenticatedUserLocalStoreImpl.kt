/*
 * Implements the local user store by handing each operation to a ProfileDataStore and passing its
 * success through unchanged. Any failure from the data store is replaced by ApiError.Forbidden, so
 * callers never see the underlying error.
 */
package app.identification

import app.domain.model.User
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success
import e.a.i.datastore.ProfileDataStore

internal class AuthenticatedUserLocalStoreImpl(
    private val accountUtilsBridge: ProfileDataStore
) : AuthenticatedUserLocalStore {
    /**
     * Clearing is done by asking the data store to refresh the profile.
     */
    override suspend fun deleteAuthenticatedUserInformation(): Result<Unit, ApiError.Forbidden> {
        return when (val result = accountUtilsBridge.refreshProfile()) {
            is Success -> result
            is Failure -> Failure(ApiError.Forbidden)
        }
    }

    /**
     * Authentication is judged by whether the stored profile reports itself as synced.
     */
    override suspend fun isUserAuthenticated(): Result<Boolean, ApiError.Forbidden> {
        return when (val result = accountUtilsBridge.isProfileSynced()) {
            is Success -> result
            is Failure -> Failure(ApiError.Forbidden)
        }
    }

    /**
     * Unlike the other two operations, saving is not suspending, so it can be called outside a
     * coroutine.
     */
    override fun saveAuthenticatedUser(user: User): Result<Unit, ApiError.Forbidden> {
        return when (val result = accountUtilsBridge.saveProfile(user)) {
            is Success -> result
            is Failure -> Failure(ApiError.Forbidden)
        }
    }
}
