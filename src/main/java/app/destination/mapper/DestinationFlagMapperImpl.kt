/*
 * Assigns a Boolean to each authentication-flow screen by its runtime type. Every screen yields
 * true except the signup and login confirmation screens, which yield false. The mapping keeps no
 * state and reads nothing from the input but its type.
 */
package app.destination.mapper

import app.auth.flow.EmptyScreen
import app.auth.flow.EmptyScreen2
import app.auth.flow.LoginConfirmationScreen2
import app.auth.flow.LoginEmailUsernamePromptScreen2
import app.auth.flow.LoginForgotPasswordScreen2
import app.auth.flow.LoginPasswordPromptScreen2
import app.auth.flow.LoginResetPasswordConfirmationScreen2
import app.auth.flow.ScreenData2
import app.auth.flow.SignupConfirmationScreen2
import app.auth.flow.SignupEmailAlreadyExistsScreen2
import app.auth.flow.SignupEmailPromptScreen2
import app.auth.flow.SignupPasswordPromptScreen2
import app.auth.flow.SignupRegulationAcceptanceScreen2
import app.auth.flow.SignupUsernamePromptScreen2
import app.auth.flow.SocialSignupUsernamePromptScreen2

class DestinationFlagMapperImpl : DestinationFlagMapper {
    /**
     * The when has no else branch, so the compiler requires a case for every ScreenData2 subtype
     * and a new subtype will not build until it gets one here. The reset-password confirmation
     * screen maps to true, unlike the other two confirmation screens.
     */
    override fun apply(input: ScreenData2): Boolean = when (input) {
        is EmptyScreen -> true
        is EmptyScreen2 -> true
        is SignupEmailPromptScreen2 -> true
        is SignupEmailAlreadyExistsScreen2 -> true
        is SignupUsernamePromptScreen2 -> true
        is SignupPasswordPromptScreen2 -> true
        is SignupRegulationAcceptanceScreen2 -> true
        is SignupConfirmationScreen2 -> false
        is LoginEmailUsernamePromptScreen2 -> true
        is LoginPasswordPromptScreen2 -> true
        is LoginForgotPasswordScreen2 -> true
        is LoginResetPasswordConfirmationScreen2 -> true
        is LoginConfirmationScreen2 -> false
        is SocialSignupUsernamePromptScreen2 -> true
    }
}
