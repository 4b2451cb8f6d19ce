/*
 * Fetches pages of the lorlaza home feed and turns the lorlaza subscription on or off over HTTP,
 * returning mapped domain results. Each public method builds a Retrofit call and hands it to
 * requestHome or requestSubscription. These pass the call to makeNetworkCall with three functions
 * from this class: a preparer that shapes a successful response, a mapper that converts it, and a
 * failure converter for error responses. Home responses keep the whole Response through the
 * preparer so the mapper can read the unread-newsletter counter from its headers. Subscription
 * responses are reduced to their body first.
 */
package app.remote

import app.lorlaza.home.LorlazaError
import app.lorlaza.home.LorlazaHomeResponse
import app.error.ApiError
import app.error.HttpErrorCode
import app.error.QuotaError
import e.a.p.apierror.ApiErrorResult
import e.a.p.counters.Counters as CounterKeys
import app.teldelor.mapping.LorlazaHomeMapper
import app.teldelor.mapping.LorlazaSubscriptionMapper
import app.teldelor.mapping.VoidResponseMapper
import app.result.Failure
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.LorlazaHomeApiRepresentation
import com.pelnono.network.apirepresentation.LorlazaSubscriptionApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import data.lorlaza.LorlazaRepositoryImpl
import okio.buffer
import okio.source
import retrofit2.Call
import retrofit2.Response

internal class LorlazaRemoteDataStoreImpl(
    private val retrofitService: LorlazaRetrofitService,
    private val counterHeaderUtils: CounterKeys,
    private val lorlazaHomeApiRepresentationMapper: LorlazaHomeMapper,
    private val subscriptionApiRepresentationMapper: LorlazaSubscriptionMapper,
    private val lorlazaApiErrorMapper: VoidResponseMapper,
    private val moshi: Moshi
) : LorlazaRepositoryImpl.RemoteDataStore, RemoteDataStore {

    override suspend fun unsubscribe() =
        requestSubscription(retrofitService.disable())

    override suspend fun subscribe() =
        requestSubscription(retrofitService.enable())

    /**
     * The before and latest pages ask the server to mark messages read and to include the unread
     * counter header; the after page does neither (see LorlazaRetrofitService).
     */
    override suspend fun getMessagesBefore(limit: Int, before: Long) =
        requestHome(retrofitService.fetchHomeBefore(limit, before))

    override suspend fun getMessagesAfter(limit: Int, after: Long) =
        requestHome(retrofitService.fetchHomeAfter(limit, after))

    override suspend fun getMessagesAtIndex(limit: Int) =
        requestHome(retrofitService.fetchHomeLatest(limit))

    // The response validator is left at its default.
    private suspend fun requestHome(call: Call<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>) =
        makeNetworkCall(TAG, call, mapper = ::mapAndUpdateCounters, failureMapper = ::createFailureFromResponse, preparer = ::prepareResponse)

    private suspend fun requestSubscription(call: Call<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>>) =
        makeNetworkCall(TAG, call, mapper = subscriptionApiRepresentationMapper::map, failureMapper = ::createFailureFromResponse, preparer = ::prepareData)

    private fun mapAndUpdateCounters(response: Response<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>): LorlazaHomeResponse {
        // The !! throws if a successful response has no body. The counter is read from this same
        // response's headers, so the home preparer must not reduce the Response to its body.
        val representation = response.body()!!
        val dealHome = lorlazaHomeApiRepresentationMapper.map(representation.data)
        val unreadLorlazaNewsletters = counterHeaderUtils.readCount(CounterKeys.CounterKey.UNREAD_LORLAZA_NEWSLETTERS, response.headers())
        return LorlazaHomeResponse(dealHome, unreadLorlazaNewsletters)
    }

    private fun createFailureFromResponse(response: Response<*>): Failure<ApiError<LorlazaError>> {
        // A parameterized adapter for ApiErrorRepresentation<Void> is looked up on every failure.
        // The error body is read as a stream, and the !! throws if the response carries no error
        // body.
        val errorRepresentationType = Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        val errorRepresentationJsonAdapter: JsonAdapter<ApiErrorRepresentation<Void>?> = moshi.adapter(errorRepresentationType)
        val errorRepresentation = errorRepresentationJsonAdapter.fromJson(response.errorBody()!!.source().inputStream().source().buffer())

        return if (errorRepresentation != null) {
            // The raw HTTP status code goes through HttpErrorCode.fromStatusCode and is paired
            // with the decoded payload in ApiErrorResult before the lorlaza error mapper converts
            // it.
            Failure(
                lorlazaApiErrorMapper.map(ApiErrorResult(HttpErrorCode.fromStatusCode(response.raw().code), errorRepresentation))
            )
        } else {
            // Reached when decoding yields null, for example when the error body is the JSON
            // literal null.
            Failure(QuotaError)
        }
    }

    /**
     * Identity preparer: mapAndUpdateCounters needs the headers, so the full Response is passed on
     * unchanged.
     */
    private fun prepareResponse(response: Response<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>>): Response<ApiSuccessRepresentation<LorlazaHomeApiRepresentation, Void>> {
        return response
    }

    private fun prepareData(response: Response<ApiSuccessRepresentation<LorlazaSubscriptionApiRepresentation, Void>>): LorlazaSubscriptionApiRepresentation {
        return response.extractBody<LorlazaSubscriptionApiRepresentation, Void>()
    }

    companion object {
        private const val TAG = "LorlazaRemoteDataStoreImpl"
    }
}
