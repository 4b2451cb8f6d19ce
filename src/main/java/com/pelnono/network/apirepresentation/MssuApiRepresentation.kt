/*
 * Models one screen step sent by the server: the next screen name, its information, optional
 * validation rules, and an optional additionalScreen of this same type, so steps can nest
 * recursively.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MssuApiRepresentation constructor(
    @Json(name = "next_screen") val nextScreen: String,
    @Json(name = "screen_information") val screenInformation: ScreenInformationApiRepresentation,
    @Json(name = "additional_screen") val additionalScreen: MssuApiRepresentation?,
    @Json(name = "validation_rules") val validationRulesApiRepresentation: ValidationRulesApiRepresentation?
)
