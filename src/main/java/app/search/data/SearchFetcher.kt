/*
 * Declares a suspending fetch of search sections for nullable criteria, failing with an ApiError
 * parameterised by SearchResult.
 */
package app.search.data

import app.error.ApiError
import app.result.Result
import app.search.model.SearchResult
import app.search.model.SearchSection
import app.search2.SearchCriteria

interface SearchFetcher {

    suspend fun fetchSections(criteria: SearchCriteria?): Result<List<SearchSection>, ApiError<SearchResult>>
}
