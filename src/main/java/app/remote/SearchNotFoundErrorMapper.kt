/*
 * Maps an API error result into ApiError for HTTP 404 responses only. Code 20001 with a server
 * message becomes ThreadNotFound wrapping that message. Any other status, any other code, or a
 * missing message gives defaultApiError().
 */
package app.remote

import app.error.HttpErrorCode
import app.error2.ApiError
import e.a.p.apierror.ApiErrorResult
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull

internal object SearchNotFoundErrorMapper : (ApiErrorResult<*>) -> ApiError {

    override fun invoke(apiErrorResult: ApiErrorResult<*>): ApiError = with(apiErrorResult) {
        // The bad-request mappers check 400; this one checks 404.
        if (httpErrorStatusCode == HttpErrorCode.NOT_FOUND) {
            when (apiErrorRepresentation.errorCodeOrNull()) {

                20001 ->
                    (apiErrorRepresentation.errorMessageOrNull())
                        ?.let(ApiError.LookupError::ThreadNotFound)
                        ?: defaultApiError()

                else -> defaultApiError()
            }
        } else {
            defaultApiError()
        }
    }
}
