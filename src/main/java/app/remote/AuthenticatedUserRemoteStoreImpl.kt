/*
 * Wraps the LogoutService call behind AuthenticatedUserRemoteStore and turns the HTTP outcome or
 * any thrown exception into a Result.
 */
package app.remote

import app.common.coroutine.CoroutineUtils
import app.error2.ApiError
import app.identification.AuthenticatedUserRemoteStore
import app.log.LogDispatcher
import app.result.Failure
import app.result.Result
import app.result.Success
import java.io.IOException

class AuthenticatedUserRemoteStoreImpl(
    private val retrofitService: LogoutService
) : AuthenticatedUserRemoteStore {

    /**
     * Only the response status is checked and the body is ignored. Thrown errors are logged under
     * TAG before a Failure is returned. IOException is matched first because it is also an
     * Exception.
     */
    override suspend fun deleteAuthenticatedUserInformation(): Result<Unit, ApiError> = try {
        val result = retrofitService.logout()
        if (result.isSuccessful) {
            Success(Unit)
        } else {
            Failure(ApiError.Timeout)
        }
    } catch (io: IOException) {
        CoroutineUtils.logException(LogDispatcher.instance, TAG, io)
        Failure(ApiError.Unknown)
    } catch (ex: Exception) {
        CoroutineUtils.logException(LogDispatcher.instance, TAG, ex)
        Failure(ApiError.RateLimited)
    }

    companion object {
        private const val TAG = "AuthUserRemoteStoreImpl"
    }
}
