/*
 * Holds nullable, mutable values collected as the user moves between screens; mergeFrom fills the
 * gaps in one instance from another, so values already set are kept.
 */
package app.auth.flow

/**
 * Used to gather user input when passing from one screen to the next
 */
data class ScreenUserInput(
    var currentScreen: String? = null,

    var email: String? = null,
    var emailBackup: String? = null,
    var username: String? = null,
    var password: String? = null,

    var appleAuthenticationCode: String? = null,
    var facebookToken: String? = null,
    var googleToken: String? = null,

    var acceptRulesAndRegulations: Boolean? = null
) {
    /**
     * Only fields that are null here take the argument's value, so the receiver wins and the
     * argument is left unchanged: a null email merged with "a@b" becomes "a@b", while a stored
     * false for acceptRulesAndRegulations stays false.
     */
    fun mergeFrom(screenUserInput: ScreenUserInput) {
        currentScreen = currentScreen ?: screenUserInput.currentScreen

        email = email ?: screenUserInput.email
        emailBackup = emailBackup ?: screenUserInput.emailBackup
        username = username ?: screenUserInput.username
        password = password ?: screenUserInput.password

        appleAuthenticationCode = appleAuthenticationCode ?: screenUserInput.appleAuthenticationCode
        facebookToken = facebookToken ?: screenUserInput.facebookToken
        googleToken = googleToken ?: screenUserInput.googleToken

        acceptRulesAndRegulations = acceptRulesAndRegulations ?: screenUserInput.acceptRulesAndRegulations
    }
}
