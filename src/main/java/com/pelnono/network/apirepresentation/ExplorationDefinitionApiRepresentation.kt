/*
 * Decodes an exploration definition from JSON and maps it into the app's ExplorationDefinition
 * model.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.data.model.ExplorationDefinition

/**
 * section defaults to null when absent, while top_display and criteria are non-null, so decoding
 * needs both.
 */
@JsonClass(generateAdapter = true)
data class ExplorationDefinitionApiRepresentation(@Json(name = "top_display") val topDisplay: TopDisplayApiRepresentation, @Json(name = "criteria") val criteria: CriteriaApiRepresentation, @Json(name = "section") val section: String? = null)

/**
 * [ExplorationDefinitionApiRepresentation] to Data
 */
fun ExplorationDefinitionApiRepresentation.toData(): ExplorationDefinition =
    ExplorationDefinition(
        topDisplay = topDisplay.toData(),
        criteria = criteria.toData(),
        section = section
    )
