/*
 * Maps an API error result from a search call into an ApiError. Only HTTP 400 results are looked
 * at, and their numeric error code picks the outcome: a thread lookup error built from the
 * server's message, a generic-or-internal error, or the default. Any other status, or any unlisted
 * code, falls back to defaultApiError().
 */
package app.remote

import app.error.HttpErrorCode
import app.error2.ApiError
import e.a.p.apierror.ApiErrorResult
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.pelnono.network.apirepresentation.toGenericErrorOrAppInternalError

internal object SearchBadRequestErrorMapper : (ApiErrorResult<*>) -> ApiError {

    override fun invoke(apiErrorResult: ApiErrorResult<*>): ApiError = with(apiErrorResult) {
        if (httpErrorStatusCode == HttpErrorCode.BAD_REQUEST) {
            when (apiErrorRepresentation.errorCodeOrNull()) {

                // A lookup error needs the server message; with 20001 and no message the result is
                // defaultApiError() rather than ThreadNotFound.
                20001 ->
                    (apiErrorRepresentation.errorMessageOrNull())
                        ?.let(ApiError.LookupError::ThreadNotFound)
                        ?: defaultApiError()

                20002 ->
                    apiErrorRepresentation.toGenericErrorOrAppInternalError()

                20023 ->
                    (apiErrorRepresentation.errorMessageOrNull())
                        ?.let(ApiError.LookupError::ThreadNotAvailable)
                        ?: defaultApiError()

                else -> defaultApiError()
            }
        } else {
            defaultApiError()
        }
    }
}
