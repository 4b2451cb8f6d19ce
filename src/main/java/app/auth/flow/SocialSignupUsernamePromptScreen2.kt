/*
 * Username entry screen data with a suggested username; the minimum length may be null, the
 * maximum is required.
 */
package app.auth.flow

internal data class SocialSignupUsernamePromptScreen2(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val suggestedUsername: String,
    val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int
) : ScreenData2()
