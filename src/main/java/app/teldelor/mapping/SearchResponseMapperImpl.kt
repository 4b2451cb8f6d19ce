/*
 * Takes the general error that RemoteErrorMapper makes from a failed, bodiless search call and
 * narrows it to a search-typed ApiError. DNS, no-network and conflict errors are replaced: a
 * SpecificError carries the API's message, or GoneError is used when there is no message. All
 * other errors come back as RemoteErrorMapper made them.
 */
package app.teldelor.mapping

import app.error.ApiError
import app.error.ConflictError
import app.error.DnsError
import app.error.GoneError
import app.error.NoNetworkError
import app.error.SpecificError
import e.a.p.apierror.ApiErrorResult
import app.search.model.SearchResult
import com.pelnono.network.apirepresentation.errorMessageOrNull

internal class SearchResponseMapperImpl constructor(private val remoteErrorMapper: RemoteErrorMapper) : SearchResponseMapper {

	override fun apply(input: ApiErrorResult<Void>): ApiError<SearchResult> {
		// The cast gives the variable a search-typed ApiError type, so it can later hold a
		// SpecificError wrapping a SearchResult.
		var error = remoteErrorMapper.apply(input) as ApiError<SearchResult>
		val message = input.apiErrorRepresentation.errorMessageOrNull()
		// These errors are replaced by the API's message when it has one
		when (error) {
			is DnsError, is NoNetworkError, is ConflictError -> if (message == null) {
				// Only a null message leads here; an empty string counts as a message and becomes
				// a Failure with empty text.
				error = GoneError
			} else {
				error = SpecificError(SearchResult.Failure(message))
			}
			else -> {}
		}
		return error
	}
}
