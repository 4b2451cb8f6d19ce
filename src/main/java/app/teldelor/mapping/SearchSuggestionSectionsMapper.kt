/*
 * Declares list conversion for suggestion sections, paired with the sync date shared by all of
 * them.
 */
package app.teldelor.mapping

import app.result.Mapper
import app.search.model.SearchSection
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

interface SearchSuggestionSectionsMapper :
	Mapper<Pair<List<SearchSuggestionsApiRepresentation>, Long>, List<SearchSection>>
