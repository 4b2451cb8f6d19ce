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
class RemoteErrorToDataStoreErrorMapper : RemoteErrorMapper {

    // Branches follow the declaration order of the error status enum.
    override fun map(input: ApiErrorResult<*>): ApiError<*> = when (input.httpErrorStatusCode.ordinal) {
        // Reordering or inserting enum entries changes these results without a compile error. An
        // ordinal above 7 throws.
        0 -> ConflictError.instance
        1 -> NoNetworkError.instance
        // Ordinal 2 is split by error code. A null or unlisted code falls through to the message
        // check.
        2 -> when (input.apiErrorRepresentation.errorCodeOrNull()) {
            20042 -> SslError.instance
            20035 -> MaintenanceError.instance
            20018 -> PayloadTooLargeError.instance
            20043 -> ThrottledError.instance
            4010 -> EmptyBodyError.instance
            else -> {
                // The message must match exactly. Any other message, or none, gives
                // CertificateError.
                val message = input.apiErrorRepresentation.errorMessageOrNull()
                when(message) {
                    "Your oauth signature is invalid." -> OfflineError.instance
                    else -> CertificateError.instance
                }
            }
        }
        3 -> DnsError.instance
        4 -> DecodeError.instance
        5 -> CancellationError.instance
        6 -> CancellationError.instance
        // Only code 5030 gives TimeoutError.
        7 -> when (input.apiErrorRepresentation.errorCodeOrNull()) {
            5030 -> TimeoutError.instance
            else -> ParseError.instance
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
