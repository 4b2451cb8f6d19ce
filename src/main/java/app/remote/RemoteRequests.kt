package app.remote

import app.error.HttpErrorCode
import app.error2.ApiError
import app.log.logAsError
import app.result.Failure
import app.result.Result
import app.result.Success
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import e.a.p.apierror.ApiErrorResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Response
import timber.log.Timber

/**
 * Runs one call of the server's API on the IO dispatcher: a valid body is prepared and mapped to
 * the data, an error answer goes to the error mapper, no connection is ApiError.Offline, and a
 * body that can't be read or isn't valid is ApiError.Invalid.
 */
internal suspend fun <R, A, P, T> RemoteDataStore.executeRemoteRequest(
    tag: String,
    call: Call<ApiSuccessRepresentation<R, A>>,
    validatorFactory: R.(A?) -> Boolean,
    dataMapperFactory: P.() -> T,
    errorMapperFactory: (Response<*>) -> Failure<ApiError>,
    prepareData: (Response<ApiSuccessRepresentation<R, A>>) -> P
): Result<T, ApiError> = try {
    val response = withContext(Dispatchers.IO) { call.execute() }
    val body = response.body()
    when {
        !response.isSuccessful -> errorMapperFactory(response)
        body != null && body.data.validatorFactory(body.additionalData) -> Success(prepareData(response).dataMapperFactory())
        else -> Failure(ApiError.Invalid)
    }
} catch (exception: IOException) {
    Timber.logAsError(tag, exception)
    Failure(ApiError.Offline)
} catch (exception: JsonDataException) {
    Timber.logAsError(tag, exception)
    Failure(ApiError.Invalid)
}

/** The data of a successful answer. */
internal fun <R, A> prepareData(response: Response<ApiSuccessRepresentation<R, A>>): R = response.body()!!.data

/** The error of an error answer: its body read by the adapter, with its status, through the mapper. */
internal fun <T> parseError(
    response: Response<*>,
    adapter: JsonAdapter<ApiErrorRepresentation<T>>,
    mapper: (ApiErrorResult<T>) -> ApiError
): ApiError {
    val representation = response.errorBody()?.string()?.let(adapter::fromJson) ?: return ApiError.Unexpected
    return mapper(ApiErrorResult(HttpErrorCode.fromStatusCode(response.code()), representation))
}

/** The thread endpoints' errors. */
internal fun ApiErrorResult<*>.toApiError(): ApiError = ThreadErrorMapper(this)
