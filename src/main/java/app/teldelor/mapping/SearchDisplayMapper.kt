/*
 * Declares the conversion of a search display payload into the SearchDisplay model.
 */
package app.teldelor.mapping

import app.result.Mapper
import app.search.model.SearchDisplay
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

interface SearchDisplayMapper :
	Mapper<SearchDisplayApiRepresentation, SearchDisplay>
