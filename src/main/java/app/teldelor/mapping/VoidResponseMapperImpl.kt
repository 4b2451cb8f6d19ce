package app.teldelor.mapping

import app.lorlaza.home.LorlazaResult
import app.error.ApiError
import app.error.ConflictError
import app.error.DnsError
import app.error.GoneError
import app.error.NoNetworkError
import app.error.SpecificError
import e.a.p.apierror.ApiErrorResult
import com.pelnono.network.apirepresentation.errorMessageOrNull

internal class VoidResponseMapperImpl constructor(
	private val remoteErrorMapper: RemoteErrorMapper
) : VoidResponseMapper {

	override fun apply(input: ApiErrorResult<Void>): ApiError<LorlazaResult> {
		// The remote mapper's result is narrowed to the lorlaza result type so it can be replaced
		// by a SpecificError below.
		var error = remoteErrorMapper.apply(input) as ApiError<LorlazaResult>
		val message = input.apiErrorRepresentation.errorMessageOrNull()
		// These errors are replaced by the API's message when it has one
		when (error) {
			is DnsError, is NoNetworkError, is ConflictError -> if (message.isNullOrEmpty()) {
				// A null or empty message gives GoneError; error types other than these three are
				// returned unchanged.
				error = GoneError
			} else {
				error =
					SpecificError(LorlazaResult.MessageError(message))
			}
			else -> {}
		}

		return error
	}
}
