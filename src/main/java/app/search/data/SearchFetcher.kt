package app.search.data

import app.error.ApiError
import app.result.Result
import app.search.model.SearchResult
import app.search.model.SearchSection
import app.search2.SearchCriteria

internal interface SearchFetcher {

    suspend fun fetchSections(params: SearchCriteria): Result<List<SearchSection>, ApiError<SearchResult>>
}
