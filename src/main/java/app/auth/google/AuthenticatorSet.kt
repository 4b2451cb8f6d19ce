/*
 * Groups three LoginHandler instances, one each for Google, Facebook and Apple sign-in.
 */
package app.auth.google

class AuthenticatorSet(
    val googleAuthenticator: LoginHandler,
    val facebookAuthenticator: LoginHandler,
    val appleAuthenticator: LoginHandler
)
