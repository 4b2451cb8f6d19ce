/*
 * Declares list conversion for search items, paired with the sync date to stamp on them.
 */
package app.teldelor.mapping

import app.result.Mapper
import app.search.model.SearchSectionItem
import com.pelnono.network.apirepresentation.SearchSectionItemApiRepresentation

interface SearchSectionItemsMapper :
	Mapper<Pair<List<SearchSectionItemApiRepresentation>, Long>, List<SearchSectionItem>>
