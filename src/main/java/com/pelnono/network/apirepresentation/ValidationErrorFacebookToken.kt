/*
 * Holds one string that is read from and written to the JSON key facebook_token.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorFacebookToken(
    @Json(name = "facebook_token")
    val message: String
)
