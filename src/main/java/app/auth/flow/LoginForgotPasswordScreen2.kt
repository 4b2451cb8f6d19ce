/*
 * Screen data with the same three string fields as the email prompt.
 */
package app.auth.flow

data class LoginForgotPasswordScreen2(
    val title: String,
    val submitLabel: String,
    val emailHint: String
) : ScreenData2()
