/*
 * Builds one list row per section, tagging each with the criteria key and the section's position,
 * so the section order can be stored per criteria.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.suggestion.model.SearchListEntity
import app.search2.SearchCriteria

class TopDisplayCategoryMapperImpl : TopDisplayCategoryMapper {
    override fun apply(input: Pair<SearchCriteria?, List<SearchSection>>): List<SearchListEntity> {
        // A null criteria falls back to SearchCriteria.noCriteria, so the rows are still keyed.
        val id = input.first?.toKey() ?: SearchCriteria.noCriteria

        // The order value is the index in the input, for example sections [A, B] give orders 0 and
        // 1. A null section syncDate takes the current time in milliseconds.
        return input.second.mapIndexed { index, searchSection ->
            SearchListEntity(
                criteriaHash = id,
                sectionId = searchSection.id,
                order = index,
                syncDate = searchSection.syncDate ?: System.currentTimeMillis()
            )
        }
    }
}
