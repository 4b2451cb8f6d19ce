/*
 * Room row shape that pairs a top display with a criteria entity; both are embedded without a
 * prefix, so their column names must differ.
 */
package app.database.aggregates

import androidx.room.Embedded
import app.search.suggestion.model.CriteriaEntity
import app.search.suggestion.model.TopDisplayEntity

data class ExplorationDefinitionChildren(
    @Embedded
    val topDisplayEntity: TopDisplayEntity,
    @Embedded
    val criteriaEntity: CriteriaEntity
)
