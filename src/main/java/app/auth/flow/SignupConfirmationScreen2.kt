/*
 * Immutable signup confirmation screen data carrying the User, text labels, an optional avatar URL
 * and two display flags.
 */
package app.auth.flow

import app.domain.model.User

internal data class SignupConfirmationScreen2(
    val title: String,
    val submitLabel: String,
    val firstSection: String,
    val secondSection: String,
    val avatarUrl: String?,
    val showAvatarEditionButton: Boolean,
    val showEmailValidationMessage: Boolean,
    val user: User
) : ScreenData2()
