/*
 * Contract for locally clearing, querying and saving the authenticated user, with each result
 * failing as an ApiError.
 */
package app.identification

import app.domain.model.User
import app.error2.ApiError
import app.result.Result

interface AuthenticatedUserLocalStore {

    suspend fun deleteAuthenticatedUserInformation(): Result<Unit, ApiError>

    suspend fun isUserAuthenticated(): Result<Boolean, ApiError>

    fun saveAuthenticatedUser(authenticatedUser: User): Result<Unit, ApiError>
}
