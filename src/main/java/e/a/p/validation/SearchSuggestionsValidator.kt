/*
 * Accepts search suggestions only when every section item of every suggestion has a valid
 * destination, using the destination validator held by SearchSectionItemValidator.
 */
package e.a.p.validation

import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.SearchSuggestionsApiRepresentation

class SearchSuggestionsValidator(private val searchSectionItemApiResponseRepresentationValidator: SearchSectionItemValidator) {
    fun isValid(apiResponseRepresentation: ApiSuccessRepresentation<List<SearchSuggestionsApiRepresentation>, Void>): Boolean {
        // Empty data, or suggestions with no items, give true, since all on an empty list is true.
        return apiResponseRepresentation.data.flatMap { it.sectionItems }.all {
            searchSectionItemApiResponseRepresentationValidator.destinationApiRepresentationValidator.isValid(
                it.destination
            )
        }
    }
}
