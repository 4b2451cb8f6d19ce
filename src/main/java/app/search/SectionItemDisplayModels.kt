package app.search

import app.mapper.DestinationMapper
import app.navigation.adapter.StableIdSource
import app.search.adapter.model.SectionItemDisplayModel
import app.search.image.PlaceholderImageMapper
import app.search2.SearchSectionItem

/**
 * The row of a suggestion or of a past search: the history rows show their delete button
 * ([isLeft]) enabled ([isSmall]); [sectionTitle] is the analytics id of the section it is in.
 */
fun SearchSectionItem.toSectionItemDisplayModel(
    uniqueIdProvider: StableIdSource,
    imageModelTransformer: PlaceholderImageMapper,
    destinationMapper: DestinationMapper,
    isLeft: Boolean,
    isSmall: Boolean,
    sectionTitle: String
): SectionItemDisplayModel = SectionItemDisplayModel(
    id = uniqueIdProvider.stableIdFor(id, SearchSectionItem::class.java),
    title = title,
    image = imageModelTransformer.apply(this),
    showDeleteButton = isLeft,
    deleteButtonEnabled = isSmall,
    dataHolder = SectionItemDisplayModel.DataHolder(
        destination = destinationMapper.apply(destination),
        id = id,
        itemTitle = title,
        sectionAnalyticsId = sectionTitle,
        analyticsOnClickEventHash = ocularOnClickEventHash
    )
)
