/*
 * Converts the display of every item in all sections into a display entity with the injected
 * converter, flattened in section-then-item order.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.section.converter.DisplayTemplateMapper as SearchDisplayEntityMapper
import app.search.suggestion.model.SearchDisplayEntity

class SearchDisplayListMapperImpl(
    private val searchDisplayToSearchDisplayEntityMapper: SearchDisplayEntityMapper,
) : SearchDisplayListMapper {
    override fun apply(input: List<SearchSection>): List<SearchDisplayEntity> {
        return buildList {
            input.forEach { section ->
                addAll(section.items.map {
                    // Each item yields exactly one entity, because map keeps every result. The
                    // output length equals the total number of items.
                    searchDisplayToSearchDisplayEntityMapper.apply(it.display)
                })
            }
        }
    }
}
