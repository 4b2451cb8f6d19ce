/*
 * Screen data with a title, a submit label, a password hint and a forgot-password button label.
 */
package app.auth.flow

data class LoginPasswordPromptScreen2(
    val title: String,
    val submitLabel: String,
    val passwordHint: String,
    val forgotPasswordButtonLabel: String
) : ScreenData2()
