/*
 * Immutable screen data with title, submit, password-hint and forgot-password labels.
 */
package app.auth.flow

internal data class SignupEmailAlreadyExistsScreen2(
    val title: String,
    val submitLabel: String,
    val passwordHint: String,
    val forgotPasswordButtonLabel: String
) : ScreenData2()
