/*
 * Turns a failed remote call into one of the app's error objects. It picks a branch by the
 * position of the HTTP error status in its enum. For two of those positions it also checks the
 * error code in the error body, and in one of them it falls back to the error message. Positions
 * beyond the eight handled throw instead of mapping.
 */
package app.teldelor.mapping

import app.error.ApiError
import app.error.CancellationError
import app.error.CertificateError
import app.error.ConflictError
import app.error.DecodeError
import app.error.DnsError
import app.error.EmptyBodyError
import app.error.MaintenanceError
import app.error.NoNetworkError
import app.error.OfflineError
import app.error.ParseError
import app.error.PayloadTooLargeError
import app.error.SslError
import app.error.ThrottledError
import app.error.TimeoutError
import e.a.p.apierror.ApiErrorResult
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull

/**
 * Mapper used to convert each remote error result to its [ApiError].
 */
internal class RemoteErrorToDataStoreErrorMapper : RemoteErrorMapper {

    // Branches follow the declaration order of the error status enum.
    override fun apply(input: ApiErrorResult<*>): ApiError<*> = when (input.httpErrorStatusCode.ordinal) {
        0 -> ConflictError
        1 -> NoNetworkError
        // Known codes map to dedicated errors; an unknown or absent code falls through to the
        // message check below.
        2 -> when (input.apiErrorRepresentation.errorCodeOrNull()) {
            20042 -> SslError
            20035 -> MaintenanceError
            20018 -> PayloadTooLargeError
            20043 -> ThrottledError
            4010 -> EmptyBodyError
            else -> {
                val message = input.apiErrorRepresentation.errorMessageOrNull()
                // Only an exact match of this message gives OfflineError; a null or different
                // message gives CertificateError.
                when(message) {
                    "Your oauth signature is invalid." -> OfflineError
                    else -> CertificateError
                }
            }
        }
        3 -> DnsError
        4 -> DecodeError
        // Positions 5 and 6 both yield CancellationError.
        5 -> CancellationError
        6 -> CancellationError
        // Code 5030 gives TimeoutError; any other code, or none, gives ParseError.
        7 -> when (input.apiErrorRepresentation.errorCodeOrNull()) {
            5030 -> TimeoutError
            else -> ParseError
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
