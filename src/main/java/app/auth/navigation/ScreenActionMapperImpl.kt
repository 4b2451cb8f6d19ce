/*
 * Converts an ApiError from a screen request into a LoginFlow Outcome that tells the flow how to
 * proceed. Transport and server errors are sorted into Skipped, Back, Success or Cancelled. A
 * SpecificError is unpacked instead, and its ScreenState decides which field error, validation
 * error or failure message is reported.
 */
package app.auth.navigation

import app.login.flow.LoginFlow.Outcome
import app.error.CancellationError
import app.error.CertificateError
import app.error.EmptyBodyError
import app.error.GoneError
import app.error.OfflineError
import app.error.ApiError
import app.error.MaintenanceError
import app.error.ParseError
import app.error.PayloadTooLargeError
import app.error.ProxyError
import app.error.QuotaError
import app.error.RedirectError
import app.error.SpecificError
import app.error.SslError
import app.error.ThrottledError
import app.error.TimeoutError
import app.teldelor.model.MessageState
import app.teldelor.model.ScreenState
import app.teldelor.model.ScreenStateEmpty
import app.teldelor.model.ScreenStateError
import app.teldelor.model.ScreenStateHidden
import app.teldelor.model.ScreenStateIdle
import app.teldelor.model.ScreenStateLoading
import app.teldelor.model.ScreenStateSuccess
import app.teldelor.model.ValidationState

internal class ScreenActionMapperImpl : ScreenActionMapper {

    override fun apply(input: ApiError<ScreenState>) = input.run {
        // Branches are tried top to bottom and the first match wins. GoneError and any ApiError no
        // branch matches both end as Cancelled.
        when {
            // These checks compare by equality against the listed error objects. For example,
            // TimeoutError gives Skipped and OfflineError gives Back.
            this == MaintenanceError || this == PayloadTooLargeError || this == ThrottledError || this == EmptyBodyError || this == CancellationError || this == ParseError || this == TimeoutError || this == ProxyError -> Outcome.Skipped
            this == CertificateError || this == SslError || this == OfflineError -> Outcome.Back
            this == RedirectError -> Outcome.Success
            // QuotaError also ends in Skipped, through its own branch.
            this == QuotaError -> Outcome.Skipped
            this == GoneError -> Outcome.Cancelled
            // Inside error.run, this is the carried ScreenState. Only ValidationState and
            // MessageState pass data on, as validation and message. Every other state yields a
            // field error holding an empty string.
            this is SpecificError -> error.run {
                when (this) {
                    is ScreenStateSuccess -> Outcome.AvatarError("")
                    is ValidationState -> Outcome.ValidationError(validation)
                    is ScreenStateHidden -> Outcome.UsernameError("")
                    is ScreenStateError -> Outcome.RulesError("")
                    is ScreenStateEmpty -> Outcome.PasswordError("")
                    is ScreenStateLoading -> Outcome.EmailError("")
                    is ScreenStateIdle -> Outcome.NameError("")
                    is MessageState -> Outcome.Failure(message)
                }
            }
            else -> Outcome.Cancelled
        }
    }
}
