/*
 * Holds a failed call's HTTP status with its error body and turns them into an ApiError, keyed
 * first on the status and falling back to the body for any other status.
 */
package e.a.p.apierror

import app.error.HttpErrorCode
import app.error2.ApiError
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.pelnono.network.apirepresentation.toGenericErrorOrAppInternalError

class ApiErrorResult<T>(
    val httpErrorStatusCode: HttpErrorCode,
    apiErrorRepresentation: ApiErrorRepresentation<out T>
) {
    /**
     * Stores the body under the invariant type ApiErrorRepresentation<T>, so callers need no
     * projection to read it.
     */
    @Suppress("UNCHECKED_CAST")
    val apiErrorRepresentation: ApiErrorRepresentation<T> = apiErrorRepresentation as ApiErrorRepresentation<T>

    /** The error that the status and the first message tell, where no code of the caller's applies. */
    fun defaultApiError(): ApiError = when (httpErrorStatusCode) {
        // Only 401 uses the body, for its message; 503 and both server-error codes ignore the body
        // entirely.
        HttpErrorCode.UNAUTHORIZED -> ApiError.NotAuthenticatedError(apiErrorRepresentation.errorMessageOrNull())
        HttpErrorCode.SERVICE_UNAVAILABLE -> ApiError.Unavailable
        HttpErrorCode.INTERNAL_SERVER_ERROR, HttpErrorCode.UNKNOWN_SERVER_ERROR -> ApiError.ServerError
        else -> apiErrorRepresentation.toGenericErrorOrAppInternalError()
    }
}
