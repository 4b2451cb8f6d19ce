/*
 * Contract for turning a data ExplorationDefinition into its domain counterpart, used when mapping
 * DestinationInformation.
 */
package app.data.mapper

import app.data.model.ExplorationDefinition
import app.result.Mapper
import app.domain.model.ExplorationDefinition as DomainExplorationDefinition

interface ExplorationDefinitionMapper : Mapper<ExplorationDefinition, DomainExplorationDefinition>
