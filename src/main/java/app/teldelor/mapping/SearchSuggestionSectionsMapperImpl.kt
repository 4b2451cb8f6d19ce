/*
 * Converts each suggestion section and hands its items to the item mapper with the same sync date.
 * Sections, items and destinations therefore share one timestamp.
 */
package app.teldelor.mapping

import app.search.model.SearchSection
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

class SearchSuggestionSectionsMapperImpl constructor(
	private val sectionItemsMapper: SearchSectionItemsMapper
) : SearchSuggestionSectionsMapper {

	/**
	 * For example, a sync date of 1000 with two sections of three items each yields two sections
	 * and six items, all with syncDate 1000.
	 */
	override fun apply(input: Pair<List<SearchSuggestionsApiRepresentation>, Long>) =
		input.first.map { section ->
			SearchSection(
				id = section.sectionId,
				title = section.sectionTitle,
				items = sectionItemsMapper.apply(section.sectionItems to input.second),
				syncDate = input.second,
				analyticsId = section.sectionAnalyticsId
			)
		}
}
