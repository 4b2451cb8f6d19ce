/*
 * Declares how a failed search call with no response body becomes a search-typed ApiError.
 */
package app.teldelor.mapping

import app.error.ApiError
import e.a.p.apierror.ApiErrorResult
import app.result.Mapper
import app.search.model.SearchResult

internal interface SearchResponseMapper : Mapper<ApiErrorResult<Void>, ApiError<SearchResult>>
