/*
 * Maps remote data store errors from schedule requests onto API errors, grouping fixed error kinds
 * and resolving specific schedule states.
 */
package app.postdevice.repository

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
import com.app.data.RemoteDataStoreError
import app.error.SpecificError
import app.error.SslError
import app.error.ThrottledError
import app.error.TimeoutError
import app.error2.ApiError
import app.schedule.transmission.state.ScheduleEnabledState
import app.schedule.transmission.state.ScheduleState

class ScheduleStateMapper : RemoteDataStoreErrorMapper {

    override fun apply(input: RemoteDataStoreError<out ScheduleState>): ApiError = when (input) {
        // These eight kinds, including parse and cancellation failures, all surface as a timeout.
        MaintenanceError,
        PayloadTooLargeError,
        ThrottledError,
        EmptyBodyError,
        CancellationError,
        ParseError,
        TimeoutError,
        ProxyError -> ApiError.Timeout

        // Certificate, SSL and offline failures are all reported as offline.
        CertificateError,
        SslError,
        OfflineError -> ApiError.Offline

        RedirectError -> ApiError.Unknown

        // Quota errors also map to timeout, in a branch separate from the group above.
        QuotaError -> ApiError.Timeout

        // A gone response is reported as rate limited, the same as the fallback branch.
        GoneError -> ApiError.RateLimited

        is SpecificError<*> -> when (input.error as ScheduleState) {
            is ScheduleEnabledState -> ApiError.MessageError("")
        }

        else -> ApiError.RateLimited
    }
}
