/*
 * Extracts the exploration definition nested in a destination as a row that points to its top
 * display and criteria by hash. Returns null when the destination has no information or no
 * definition.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.search.suggestion.model.ExplorationDefinitionEntity

class ExplorationDefinitionEntityMapperImpl : ExplorationDefinitionEntityMapper {

    override fun apply(input: Destination2) = with(input) {
        val definition = destinationInformation?.explorationDefinition
        if(definition != null) ExplorationDefinitionEntity(
            hash = definition.hashKey(),
            topDisplayHash = definition.topDisplay.hashKey(),
            criteriaHash = definition.criteria.hash,
            section = definition.section
        ) else null
    }
}
