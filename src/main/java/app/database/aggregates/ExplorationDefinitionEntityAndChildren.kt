/*
 * Nests an exploration definition with its top display and criteria, so one Room query row fills
 * all three entities at once.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.ExplorationDefinitionEntity

data class ExplorationDefinitionEntityAndChildren(
        @Embedded
        val explorationDefinitionEntity: ExplorationDefinitionEntity,
        @Embedded
        val explorationDefinitionChildren: ExplorationDefinitionChildren
)
