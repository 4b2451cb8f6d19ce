/*
 * Maps SearchCriteria to its API form by passing query and tab unchanged, in that constructor
 * order.
 */
package e.a.p.searchcriteria

import app.search2.SearchCriteria
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation

internal class SearchCriteriaMapperImpl : SearchCriteriaMapper {
    override fun apply(input: SearchCriteria) = with(input) {
        SearchCriteriaApiRepresentation(query, tab)
    }
}
