/*
 * Extracts the top display under a destination's exploration definition as a row keyed by its
 * hashKey(), the same key that ExplorationDefinitionEntityMapperImpl stores as topDisplayHash.
 * Returns null when any link in that chain is missing.
 */
package app.search.section.converter

import app.data.model.Destination2
import app.search.suggestion.model.TopDisplayEntity

class TopDisplayEntityMapperImpl : TopDisplayEntityMapper {
    override fun apply(input: Destination2): TopDisplayEntity? {
        return input.destinationInformation?.explorationDefinition?.topDisplay?.let { topDisplay ->
            TopDisplayEntity(
                hash = topDisplay.hashKey(),
                title = topDisplay.title,
                template = topDisplay.template,
                imageUrl = topDisplay.imageUrl
            )
        }
    }
}
