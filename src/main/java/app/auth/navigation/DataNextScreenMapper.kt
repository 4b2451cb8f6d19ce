/*
 * Turns the data-layer MssuDataInternalRepresentation into the ScreenData2 the auth flow shows
 * next. The nextScreen string picks the screen type, and the screen is filled from the mssuScreen
 * fields. Each companion key selects one branch. Every branch except the two start keys reads its
 * fields with !!, so a payload missing a field its screen needs fails with a NullPointerException
 * rather than producing a half-filled screen. Regulation links go through the injected
 * DestinationMapper, the username screens also need validationRules, and any unlisted key raises
 * IllegalArgumentException.
 */
package app.auth.navigation

import app.auth.flow.LoginConfirmationScreen2
import app.auth.flow.LoginEmailUsernamePromptScreen2
import app.auth.flow.LoginForgotPasswordScreen2
import app.auth.flow.LoginPasswordPromptScreen2
import app.auth.flow.LoginResetPasswordConfirmationScreen2
import app.auth.flow.EmptyScreen
import app.auth.flow.SignupConfirmationScreen2
import app.auth.flow.SignupEmailAlreadyExistsScreen2
import app.auth.flow.SignupEmailPromptScreen2
import app.auth.flow.SignupPasswordPromptScreen2
import app.auth.flow.SignupRegulationAcceptanceScreen2
import app.auth.flow.EmptyScreen2
import app.auth.flow.SignupUsernamePromptScreen2
import app.auth.flow.SocialSignupUsernamePromptScreen2
import app.data.mapper.DestinationMapper
import app.data.model.toDomainUser
import app.teldelor.model.MssuDataInternalRepresentation

/**
 * Only the regulation-acceptance branch uses the injected DestinationMapper, to convert the rules
 * and privacy link destinations into domain destinations.
 */
internal class DataNextScreenMapper(private val dataDestinationToDomainDestinationMapper: DestinationMapper) : NextScreenMapper {

