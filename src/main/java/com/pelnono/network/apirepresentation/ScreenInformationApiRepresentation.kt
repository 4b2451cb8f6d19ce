/*
 * Describes the texts, buttons, checkbox and user data sent for one screen, keyed by snake_case
 * JSON names. Only title and submit are non-null, so a payload lacking either cannot be read.
 * Every other element may be absent, which lets one shape serve screens that differ in fields such
 * as the email, password or username hints.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenInformationApiRepresentation(
    @Json(name = "title") val title: String,
    @Json(name = "email_hint") val emailHint: String?,
    @Json(name = "password_hint") val passwordHint: String?,
    @Json(name = "forgot_password_button_label") val forgotPasswordButtonLabel: String?,
    @Json(name = "username_hint") val usernameHint: String?,
    @Json(name = "first_section") val firstSection: String?,
    @Json(name = "second_section") val secondSection: String?,
    @Json(name = "submit") val submit: ClickableUIElementApiRepresentation,
    @Json(name = "rules_and_regulations") val rulesAndRegulations: ClickableUIElementApiRepresentation?,
    @Json(name = "privacy_policy") val privacyPolicy: ClickableUIElementApiRepresentation?,
    @Json(name = "checkbox") val checkbox: ToggleableUIElementApiRepresentation?,
    @Json(name = "user") val user: UserApiRepresentation?,
    @Json(name = "suggested_username") val suggestedUsername: String?,
    @Json(name = "show_email_validation_message") val showEmailValidationMessage: Boolean?,
    @Json(name = "show_avatar_edition_button") val showAvatarEditionButton: Boolean?
)
