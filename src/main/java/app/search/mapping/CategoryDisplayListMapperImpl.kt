/*
 * Turns each domain section into its stored row, keeping id, title and analytics id in input
 * order. Items and sync date are not carried over.
 */
package app.search.mapping

import app.search.model.SearchSection
import app.search.suggestion.model.SearchSectionEntity

class CategoryDisplayListMapperImpl : CategoryDisplayListMapper {
    override fun apply(input: List<SearchSection>): List<SearchSectionEntity> {
        return input.map {
            SearchSectionEntity(
                id = it.id,
                title = it.title,
                analyticsId = it.analyticsId
            )
        }
    }
}
