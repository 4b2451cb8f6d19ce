package app.search.section.converter

import app.data.model.ExplorationDefinition
import app.database.aggregates.ExplorationDefinitionEntityAndChildren
import app.result.Mapper

/**
 * Rebuilds ExplorationDefinition from a stored definition and its top display and criteria rows.
 */
interface ExplorationDefinitionDomainMapper : Mapper<ExplorationDefinitionEntityAndChildren, ExplorationDefinition>
