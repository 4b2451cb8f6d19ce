/*
 * Wire model for a toggleable UI element whose only field is its required label text.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToggleableUIElementApiRepresentation(
    val label: String
)
