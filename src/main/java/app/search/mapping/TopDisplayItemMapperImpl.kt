/*
 * Builds one join row per item in every section. Each row links criteria key, section id and item
 * id, and records the item's position inside its section. Together with the section list rows,
 * these let stored items be reassembled in order for a given criteria.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.suggestion.model.SearchSectionAndSectionItemJoinEntity
import app.search2.SearchCriteria

class TopDisplayItemMapperImpl : TopDisplayItemMapper {
    override fun apply(input: Pair<SearchCriteria?, List<SearchSection>>): List<SearchSectionAndSectionItemJoinEntity> {
        // A null criteria falls back to SearchCriteria.noCriteria, the same key the section list
        // mapper uses.
        val id = input.first?.toKey() ?: SearchCriteria.noCriteria

        return buildList {
            // The order value restarts at zero in each section. For example, section A with two
            // items and section B with one item give orders 0, 1, 0. A null item syncDate is
            // replaced by the current time, read separately for each item.
            input.second.forEach { searchSection ->
                addAll(searchSection.items.mapIndexed { itemIndex, searchSectionItem ->
                    SearchSectionAndSectionItemJoinEntity(
                        criteriaHash = id,
                        sectionId = searchSection.id,
                        sectionItemId = searchSectionItem.id,
                        order = itemIndex,
                        syncDate = searchSectionItem.syncDate ?: System.currentTimeMillis()
                    )
                })
            }
        }
    }
}
