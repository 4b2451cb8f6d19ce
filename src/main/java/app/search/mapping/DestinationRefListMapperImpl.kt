/*
 * Gathers the click analytics event entities of all items across all sections into one flat list.
 * Items without an event add nothing, so the list may be shorter than the item count.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.suggestion.model.OcularOnClickEventEntity

class DestinationRefListMapperImpl : DestinationRefListMapper {
    override fun apply(input: List<SearchSection>): List<OcularOnClickEventEntity> {
        return buildList {
            input.forEach { searchSection ->
                addAll(searchSection.items.mapNotNull {
                    // A null ocularOnClickEvent makes this lambda return null, which mapNotNull
                    // then skips.
                    it.ocularOnClickEvent?.let { onClickEvent ->
                        val entity = onClickEvent.toEntity()
                        // Copies the hash, name and data from toEntity() into a new
                        // OcularOnClickEventEntity instead of returning that entity as is.
                        OcularOnClickEventEntity(
                            hash = entity.hash,
                            eventName = entity.eventName,
                            eventData = entity.eventData
                        )
                    }
                })
            }
        }
    }
}
