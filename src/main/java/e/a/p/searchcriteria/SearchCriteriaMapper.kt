/*
 * Declares the internal contract for mapping the app's SearchCriteria to its API representation.
 */
package e.a.p.searchcriteria

import app.result.Mapper
import app.search2.SearchCriteria
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation

internal interface SearchCriteriaMapper : Mapper<SearchCriteria, SearchCriteriaApiRepresentation>
