/*
 * Converts each LoginFlow.Outcome into an ApiError through a single when expression, and because
 * Outcome is sealed, adding a new Outcome case stops compilation until it is mapped here.
 */
package app.login.flow.mapping

import app.error2.ApiError
import app.login.flow.LoginFlow

internal class DefaultOutcomeMapper : OutcomeMapper {
    /**
     * Every field-specific error and ValidationError becomes ApiError.ValidationError and keeps
     * its message, Failure becomes MessageError, and Success, Skipped, Back and Cancelled map to
     * Unknown, Timeout, Offline and RateLimited in that order.
     */
    override fun apply(input: LoginFlow.Outcome): ApiError = when (input) {
        is LoginFlow.Outcome.Success -> ApiError.Unknown
        is LoginFlow.Outcome.Skipped -> ApiError.Timeout
        is LoginFlow.Outcome.Back -> ApiError.Offline
        is LoginFlow.Outcome.Cancelled -> ApiError.RateLimited
        is LoginFlow.Outcome.ValidationError -> ApiError.ValidationError(input.validationError)
        is LoginFlow.Outcome.EmailError -> ApiError.ValidationError(input.validationError)
        is LoginFlow.Outcome.PasswordError -> ApiError.ValidationError(input.validationError)
        is LoginFlow.Outcome.RulesError -> ApiError.ValidationError(input.validationError)
        is LoginFlow.Outcome.NameError -> ApiError.ValidationError(input.validationError)
        is LoginFlow.Outcome.Failure -> ApiError.MessageError(input.message)
        is LoginFlow.Outcome.AvatarError -> ApiError.ValidationError(input.validationError)
        is LoginFlow.Outcome.UsernameError -> ApiError.ValidationError(input.validationError)
    }
}
