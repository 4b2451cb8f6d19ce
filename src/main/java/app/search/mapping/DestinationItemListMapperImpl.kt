/*
 * Produces one stored item row per domain item across all sections, in section-then-item order.
 * The row replaces the display, destination and click event with hash references instead of
 * holding them directly.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.suggestion.model.SearchSectionItemEntity

class DestinationItemListMapperImpl : DestinationItemListMapper {
    override fun apply(input: List<SearchSection>): List<SearchSectionItemEntity> {
        return buildList {
            // displayHash comes from display.cacheKey() and destinationHash from destination.hash.
            // The click event hash goes through toEntity(), and is null when the item has no
            // event.
            input.forEach { searchSection ->
                addAll(searchSection.items.map { searchSectionItem ->
                    SearchSectionItemEntity(
                        id = searchSectionItem.id,
                        displayHash = searchSectionItem.display.cacheKey(),
                        destinationHash = searchSectionItem.destination.hash,
                        onClickAnalyticsEventHash = searchSectionItem.ocularOnClickEvent?.toEntity()?.hash,
                    )
                })
            }
        }
    }
}
