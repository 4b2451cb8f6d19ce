/*
 * Rebuilds domain search sections from stored rows. Each section entity and its list of item and
 * destination pairs becomes one SearchSection. Each pair inside it becomes a SearchSectionItem,
 * built by two injected converters: one turns the display entity into a display, the other turns
 * the destination aggregate into a destination. Section and item order follow the input lists
 * unchanged. Sync dates on both sections and items are left null.
 */
package app.search.mapping

import app.database.aggregates.DestinationEntityAndChildren
import app.database.aggregates.SearchSectionItemEntityAndChildren
import app.result.Either
import app.search.model.SearchSection
import app.search.model.SearchSectionItem
import app.search.section.converter.ExplorationDefinitionMapper as DestinationMapper
import app.search.section.converter.SearchSectionMapper as SearchDisplayMapper
import app.search.suggestion.model.SearchSectionEntity

class CategorizedSearchMapperImpl(
    private val searchDisplayEntityToSearchDisplayMapper: SearchDisplayMapper,
    private val destinationEntityAndChildrenToDestinationMapper: DestinationMapper,
) : CategorizedSearchMapper {
    /**
     * An empty outer list gives an empty result. A section whose pair list is empty still appears,
     * with an empty item list.
     */
    override fun apply(
        input: List<Pair<SearchSectionEntity, List<Pair<SearchSectionItemEntityAndChildren, DestinationEntityAndChildren>>>>,
    ): List<SearchSection> {
        return input.map { (searchSectionEntity, searchSectionItemEntityAndChildren) ->
            SearchSection(
                id = searchSectionEntity.id,
                title = searchSectionEntity.title,
                items = searchSectionItemEntityAndChildren.map { (searchSectionItem, destinationEntity) ->
                    SearchSectionItem(
                        id = searchSectionItem.searchSectionItemEntity.id,
                        display = searchDisplayEntityToSearchDisplayMapper.apply(input = searchSectionItem.searchDisplayEntity),
                        destination = destinationEntityAndChildrenToDestinationMapper.apply(input = destinationEntity),
                        syncDate = null,
                        ocularOnClickEvent = searchSectionItem.searchSectionItemEntity.onClickAnalyticsEventHash?.let {
                            // The stored click event hash is wrapped as the Right side of Either,
                            // so the item keeps only that hash reference. A null hash leaves
                            // ocularOnClickEvent null.
                            Either.Right(
                                it
                            )
                        },
                    )
                },
                syncDate = null,
                analyticsId = searchSectionEntity.analyticsId,
            )
        }
    }
}
