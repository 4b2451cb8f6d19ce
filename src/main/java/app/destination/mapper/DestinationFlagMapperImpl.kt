package app.destination.mapper

import app.auth.flow.EmptyScreen
import app.auth.flow.EmptyScreen2
import app.auth.flow.LoginConfirmationScreen
import app.auth.flow.LoginEmailUsernamePromptScreen
import app.auth.flow.LoginForgotPasswordScreen
import app.auth.flow.LoginPasswordPromptScreen
import app.auth.flow.LoginResetPasswordConfirmationScreen
import app.auth.flow.ScreenData2
import app.auth.flow.SignupConfirmationScreen2
import app.auth.flow.SignupEmailAlreadyExistsScreen2
import app.auth.flow.SignupEmailPromptScreen2
import app.auth.flow.SignupPasswordPromptScreen2
import app.auth.flow.SignupRegulationAcceptanceScreen2
import app.auth.flow.SignupUsernamePromptScreen2
import app.auth.flow.SocialSignupUsernamePromptScreen2

/**
 * Returns false only for SignupConfirmationScreen2 and LoginConfirmationScreen, and true for
 * every other screen. That includes both empty screens and LoginResetPasswordConfirmationScreen.
 */
class DestinationFlagMapperImpl : DestinationFlagMapper {
    /**
     * Every type is listed explicitly instead of using else. A new ScreenData2 subtype therefore
     * forces a choice of true or false here.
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
        is LoginEmailUsernamePromptScreen -> true
        is LoginPasswordPromptScreen -> true
        is LoginForgotPasswordScreen -> true
        is LoginResetPasswordConfirmationScreen -> true
        is LoginConfirmationScreen -> false
        is SocialSignupUsernamePromptScreen2 -> true
    }
}
