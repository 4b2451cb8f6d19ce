/*
 * A single flag choosing whether authentication starts on the signup screen.
 */
package app.auth.flow

data class StartAuthenticationProcessParams(
    val startOnSignupScreen: Boolean
)
