/*
 * Username entry screen data; the minimum length may be null, the maximum is required.
 */
package app.auth.flow

internal data class SignupUsernamePromptScreen2(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int
) : ScreenData2()
