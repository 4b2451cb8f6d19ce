/*
 * Maps an API error result from thread actions into an ApiError. Only HTTP 400 results are
 * inspected. Some codes map to fixed errors (conflict, cancelled, maintenance), one to a
 * generic-or-internal error, and one to ThreadNotFound with the server message. Everything else
 * gives defaultApiError().
 */
package app.remote

import app.error.HttpErrorCode
import app.error2.ApiError
import e.a.p.apierror.ApiErrorResult
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.pelnono.network.apirepresentation.toGenericErrorOrAppInternalError

object ThreadErrorMapper : (ApiErrorResult<*>) -> ApiError {

    override fun invoke(apiErrorResult: ApiErrorResult<*>): ApiError = with(apiErrorResult) {

        if (httpErrorStatusCode == HttpErrorCode.BAD_REQUEST) {
            when (apiErrorRepresentation.errorCodeOrNull()) {

                // These fixed errors ignore the server message entirely.
                20009 -> ApiError.Conflict

                20006 -> ApiError.Cancelled

                3 -> ApiError.Maintenance

                20007 ->
                    apiErrorRepresentation.toGenericErrorOrAppInternalError()

                // Here 20005 means thread not found, while SearchBadRequestMessageMapper maps the
                // same code to GroupNotFound, so codes must be read per mapper.
                20005 ->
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
