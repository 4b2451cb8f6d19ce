/*
 * Screen data with a title, a submit label and two separate section strings.
 */
package app.auth.flow

data class LoginResetPasswordConfirmationScreen2(
    val title: String,
    val submitLabel: String,
    val firstSection: String,
    val secondSection: String
) : ScreenData2()
