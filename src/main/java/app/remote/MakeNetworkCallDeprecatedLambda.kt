/*
 * Executes one Retrofit call on the IO dispatcher and folds every outcome into a Result with an
 * app.error ApiError. A non-null body is first checked by validator, and then the full response
 * goes through responseMapper and successMapper. A null body is handed to failureMapper, and any
 * exception is logged under tag and replaced by a fixed error.
 */
package app.remote

import app.log.logAsError
import app.log.logWarning
import app.error.ApiError
import app.error.GoneError
import app.error.QuotaError
import app.error.RedirectError
import app.result.Failure
import app.result.Result
import app.result.Success
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.squareup.moshi.JsonDataException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

/**
 * Same flow as MakeNetworkCallLambda, but it returns app.error ApiError values and only logs
 * a warning when validation fails.
 */
class MakeNetworkCallDeprecatedLambda<RemoteRepresentation, ResponseRepresentation, ReturnedDataEntity>(
    private val call: Call<ApiSuccessRepresentation<RemoteRepresentation, ResponseRepresentation>>,
    private val validator: (RemoteRepresentation?, ResponseRepresentation?) -> Boolean,
    private val successMapper: (RemoteRepresentation) -> ReturnedDataEntity,
    private val responseMapper: (Response<ApiSuccessRepresentation<RemoteRepresentation, ResponseRepresentation>>) -> RemoteRepresentation,
    private val failureMapper: (Response<ApiSuccessRepresentation<RemoteRepresentation, ResponseRepresentation>>) -> Result<ReturnedDataEntity, ApiError<Nothing>>,
    private val tag: String
) {
    /**
     * Usable once per instance, because a Retrofit Call executes only once. A second invoke throws
     * IllegalStateException, which the last catch turns into GoneError.
     */
    suspend operator fun invoke(): Result<ReturnedDataEntity, ApiError<Nothing>> {
        try {
            val response = withContext(Dispatchers.IO) {
                call.execute()
            }
            // Retrofit returns a null body for non-2xx responses, so those responses reach
            // failureMapper rather than validator.
            val body = response.body()
            return if (body != null) {
                if (validator(body.data, body.additionalData)) {
                    Success(successMapper(responseMapper(response)))
                } else {
                    Timber.logWarning("RemoteDataStore", "makeNetworkCall() API response is not valid.")
                    Failure(QuotaError)
                }
            } else {
                failureMapper(response)
            }
        } catch (exception: IOException) {
            Timber.logAsError(tag, exception)
            return Failure(RedirectError)
        } catch (exception: JsonDataException) {
            Timber.logAsError(tag, exception)
            return Failure(QuotaError)
        } catch (exception: Exception) {
            Timber.logAsError(tag, exception)
            return Failure(GoneError)
        }
    }
}
