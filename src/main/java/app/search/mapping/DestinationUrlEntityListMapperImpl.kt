/*
 * Collects the destination URLs of every item in all sections into one flat list, using the
 * injected converter on each item's destination.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.section.converter.DestinationUrlListMapper as DestinationUrlMapper
import app.search.suggestion.model.DestinationUrl

class DestinationUrlEntityListMapperImpl(
    private val destinationToDestinationUrlEntityMapper: DestinationUrlMapper,
) : DestinationUrlEntityListMapper {
    override fun apply(input: List<SearchSection>): List<DestinationUrl> {
        return buildList {
            input.forEach { searchSection ->
                addAll(searchSection.items.flatMap {
                    // A null converter result becomes an empty list, so that item adds no URLs.
                    // Other items may add several URLs each, and flatMap joins them in order.
                    destinationToDestinationUrlEntityMapper.apply(it.destination) ?: emptyList()
                })
            }
        }
    }
}
