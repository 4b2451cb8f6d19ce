/*
 * Holds one search suggestion: its id, how it is displayed, where it leads and an optional click
 * analytics event, each mapped from a snake_case JSON key.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSectionItemApiRepresentation(
    @Json(name = "suggestion_id") val id: String,
    @Json(name = "display") val display: SearchDisplayApiRepresentation,
    @Json(name = "destination") val destination: DestinationApiRepresentation,
    @Json(name = "on_click_analytics_event")
    val ocularOnClickEvent: OcularOnClickEventApiRepresentation?
)
