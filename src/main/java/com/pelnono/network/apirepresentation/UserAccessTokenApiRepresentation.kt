/*
 * Holds a token and its secret, read from the JSON keys token and secret.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAccessTokenApiRepresentation(
    @Json(name="token") val token: String,
    @Json(name="secret") val tokenSecret: String
)
