/*
 * Maps an API error result into a lookup ApiError for HTTP 400 responses, choosing the lookup kind
 * by the numeric error code. Each lookup error wraps the server's message. Other statuses,
 * unlisted codes, and matched codes that carry no message all end in defaultApiError().
 */
package app.remote

import app.error.HttpErrorCode
import app.error2.ApiError
import e.a.p.apierror.ApiErrorResult
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull

internal object SearchBadRequestMessageMapper : (ApiErrorResult<*>) -> ApiError {

    override fun invoke(apiErrorResult: ApiErrorResult<*>): ApiError = with(apiErrorResult) {
        if (httpErrorStatusCode == HttpErrorCode.BAD_REQUEST) {
            // Read once because every matched branch wraps the same message; if it is null, each
            // matched code falls through to the default.
            val message = apiErrorRepresentation.errorMessageOrNull()

            // For example, 20014 with message "m" yields UserNotFound("m"), while 20014 without a
            // message yields defaultApiError().
            when (apiErrorRepresentation.errorCodeOrNull()) {

                20001 ->
                    message?.let(ApiError.LookupError::EventNotFound) ?: defaultApiError()

                20005 ->
                    message?.let(ApiError.LookupError::GroupNotFound) ?: defaultApiError()

                20014 ->
                    message?.let(ApiError.LookupError::UserNotFound) ?: defaultApiError()

                20019 ->
                    message?.let(ApiError.LookupError::MerchantNotFound) ?: defaultApiError()

                20033 ->
                    message?.let(ApiError.LookupError::InvalidCursorValue) ?: defaultApiError()

                else -> defaultApiError()
            }
        } else {
            defaultApiError()
        }
    }
}
