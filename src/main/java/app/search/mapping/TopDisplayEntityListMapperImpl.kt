/*
 * Collects top display entities from every item destination in all sections into one flat list, in
 * section-then-item order, using the injected converter.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.section.converter.TopDisplayEntityMapper as TopDisplayMapper
import app.search.suggestion.model.TopDisplayEntity

class TopDisplayEntityListMapperImpl(
    private val destinationToTopDisplayEntityMapper: TopDisplayMapper,
) : TopDisplayEntityListMapper {
    override fun apply(input: List<SearchSection>): List<TopDisplayEntity> {
        return buildList {
            input.forEach { searchSection ->
                addAll(searchSection.items.mapNotNull {
                    // mapNotNull drops destinations for which the converter returns null, so the
                    // output can be shorter than the item count.
                    destinationToTopDisplayEntityMapper.apply(it.destination)
                })
            }
        }
    }
}
