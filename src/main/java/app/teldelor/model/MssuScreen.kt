/*
 * Holds the texts, links, checkbox, user and flags for one Mssu screen. Every property is nullable
 * and defaults to null, so a screen can be built from named arguments giving only the fields it
 * uses.
 */
package app.teldelor.model

import app.data.model.User

data class MssuScreen(
    val title: String? = null,
    val emailHint: String? = null,
    val passwordHint: String? = null,
    val forgotPasswordButtonLabel: String? = null,
    val usernameHint: String? = null,
    val firstSection: String? = null,
    val secondSection: String? = null,
    val submitLabel: String? = null,
    val rulesAndRegulations: ClickableUIElement? = null,
    val privacyPolicy: ClickableUIElement? = null,
    val checkbox: ToggleableUIElement? = null,
    val user: User? = null,
    val suggestedUsername: String? = null,
    val showEmailValidationMessage: Boolean? = null,
    val showAvatarEditionButton: Boolean? = null,
)
