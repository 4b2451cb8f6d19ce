/*
 * Room row shape that joins a destination with its exploration definition, which Room leaves null
 * when all of that definition's columns are null.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.DestinationEntity

data class DestinationEntityAndChildren(
    @Embedded
    val destinationEntity: DestinationEntity,
    @Embedded
    val explorationDefinitionEntityAndChildren: ExplorationDefinitionEntityAndChildren?
)
