/*
 * Collects exploration definition entities from every item destination in all sections into one
 * flat list, in section-then-item order, using the injected converter.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.section.converter.ExplorationDefinitionEntityMapper as ExplorationDefinitionMapper
import app.search.suggestion.model.ExplorationDefinitionEntity

class ExplorationDefinitionListMapperImpl(
    private val destinationToExplorationDefinitionEntityMapper: ExplorationDefinitionMapper,
) : ExplorationDefinitionListMapper {
    override fun apply(input: List<SearchSection>): List<ExplorationDefinitionEntity> {
        return buildList {
            input.forEach { searchSection ->
                addAll(searchSection.items.mapNotNull {
                    // Destinations for which the converter returns null are dropped by mapNotNull,
                    // so the result can hold fewer entries than there are items.
                    destinationToExplorationDefinitionEntityMapper.apply(it.destination)
                })
            }
        }
    }
}
