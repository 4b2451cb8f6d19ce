/*
 * Sends a sign-up-or-login form to the server and turns the reply into an internal representation
 * or a screen-specific API error. post combines the user's input, a string fetched from
 * StringProvider on every call, and the batchId fixed at construction into one Retrofit call. It
 * then passes that call to makeNetworkCallWithoutScope with a response validator, the API mapper,
 * toMssuSpecificError for failed responses, and prepareData to extract the body. Error bodies are
 * decoded with the shared Moshi instance into ApiErrorRepresentation<MssuValidationError>.
 */
package app.remote

import app.auth.flow.MssuInputRepresentation
import app.error.ApiError
import app.error.HttpErrorCode
import app.error.QuotaError
import app.teldelor.data.MssuRemoteDataStore
import app.teldelor.model.MssuDataInternalRepresentation
import app.teldelor.model.ScreenState
import e.a.p.apierror.ApiErrorResult
import app.teldelor.mapping.MssuApiMapper
import app.teldelor.mapping.MssuValidationMapper
import e.a.p.strings.StringProvider
import e.a.p.validation.MssuApiRepresentationValidator
import app.result.Failure
import app.result.Result
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.MssuApiRepresentation
import com.pelnono.network.apirepresentation.MssuValidationError
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.Response

internal class MssuRemoteDataStoreImpl(
    private val retrofitService: MssuRetrofitService,
    private val mssuApiResponseRepresentationValidator: MssuApiRepresentationValidator,
    private val mssuApiRepresentationMapper: MssuApiMapper,
    private val mssuApiErrorMapper: MssuValidationMapper,
    private val moshi: Moshi,
    private val batchId: String?,
    private val firebaseUtilsBridge: StringProvider
) : MssuRemoteDataStore, RemoteDataStore {

    /**
     * The eleven arguments to signUpOrLogin are positional and must follow its parameter order.
     * Swapping two String? values would still compile but would send each value under the other's
     * form field.
     */
    override suspend fun post(input: MssuInputRepresentation): Result<MssuDataInternalRepresentation, ApiError<ScreenState>> {
        return makeNetworkCallWithoutScope(
            TAG,
            retrofitService.signUpOrLogin(
                input.currentScreen,
                input.email,
                input.username,
                input.password,
                input.appleAuthenticationCode,
                input.facebookToken,
                input.googleToken,
                input.acceptRulesAndRegulations,
                firebaseUtilsBridge.fetchString(),
                input.jsonEncodedOcularContext,
                batchId
            ),
            mssuApiResponseRepresentationValidator::validateDataAndAdditionalData,
            mssuApiRepresentationMapper::apply,
            ::toMssuSpecificError,
            ::prepareData
        )
    }

    /**
     * The error payload here is decoded as MssuValidationError, unlike the Void payload used for
     * lorlaza errors. string() reads the whole error body and closes it. It throws if errorBody()
     * is null.
     */
    private fun toMssuSpecificError(response: Response<*>): Failure<ApiError<ScreenState>> {
        val errorRepresentationType =
            Types.newParameterizedType(
                ApiErrorRepresentation::class.java,
                MssuValidationError::class.java
            )
        val errorRepresentationJsonAdapter: JsonAdapter<ApiErrorRepresentation<MssuValidationError>?> =
            moshi.adapter(errorRepresentationType)
        val errorRepresentation: ApiErrorRepresentation<MssuValidationError>? =
            errorRepresentationJsonAdapter.fromJson(response.errorBody()!!.string())

        return if (errorRepresentation != null) {
            // The status code from the raw response travels with the decoded validation payload,
            // so MssuValidationMapper can build the ScreenState-typed error.
            Failure(
                mssuApiErrorMapper.apply(
                    ApiErrorResult(
                        HttpErrorCode.fromStatusCode(response.raw().code),
                        errorRepresentation
                    )
                )
            )
        } else {
            // Reached when decoding yields null, for example when the error body is the JSON
            // literal null.
            Failure(QuotaError)
        }
    }

    /**
     * The type arguments of extractBody are inferred from this function's declared return type.
     */
    private fun prepareData(response: Response<ApiSuccessRepresentation<MssuApiRepresentation, Void>>): MssuApiRepresentation {
        return response.extractBody()
    }

    companion object {
        private const val TAG = "MssuRemoteDataStoreImpl"
    }
}
