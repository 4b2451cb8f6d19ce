/*
 * Models a validation error payload in which all seven fields, from current_screen to
 * accept_regulation, are optional, so any subset of the keys may appear and the rest stay null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MssuValidationError(
    @Json(name = "current_screen")
    val currentScreen: ValidationErrorCurrentScreen?,
    @Json(name = "email")
    val email: ValidationErrorEmail?,
    @Json(name = "username")
    val username: ValidationErrorUsername?,
    @Json(name = "password")
    val password: ValidationErrorPassword?,
    @Json(name = "facebook_token")
    val facebookToken: ValidationErrorFacebookToken?,
    @Json(name = "google_token")
    val googleToken: ValidationErrorGoogleToken?,
    @Json(name = "accept_regulation")
    val acceptRegulation: ValidationErrorAcceptRegulation?
)
