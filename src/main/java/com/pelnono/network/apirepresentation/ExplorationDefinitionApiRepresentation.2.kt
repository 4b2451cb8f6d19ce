package com.pelnono.network.apirepresentation

import app.data.model.ExplorationDefinition

/**
 * [ExplorationDefinitionApiRepresentation] to Data
 */
fun ExplorationDefinitionApiRepresentation.toData(): ExplorationDefinition =
    ExplorationDefinition(
        topDisplay = topDisplay.toData(),
        criteria = criteria.toData(),
        section = section
    )
