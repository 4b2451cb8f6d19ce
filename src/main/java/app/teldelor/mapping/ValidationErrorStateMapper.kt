/*
 * Maps an MSSU validation failure to a screen error. It first runs the generic remote error
 * mapper. Only when that yields NoNetworkError, ConflictError or DnsError does it replace the
 * result with a field-specific validation error, a message error or GoneError. Every other error
 * is returned just as the generic mapper produced it.
 */
package app.teldelor.mapping

import app.error.ApiError
import app.error.ConflictError
import app.error.DnsError
import app.error.GoneError
import app.error.SpecificError as MssuValidationException
import app.error.NoNetworkError
import app.teldelor.model.MessageState
import app.teldelor.model.ScreenState
import app.teldelor.model.ValidationState
import e.a.p.apierror.ApiErrorResult
import com.pelnono.network.apirepresentation.MssuValidationError
import com.pelnono.network.apirepresentation.errorMessageOrNull

/**
 * Converts generic remote errors into MSSU validation errors carrying the message of the failing field.
 */
internal class ValidationErrorStateMapper(private val remoteErrorMapper: RemoteErrorMapper) : MssuValidationMapper {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: ApiErrorResult<MssuValidationError>): ApiError<out ScreenState> {
        // The generic mapper returns ApiError<*>, and the unchecked cast lets the result be
        // returned under this mapper's screen-state type.
        var viewState = remoteErrorMapper.apply(input) as ApiError<out ScreenState>

        val validation = input.apiErrorRepresentation.validation
        val errorMessage = input.apiErrorRepresentation.errorMessageOrNull()

        if ((viewState is NoNetworkError) || (viewState is ConflictError) || (viewState is DnsError)) {
            val acceptRegulation = validation?.acceptRegulation
            val currentScreen = validation?.currentScreen
            val email = validation?.email
            val username = validation?.username
            val password = validation?.password
            val fbToken = validation?.facebookToken
            val googleToken = validation?.googleToken

            // The first non-null field in this order wins: if both email and password carry
            // errors, only the email message is shown.
            viewState = when {
                acceptRegulation != null -> MssuValidationException(ValidationState(acceptRegulation.message))
                currentScreen != null -> MssuValidationException(ValidationState(currentScreen.message))
                email != null -> MssuValidationException(ValidationState(email.message))
                username != null -> MssuValidationException(ValidationState(username.message))
                password != null -> MssuValidationException(ValidationState(password.message))
                fbToken != null -> MssuValidationException(ValidationState(fbToken.message))
                googleToken != null -> MssuValidationException(ValidationState(googleToken.message))
                // With no field errors, a non-empty top-level message becomes a MessageState; a
                // null or empty one leads to GoneError.
                !errorMessage.isNullOrEmpty() -> MssuValidationException(MessageState(errorMessage))
                else -> GoneError
            }
        }

        return viewState
    }
}
