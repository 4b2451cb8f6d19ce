/*
 * Declares the conversion of a search display's image placeholder type into a ListScope.
 */
package app.teldelor.mapping

import app.domain.model.ListScope
import app.result.Mapper
import com.pelnono.network.apirepresentation.SearchDisplayApiRepresentation

interface PlaceholderTypeMapper : Mapper<SearchDisplayApiRepresentation.PlaceholderType, ListScope>
