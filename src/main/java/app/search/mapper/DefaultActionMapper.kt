/*
 * Converts a fetch error into the simpler error type by testing it against fixed error values and
 * returning the result of the first branch that matches. Most fixed errors collapse to Unknown,
 * and a few map to Timeout or RateLimited. Only a SpecificError carries text, which is taken from
 * the message of its SearchResult.Failure.
 */
package app.search.mapper

import app.error.CancellationError
import app.error.CertificateError
import app.error.EmptyBodyError
import app.error.GoneError
import app.error.MaintenanceError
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
import app.search.model.SearchResult

internal class DefaultActionMapper : ActionMapper {

    override fun apply(input: app.error.ApiError<SearchResult>): ApiError {
        // Branches are tested from top to bottom using equality, so an input that matches none of
        // the fixed values and is not a SpecificError falls through to the else branch.
        return when {
            input == MaintenanceError ||
                    input == PayloadTooLargeError ||
                    input == ThrottledError ||
                    input == EmptyBodyError ||
                    input == CancellationError ||
                    input == ParseError ||
                    input == TimeoutError ||
                    input == ProxyError ->
                ApiError.Unknown
            input == CertificateError ||
                    input == SslError ||
                    input == OfflineError ->
                ApiError.Unknown
            input == RedirectError ->
                ApiError.Unknown
            // QuotaError is the only input that yields Timeout, while GoneError and any unmatched
            // input both yield RateLimited.
            input == QuotaError ->
                ApiError.Timeout
            input == GoneError ->
                ApiError.RateLimited
            input is SpecificError -> {
                val specificError = input.error
                // SearchResult is sealed and Failure is its only subclass, so this when is
                // exhaustive without an else and always returns a MessageError.
                when (specificError) {
                    is SearchResult.Failure -> {
                        ApiError.MessageError(specificError.message)
                    }
                }
            }
            else -> {
                ApiError.RateLimited
            }
        }
    }
}
