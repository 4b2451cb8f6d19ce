/*
 * Screen data for login confirmation: labels, an optional avatarUrl, an avatar edit flag and a
 * User.
 */
package app.auth.flow

import app.domain.model.User

data class LoginConfirmationScreen2(
    val title: String,
    val submitLabel: String,
    val avatarUrl: String?,
    val canEditAvatar: Boolean,
    val user: User
) : ScreenData2()
