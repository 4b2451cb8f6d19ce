/*
 * Holds one string that is read from and written to the JSON key google_token.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidationErrorGoogleToken(
    @Json(name = "google_token")
    val message: String
)
