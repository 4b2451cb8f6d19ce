/*
 * Declares the conversion from the fetcher's SearchResult error type to the error type the cache
 * flow carries.
 */
package app.search.mapper

import app.error.ApiError
import app.result.Mapper
import app.search.model.SearchResult

interface ActionMapper : Mapper<ApiError<SearchResult>, app.error2.ApiError>
