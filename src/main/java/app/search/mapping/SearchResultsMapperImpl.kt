/*
 * Rebuilds domain search items from stored search history rows. It follows the same steps as the
 * categorized mapper's inner item loop, but reads the id, display and click hash from the history
 * aggregate. Output order matches input order, and syncDate is always null.
 */
package app.search.mapping

import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.SearchHistoryItemEntityAndChildren
import app.result.Either
import app.search.model.SearchSectionItem
import app.search.section.converter.ExplorationDefinitionMapper as DestinationMapper
import app.search.section.converter.SearchSectionMapper as SearchDisplayMapper

class SearchResultsMapperImpl(
    private val searchDisplayEntityToSearchDisplayMapper: SearchDisplayMapper,
    private val destinationEntityAndChildrenToDestinationMapper: DestinationMapper,
) : SearchResultsMapper {
    override fun apply(input: List<Pair<SearchHistoryItemEntityAndChildren, DestinationEntityAndChildren>>): List<SearchSectionItem> {
        // Each pair gives one item. The display and destination are built by the injected
        // converters, so any failure they raise passes out of this call.
        return input.map { (historyItem, destinationEntity) ->
            SearchSectionItem(
                id = historyItem.searchHistoryItemEntity.id,
                display = searchDisplayEntityToSearchDisplayMapper.apply(input = historyItem.searchDisplayEntity),
                destination = destinationEntityAndChildrenToDestinationMapper.apply(input = destinationEntity),
                syncDate = null,
                ocularOnClickEvent = historyItem.searchHistoryItemEntity.onClickAnalyticsEventHash?.let {
                    // A present hash is wrapped as the Right side of Either. A null hash leaves
                    // the click event null.
                    Either.Right(it)
                },
            )
        }
    }
}
