/*
 * Converts the destination of every item in all sections into a destination entity, flattened into
 * one list in section-then-item order.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.section.converter.Destination2EntityMapper as DestinationIdMapper
import app.search.suggestion.model.DestinationEntity

class DestinationDisplayListMapperImpl(
    private val destinationToDestinationEntityMapper: DestinationIdMapper,
) : DestinationDisplayListMapper {
    override fun apply(input: List<SearchSection>): List<DestinationEntity> {
        return buildList {
            input.forEach { searchSection ->
                addAll(searchSection.items.map {
                    // Plain map is used, so each item yields exactly one entity. The list length
                    // equals the total item count, and repeats across sections are kept.
                    destinationToDestinationEntityMapper.apply(it.destination)
                })
            }
        }
    }
}
