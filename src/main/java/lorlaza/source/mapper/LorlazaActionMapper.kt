/*
 * Maps a lorlaza network error to a domain ApiError in one when expression. Twelve transport,
 * parsing and availability errors all become Timeout, and RedirectError and GoneError each map to
 * their own value. A SpecificError keeps its message text.
 */
package lorlaza.source.mapper

import app.lorlaza.home.LorlazaResult
import app.error.CancellationError
import app.error.CertificateError
import app.error.EmptyBodyError
import app.error.GoneError
import app.error.MaintenanceError
import com.app.data.NetworkError
import app.error.OfflineError
import app.error.ParseError
import app.error.PayloadTooLargeError
import app.error.ProxyError
import app.error.QuotaError
import app.error.RedirectError
import app.error.SpecificError
import app.error.SslError
import app.error.ThrottledError
import app.error.TimeoutError
import app.error2.ApiError

/**
 * Internal mapper implementation mapping lorlaza network errors to the domain error type
 */
class LorlazaActionMapper : ActionMapper {

    override fun apply(input: NetworkError<LorlazaResult>): ApiError {
        return when(input) {
            // These objects are matched by equality. For example, an OfflineError reaches the
            // caller as ApiError.Timeout rather than as a separate offline value.
            ParseError,
            TimeoutError,
            EmptyBodyError,
            ProxyError,
            CertificateError,
            SslError,
            OfflineError,
            QuotaError,
            MaintenanceError,
            PayloadTooLargeError,
            ThrottledError,
            CancellationError -> ApiError.Timeout
            RedirectError -> ApiError.Unknown
            // GoneError, and any input not listed here (through the final else branch), both end
            // up as RateLimited.
            GoneError -> ApiError.RateLimited
            is SpecificError -> {
                // The inner when is an expression, so every LorlazaResult subtype must be listed
                // here for it to compile.
                when (val err = input.error) {
                    is LorlazaResult.MessageError -> ApiError.MessageError(err.errorMessage)
                }
            }
            else -> ApiError.RateLimited
        }
    }
}
