/*
 * Same call-and-map flow as the deprecated variant, but failures are app.error2 ApiError values,
 * and a failed validation is also logged as an InvalidDataFromApiException error. invoke blocks on
 * call.execute inside Dispatchers.IO. It then validates and maps the body through responseMapper
 * and successMapper, delegates a null body to failureMapper, or converts a thrown exception into a
 * fixed error after logging it under tag.
 */
package app.remote

import app.log.logAsError
import app.log.logWarning
import app.error2.ApiError
import app.error2.ApiError.RateLimited
import app.error2.ApiError.Timeout
import app.error2.ApiError.Unknown
import app.result.Failure
import app.result.Result
import app.result.Success
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.exception.InvalidDataFromApiException
import com.squareup.moshi.JsonDataException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

class MakeNetworkCallLambda<RemoteRepresentation, ResponseRepresentation, ReturnedDataEntity>(
    private val call: Call<ApiSuccessRepresentation<RemoteRepresentation, ResponseRepresentation>>,
    private val validator: (RemoteRepresentation?, ResponseRepresentation?) -> Boolean,
    private val successMapper: (RemoteRepresentation) -> ReturnedDataEntity,
    private val responseMapper: (Response<ApiSuccessRepresentation<RemoteRepresentation, ResponseRepresentation>>) -> RemoteRepresentation,
    private val failureMapper: (Response<ApiSuccessRepresentation<RemoteRepresentation, ResponseRepresentation>>) -> Result<ReturnedDataEntity, ApiError>,
    private val tag: String
) {
    suspend operator fun invoke(): Result<ReturnedDataEntity, ApiError> {
        try {
            val response = withContext(Dispatchers.IO) {
                call.execute()
            }
            val body = response.body()
            return if (body != null) {
                // validator receives data and additionalData, and either may be null;
                // AlwaysTrueLambda fits this parameter when no check is wanted.
                if (validator(body.data, body.additionalData)) {
                    Success(successMapper(responseMapper(response)))
                } else {
                    Timber.logWarning("RemoteDataStore", "makeNetworkCall() API response is not valid.")
                    Timber.logAsError("RemoteDataStore", InvalidDataFromApiException())
                    // A failed validation and a JsonDataException both yield Timeout, so callers
                    // cannot tell them apart by the error alone.
                    Failure(Timeout)
                }
            } else {
                failureMapper(response)
            }
        } catch (exception: IOException) {
            Timber.logAsError(tag, exception)
            return Failure(Unknown)
        } catch (exception: JsonDataException) {
            Timber.logAsError(tag, exception)
            return Failure(Timeout)
        } catch (exception: Exception) {
            Timber.logAsError(tag, exception)
            return Failure(RateLimited)
        }
    }
}
