/*
 * Holds a single required string read from the JSON key after.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Next(
    @Json(name = "after")
    val after: String
)
