/*
 * Builds the submit-label settings (text, icon and visibility) for each authentication-flow
 * screen. The two empty screens get no text, the transparent square icon and visibility 8. Every
 * other screen shows its own submitLabel with visibility 0. Prompt screens pair that label with
 * the right chevron, while the signup, reset-password and login confirmation screens use the
 * transparent square instead. Each call creates a new MssuSubmitLabel.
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
import app.teldelor.state.MssuSubmitLabel
import app.resource.DrawableIds

/**
 * Holds no state, so one instance can serve any number of callers. Of the input it reads only
 * submitLabel, never titles or hints.
 */
class DestinationIconMapperImpl : DestinationIconMapper {
    /**
     * The when is an expression with no else branch, so every ScreenData2 subtype needs its own
     * case here, as in the flag mapper. For example, a LoginPasswordPromptScreen2 whose
     * submitLabel is "Next" yields text "Next", the chevron icon and visibility 0. A
     * SignupConfirmationScreen2 with the same label yields the same text and visibility but the
     * transparent square icon.
     */
    override fun apply(input: ScreenData2): MssuSubmitLabel = when (input) {
        is EmptyScreen -> MssuSubmitLabel(
            text = null,
            icon = DrawableIds.transparent_square_24dp,
            visibility = 8
        )
        is SignupEmailPromptScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
        is EmptyScreen2 -> MssuSubmitLabel(
            text = null,
            icon = DrawableIds.transparent_square_24dp,
            visibility = 8
        )
        is SignupEmailAlreadyExistsScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
        is SignupUsernamePromptScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
        is SignupPasswordPromptScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
        is SignupRegulationAcceptanceScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
        is SignupConfirmationScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.transparent_square_24dp,
            visibility = 0
        )
        is LoginEmailUsernamePromptScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
        is LoginPasswordPromptScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
        is LoginForgotPasswordScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
        is LoginResetPasswordConfirmationScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.transparent_square_24dp,
            visibility = 0
        )
        is LoginConfirmationScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.transparent_square_24dp,
            visibility = 0
        )
        is SocialSignupUsernamePromptScreen2 -> MssuSubmitLabel(
            text = input.submitLabel,
            icon = DrawableIds.ic_chevron_right_white_24dp,
            visibility = 0
        )
    }
}