    /**
     * with(input) brings nextScreen, mssuScreen and validationRules into scope. The when is the
     * return value, so each call either yields one screen object or throws.
     */
    override fun apply(input: MssuDataInternalRepresentation) = with(input) {
        // Matching is exact, case-sensitive string equality against the companion constants. A key
        // of "login_password_prompt" selects LoginPasswordPromptScreen2, while
        // "Login_Password_Prompt" or any unknown key falls to the else branch.
        when (nextScreen) {
            // The start keys carry no screen content: login_start yields EmptyScreen and
            // sign_up_start yields EmptyScreen2. Neither reads mssuScreen, so those payloads may
            // leave its fields null.
            NEXT_SCREEN_LOGIN_START -> EmptyScreen
            NEXT_SCREEN_LOGIN_EMAIL_USERNAME_PROMPT -> LoginEmailUsernamePromptScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                emailHint = mssuScreen.emailHint!!,
            )
            // For example, with "login_password_prompt", if title, submitLabel and passwordHint
            // are present but forgotPasswordButtonLabel is null, the fourth !! throws a
            // NullPointerException and no screen is returned.
            NEXT_SCREEN_LOGIN_PASSWORD_PROMPT -> LoginPasswordPromptScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                passwordHint = mssuScreen.passwordHint!!,
                forgotPasswordButtonLabel = mssuScreen.forgotPasswordButtonLabel!!,
            )
            NEXT_SCREEN_LOGIN_FORGOT_PASSWORD -> LoginForgotPasswordScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                emailHint = mssuScreen.emailHint!!,
            )
            NEXT_SCREEN_LOGIN_RESET_PASSWORD_CONFIRMATION -> LoginResetPasswordConfirmationScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                firstSection = mssuScreen.firstSection!!,
                secondSection = mssuScreen.secondSection!!,
            )
            NEXT_SCREEN_LOGIN_CONFIRMATION -> LoginConfirmationScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                avatarUrl = mssuScreen.user!!.iconDetailUrl,
                canEditAvatar = mssuScreen.showAvatarEditionButton!!,
                user = mssuScreen.user.toDomainUser(),
            )
            // This branch needs the same four fields as the login password prompt, including the
            // forgot-password label.
            NEXT_SCREEN_SIGN_UP_EMAIL_ALREADY_EXISTS -> SignupEmailAlreadyExistsScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                passwordHint = mssuScreen.passwordHint!!,
                forgotPasswordButtonLabel = mssuScreen.forgotPasswordButtonLabel!!,
            )
            // Returns EmptyScreen2 rather than EmptyScreen, so the sign-up start yields a
            // different object from the login start.
            NEXT_SCREEN_SIGN_UP_START -> EmptyScreen2
            NEXT_SCREEN_SIGN_UP_PASSWORD_PROMPT -> SignupPasswordPromptScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                passwordHint = mssuScreen.passwordHint!!,
            )
            // Both length bounds come from validationRules.username, not from mssuScreen. A
            // missing validationRules or username rule throws a NullPointerException even when
            // every screen text is present.
            NEXT_SCREEN_SIGN_UP_USERNAME_PROMPT -> SignupUsernamePromptScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                usernameHint = mssuScreen.usernameHint!!,
                usernameMinCharacterCount = validationRules!!.username!!.minCharacterCount,
                usernameMaxCharacterCount = validationRules.username!!.maxCharacterCount,
            )
            NEXT_SCREEN_SIGN_UP_EMAIL_PROMPT -> SignupEmailPromptScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                emailHint = mssuScreen.emailHint!!,
            )
            // Each link's destination is asserted non-null and converted by the injected mapper.
            // The label reads then reuse the rulesAndRegulations and privacyPolicy values already
            // asserted on the destination lines, and checkbox gets its own !!.
            NEXT_SCREEN_SIGN_UP_REGULATION_ACCEPTANCE -> SignupRegulationAcceptanceScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                rulesAndRegulationsDestination = dataDestinationToDomainDestinationMapper.apply(mssuScreen.rulesAndRegulations!!.destination!!),
                rulesAndRegulationsLabel = mssuScreen.rulesAndRegulations.label,
                privacyPolicyDestination = dataDestinationToDomainDestinationMapper.apply(mssuScreen.privacyPolicy!!.destination!!),
                privacyPolicyLabel = mssuScreen.privacyPolicy.label,
                checkboxLabel = mssuScreen.checkbox!!.label,
            )
            NEXT_SCREEN_SIGN_UP_CONFIRMATION -> SignupConfirmationScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                firstSection = mssuScreen.firstSection!!,
                secondSection = mssuScreen.secondSection!!,
                avatarUrl = mssuScreen.user!!.iconDetailUrl,
                showAvatarEditionButton = mssuScreen.showAvatarEditionButton!!,
                showEmailValidationMessage = mssuScreen.showEmailValidationMessage!!,
                user = mssuScreen.user.toDomainUser(),
            )
            // Same requirements as the sign-up username prompt, plus a non-null suggestedUsername.
            // It shares the same validationRules username bounds.
            NEXT_SCREEN_SOCIAL_SIGN_UP_USERNAME_PROMPT -> SocialSignupUsernamePromptScreen2(
                title = mssuScreen.title!!,
                submitLabel = mssuScreen.submitLabel!!,
                usernameHint = mssuScreen.usernameHint!!,
                suggestedUsername = mssuScreen.suggestedUsername!!,
                usernameMinCharacterCount = validationRules!!.username!!.minCharacterCount,
                usernameMaxCharacterCount = validationRules.username!!.maxCharacterCount,
            )
            else -> throw IllegalArgumentException("Unknown next screen")
        }
    }

    /**
     * These are the keys expected in nextScreen, and each appears in exactly one branch of apply.
     * Adding a screen needs both a constant here and a branch there, or the new key lands in the
     * else branch and throws.
     */
    companion object {
        private const val NEXT_SCREEN_LOGIN_START = "login_start"
        private const val NEXT_SCREEN_LOGIN_EMAIL_USERNAME_PROMPT = "login_email_username_prompt"
        private const val NEXT_SCREEN_LOGIN_PASSWORD_PROMPT = "login_password_prompt"
        private const val NEXT_SCREEN_LOGIN_FORGOT_PASSWORD = "login_forgot_password"
        private const val NEXT_SCREEN_LOGIN_RESET_PASSWORD_CONFIRMATION = "login_reset_password_confirmation"
        private const val NEXT_SCREEN_LOGIN_CONFIRMATION = "login_confirmation"
        private const val NEXT_SCREEN_SIGN_UP_EMAIL_ALREADY_EXISTS = "sign_up_email_already_exists"
        private const val NEXT_SCREEN_SIGN_UP_START = "sign_up_start"
        private const val NEXT_SCREEN_SIGN_UP_PASSWORD_PROMPT = "sign_up_password_prompt"
        private const val NEXT_SCREEN_SIGN_UP_USERNAME_PROMPT = "sign_up_username_prompt"
        private const val NEXT_SCREEN_SIGN_UP_EMAIL_PROMPT = "sign_up_email_prompt"
        private const val NEXT_SCREEN_SIGN_UP_REGULATION_ACCEPTANCE = "sign_up_regulation_acceptance"
        private const val NEXT_SCREEN_SIGN_UP_CONFIRMATION = "sign_up_confirmation"
        private const val NEXT_SCREEN_SOCIAL_SIGN_UP_USERNAME_PROMPT = "social_sign_up_username_prompt"
    }
}
