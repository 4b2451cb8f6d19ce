/*
 * Holds a required label and an optional destination, read and written by a Moshi adapter.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClickableUIElementApiRepresentation(
        val label: String,
        val destination: DestinationApiRepresentation?
)
