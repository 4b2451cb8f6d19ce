/*
 * The contract for ending a session, checking authentication and storing the current user.
 */
package identification

import app.domain.model.User
import app.error2.ApiError
import app.result.Result

interface LogOutUseCase {

    suspend fun logOut(): Result<Unit, ApiError>

    suspend fun isAuthenticated(): Result<Boolean, ApiError>

    fun setUser(user: User): Result<Unit, Unit>
}
