package app.remote

import app.error.ApiError
import app.error.OfflineError
import app.error.ParseError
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
 * Runs one call of the server's API on the IO dispatcher. A valid body is prepared and mapped; an
 * error answer goes to failureMapper; no connection is OfflineError, and a body that can't be read
 * or isn't valid is ParseError.
 */
internal suspend fun <R, A, T, E> RemoteDataStore.makeNetworkCallWithoutScope(
    tag: String,
    call: Call<ApiSuccessRepresentation<R, A>>,
    validator: (R, A?) -> Boolean,
    mapper: (R) -> T,
    failureMapper: (Response<*>) -> Failure<ApiError<E>>,
    preparer: (Response<ApiSuccessRepresentation<R, A>>) -> R
): Result<T, ApiError<E>> = makeNetworkCall(tag, call, validator, mapper, failureMapper, preparer)

/** The data of a successful answer. */
internal fun <R, A> Response<ApiSuccessRepresentation<R, A>>.extractBody(): R = body()!!.data

/** When the answer came in (the sync time of what it carries), in milliseconds. */
internal fun Response<*>.responseTime(): Long = raw().receivedResponseAtMillis

/**
 * makeNetworkCallWithoutScope for a preparer that hands the mapper more than the data (the whole
 * response, for its headers); every valid body passes unless a validator is given.
 */
internal suspend fun <R, A, P, T, E> RemoteDataStore.makeNetworkCall(
    tag: String,
    call: Call<ApiSuccessRepresentation<R, A>>,
    validator: (R, A?) -> Boolean = { _, _ -> true },
    mapper: (P) -> T,
    failureMapper: (Response<*>) -> Failure<ApiError<E>>,
    preparer: (Response<ApiSuccessRepresentation<R, A>>) -> P
): Result<T, ApiError<E>> = try {
    val response = withContext(Dispatchers.IO) { call.execute() }
    val body = response.body()
    when {
        !response.isSuccessful -> failureMapper(response)
        body != null && validator(body.data, body.additionalData) -> Success(mapper(preparer(response)))
        else -> Failure(ParseError)
    }
} catch (exception: IOException) {
    Timber.tag(tag).w(exception)
    Failure(OfflineError)
} catch (exception: JsonDataException) {
    Timber.tag(tag).w(exception)
    Failure(ParseError)
}
