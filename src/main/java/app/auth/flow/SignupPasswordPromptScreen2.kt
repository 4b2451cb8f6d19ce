/*
 * Immutable screen data: title, submit label and password hint text.
 */
package app.auth.flow

internal data class SignupPasswordPromptScreen2(
    val title: String,
    val submitLabel: String,
    val passwordHint: String
) : ScreenData2()
