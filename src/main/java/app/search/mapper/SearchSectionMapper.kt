/*
 * Turns a SearchSection into a titled suggestion section, mapping its items in order through the
 * injected item mapper and dropping id and syncDate.
 */
package app.search.mapper

import app.search.model.SearchSection
import app.search2.SearchSuggestionSection

internal class SearchSectionMapper(private val itemMapper: SectionItemMapper) : SectionMapper {

    override fun apply(input: SearchSection): SearchSuggestionSection.TitledSuggestionSection {
        return SearchSuggestionSection.TitledSuggestionSection(
            title = input.title,
            items = input.items.map(itemMapper::apply),
            analyticsId = input.analyticsId
        )
    }
}
