/*
 * Flattens a data-layer search item into the search2 item. The display fields are lifted to the
 * top level, the destination goes through the injected DestinationMapper, and syncDate is not
 * carried over.
 */
package app.search.mapper

import app.data.mapper.DestinationMapper
import app.result.rightValueOrThrow
import app.search.model.SearchSectionItem
import app.search2.SearchSectionItem as SearchSectionItem2

internal class SearchSectionItemMapper(
    private val dataDestinationToDomainDestinationMapper: DestinationMapper
) : SectionItemMapper {

    override fun apply(input: SearchSectionItem): SearchSectionItem2 {
        return SearchSectionItem2(
            id = input.id,
            title = input.display.title,
            imageUrl = input.display.imageUrl,
            template = input.display.template,
            imagePlaceholderType = input.display.imagePlaceholderType,
            destination = dataDestinationToDomainDestinationMapper.apply(input.destination),
            ocularOnClickEventHash = input.ocularOnClickEvent?.rightValueOrThrow()
        )
    }
}
