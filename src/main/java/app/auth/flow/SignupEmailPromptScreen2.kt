/*
 * Immutable screen data: title, submit label and email hint text.
 */
package app.auth.flow

internal data class SignupEmailPromptScreen2(
    val title: String,
    val submitLabel: String,
    val emailHint: String
) : ScreenData2()
