/*
 * Converts the authentication flow's ScreenData2 screens into the presentation-layer ScreenData
 * models. Each prompt and confirmation screen becomes a new presentation object, with its fields
 * copied one to one under the same names. The two empty screens instead map to existing shared
 * values, LoginStartScreen.instance and SignupStartScreen.START. The only fields that are
 * transformed rather than copied are the two destinations on the regulation-acceptance screen,
 * which pass through the injected DestinationMapper. Any ScreenDataMapper user, such as
 * ScreenDestinationStateMapper, can receive this class.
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
import app.mapper.DestinationMapper
import com.pelnono.presentation.mssu.model.LoginConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginEmailUsernamePromptScreen
import com.pelnono.presentation.mssu.model.LoginForgotPasswordScreen
import com.pelnono.presentation.mssu.model.LoginPasswordPromptScreen
import com.pelnono.presentation.mssu.model.LoginResetPasswordConfirmationScreen
import com.pelnono.presentation.mssu.model.LoginStartScreen
import com.pelnono.presentation.mssu.model.ScreenData
import com.pelnono.presentation.mssu.model.SignupConfirmationScreen
import com.pelnono.presentation.mssu.model.SignupEmailAlreadyExistsScreen
import com.pelnono.presentation.mssu.model.SignupEmailPromptScreen
import com.pelnono.presentation.mssu.model.SignupPasswordPromptScreen
import com.pelnono.presentation.mssu.model.SignupRegulationAcceptanceScreen
import com.pelnono.presentation.mssu.model.SignupStartScreen
import com.pelnono.presentation.mssu.model.SignupUsernamePromptScreen
import com.pelnono.presentation.mssu.model.SocialSignupUsernamePromptScreen

/**
 * The injected DestinationMapper is the only collaborator. It is used solely for the
 * rules-and-regulations and privacy-policy destinations. The class keeps no other state, so
 * separate calls do not affect one another.
 */
class DomainScreenDataMapper(
    private val domainDestinationToPresentationDestinationMapper: DestinationMapper
) : ScreenDataMapper {
    /**
     * This is an exhaustive when expression with no else branch, so a new ScreenData2 subtype must
     * get its own case here. EmptyScreen and EmptyScreen2 return the same shared objects on every
     * call, whereas every other branch allocates a fresh model. Values pass through unchecked. For
     * example, a SignupUsernamePromptScreen2 with minimum 3 and maximum 20 characters produces a
     * SignupUsernamePromptScreen holding the same 3 and 20, with no check that the minimum is
     * below the maximum.
     */
    override fun apply(input: ScreenData2): ScreenData = when (input) {
        is EmptyScreen -> LoginStartScreen.instance
        is SignupEmailPromptScreen2 -> SignupEmailPromptScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            emailHint = input.emailHint
        )
        is EmptyScreen2 -> SignupStartScreen.START
        is SignupEmailAlreadyExistsScreen2 -> SignupEmailAlreadyExistsScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            passwordHint = input.passwordHint,
            forgotPasswordButtonLabel = input.forgotPasswordButtonLabel
        )
        is SignupUsernamePromptScreen2 -> SignupUsernamePromptScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            usernameHint = input.usernameHint,
            usernameMinCharacterCount = input.usernameMinCharacterCount,
            usernameMaxCharacterCount = input.usernameMaxCharacterCount
        )
        is SignupPasswordPromptScreen2 -> SignupPasswordPromptScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            passwordHint = input.passwordHint
        )
        is SignupRegulationAcceptanceScreen2 -> SignupRegulationAcceptanceScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            rulesAndRegulationsDestination = domainDestinationToPresentationDestinationMapper.apply(input.rulesAndRegulationsDestination),
            rulesAndRegulationsLabel = input.rulesAndRegulationsLabel,
            privacyPolicyDestination = domainDestinationToPresentationDestinationMapper.apply(input.privacyPolicyDestination),
            privacyPolicyLabel = input.privacyPolicyLabel,
            checkboxLabel = input.checkboxLabel
        )
        is SignupConfirmationScreen2 -> SignupConfirmationScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            firstSection = input.firstSection,
            secondSection = input.secondSection,
            avatarUrl = input.avatarUrl,
            showAvatarEditionButton = input.showAvatarEditionButton,
            showEmailValidationMessage = input.showEmailValidationMessage
        )
        is LoginEmailUsernamePromptScreen2 -> LoginEmailUsernamePromptScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            emailHint = input.emailHint
        )
        is LoginPasswordPromptScreen2 -> LoginPasswordPromptScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            passwordHint = input.passwordHint,
            forgotPasswordButtonLabel = input.forgotPasswordButtonLabel
        )
        is LoginForgotPasswordScreen2 -> LoginForgotPasswordScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            emailHint = input.emailHint
        )
        is LoginResetPasswordConfirmationScreen2 -> LoginResetPasswordConfirmationScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            firstSection = input.firstSection,
            secondSection = input.secondSection
        )
        is LoginConfirmationScreen2 -> LoginConfirmationScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            avatarUrl = input.avatarUrl,
            canEditAvatar = input.canEditAvatar
        )
        is SocialSignupUsernamePromptScreen2 -> SocialSignupUsernamePromptScreen(
            title = input.title,
            submitLabel = input.submitLabel,
            usernameHint = input.usernameHint,
            suggestedUsername = input.suggestedUsername,
            usernameMinCharacterCount = input.usernameMinCharacterCount,
            usernameMaxCharacterCount = input.usernameMaxCharacterCount
        )
    }
}
