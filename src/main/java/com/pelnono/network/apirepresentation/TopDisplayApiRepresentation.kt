/*
 * Wire model for a top display block. title and template are required strings, while image_url may
 * be absent and then defaults to null.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopDisplayApiRepresentation(
    @Json(name = "title") val title: String,
    @Json(name = "image_url") val imageUrl: String? = null,
    @Json(name = "template") val template: String
)
