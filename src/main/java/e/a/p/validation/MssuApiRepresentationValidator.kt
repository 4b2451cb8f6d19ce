/*
 * Checks an MSSU screen payload by its nextScreen value: each screen name needs its own hints,
 * labels, sections or flags in screenInformation, and any additionalScreen is checked recursively
 * with the same rules. The regulation screen also passes its two destinations to
 * DestinationApiRepresentationValidator. An unknown screen name throws instead of returning false,
 * unlike the destination check.
 */
package e.a.p.validation

import com.pelnono.network.apirepresentation.MssuApiRepresentation

internal class MssuApiRepresentationValidator(private val destinationApiRepresentationValidator: DestinationApiRepresentationValidator) {
    fun isValid(apiRepresentation: MssuApiRepresentation): Boolean = with(apiRepresentation) {
        // An unknown nextScreen throws IllegalArgumentException, and so does one nested in
        // additionalScreen, so callers get an exception from the recursion too, not false.
        when (nextScreen) {
            "sign_up_email_already_exists" -> {
                // Unlike most screens, this one fails when additionalScreen is missing, so a valid
                // chain must go on to a nested screen whose type allows none.
                !screenInformation.passwordHint.isNullOrEmpty() &&
                    !screenInformation.forgotPasswordButtonLabel.isNullOrEmpty() &&
                    apiRepresentation.additionalScreen != null &&
                    isValid(apiRepresentation.additionalScreen)
            }
            "sign_up_username_prompt" -> {
                // The safe-call chain yields false when the rules object, the username entry or
                // the count is missing.
                !screenInformation.usernameHint.isNullOrEmpty() &&
                    apiRepresentation.validationRulesApiRepresentation?.username?.minCharacterCount != null &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "login_password_prompt" -> {
                // Needs the same fields as the email-already-exists screen, including a nested
                // additionalScreen that must itself pass.
                !screenInformation.passwordHint.isNullOrEmpty() &&
                    !screenInformation.forgotPasswordButtonLabel.isNullOrEmpty() &&
                    apiRepresentation.additionalScreen != null &&
                    isValid(apiRepresentation.additionalScreen)
            }
            "login_forgot_password" -> {
                // isNullOrEmpty rejects both null and an empty hint.
                !screenInformation.emailHint.isNullOrEmpty() &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "login_reset_password_confirmation" -> {
                // Both sections must be non-empty; an empty string fails just as null does.
                !screenInformation.firstSection.isNullOrEmpty() &&
                    !screenInformation.secondSection.isNullOrEmpty() &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "login_email_username_prompt" -> {
                !screenInformation.emailHint.isNullOrEmpty() &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "sign_up_email_prompt" -> {
                !screenInformation.emailHint.isNullOrEmpty() &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "social_sign_up_username_prompt" -> {
                // Unlike the plain username prompt, no usernameHint is required here, only the
                // minimum character count.
                apiRepresentation.validationRulesApiRepresentation?.username?.minCharacterCount != null &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "sign_up_regulation_acceptance" -> {
                // Each destination is null-checked before it is passed on, and the smart cast lets
                // the non-null value be used; checkbox only has to exist.
                screenInformation.rulesAndRegulations?.destination != null &&
                    destinationApiRepresentationValidator.isValid(screenInformation.rulesAndRegulations.destination) &&
                    screenInformation.privacyPolicy?.destination != null &&
                    destinationApiRepresentationValidator.isValid(screenInformation.privacyPolicy.destination) &&
                    screenInformation.checkbox != null &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "sign_up_password_prompt" -> {
                !screenInformation.passwordHint.isNullOrEmpty() &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "sign_up_confirmation" -> {
                // The two show flags only need to be non-null, whatever their value, and a user
                // must be present.
                !screenInformation.firstSection.isNullOrEmpty() &&
                    !screenInformation.secondSection.isNullOrEmpty() &&
                    screenInformation.showEmailValidationMessage != null &&
                    screenInformation.showAvatarEditionButton != null &&
                    screenInformation.user != null &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            "login_confirmation" -> {
                // Needs the same avatar flag and user as sign-up confirmation, but no text
                // sections.
                screenInformation.showAvatarEditionButton != null &&
                screenInformation.user != null &&
                    (apiRepresentation.additionalScreen == null || isValid(apiRepresentation.additionalScreen))
            }
            else -> throw IllegalArgumentException("The value of `nextScreen` is unknown!")
        }
    }

    /** The validator of a call's answer: its data, whatever the additional data. */
    fun validateDataAndAdditionalData(data: MssuApiRepresentation, additionalData: Void?): Boolean = isValid(data)
}
