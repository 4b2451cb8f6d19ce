/*
 * Pairs a required query string with an optional tab, read from JSON keys of the same names.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchCriteriaApiRepresentation(
    @Json(name = "query")
    val query: String,
    @Json(name = "tab")
    val tab: String?,
)
