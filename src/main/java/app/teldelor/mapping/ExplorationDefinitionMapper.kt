/*
 * Declares the contract that DestinationInformationMapper uses to convert an exploration
 * definition payload into its model.
 */
package app.teldelor.mapping

import app.data.model.ExplorationDefinition
import app.result.Mapper
import com.pelnono.network.apirepresentation.ExplorationDefinitionApiRepresentation

interface ExplorationDefinitionMapper :
	Mapper<ExplorationDefinitionApiRepresentation, ExplorationDefinition>
