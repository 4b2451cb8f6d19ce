/*
 * Screen data holding a title, a submit label and email hint text.
 */
package app.auth.flow

data class LoginEmailUsernamePromptScreen2(
    val title: String,
    val submitLabel: String,
    val emailHint: String
) : ScreenData2()
