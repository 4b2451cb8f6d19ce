/*
 * Carries a named event whose event_data is held as a String qualified with the RawJson
 * annotation; both fields are required.
 */
package com.pelnono.network.apirepresentation

import com.pelnono.network.adapter.RawJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OcularOnClickEventApiRepresentation(
    @Json(name = "event_name")
    val eventName: String,
    @RawJson
    @Json(name = "event_data")
    val eventData: String
)
