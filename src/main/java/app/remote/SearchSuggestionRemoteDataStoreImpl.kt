/*
 * Fetches search suggestion sections from the remote service and wraps the outcome in a Result.
 * Criteria are mapped to their API form, and the blocking Retrofit call runs on the IO dispatcher.
 * A body that passes validation goes to the section mapper along with the response time. A missing
 * body sends the error body through Moshi and the error mapper. Thrown exceptions become fixed
 * failure values instead of propagating.
 */
package app.remote

import app.error.ApiError
import app.error.GoneError
import app.error.HttpErrorCode
import app.error.QuotaError
import app.error.RedirectError
import app.search.data.SearchFetcher
import app.search.model.SearchResult
import app.search.model.SearchSection
import app.log.LogDispatcher
import app.log.logError
import app.search2.SearchCriteria
import e.a.p.apierror.ApiErrorResult
import app.teldelor.mapping.SearchResponseMapper
import app.teldelor.mapping.SearchSuggestionSectionsMapper
import e.a.p.searchcriteria.SearchCriteriaMapper
import e.a.p.validation.SearchSuggestionsValidator
import app.result.Failure
import app.result.Result
import app.result.Success
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.buffer
import okio.source
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

internal class SearchSuggestionRemoteDataStoreImpl(
    private val retrofitService: SearchSuggestionService,
    private val searchCriteriaMapper: SearchCriteriaMapper,
    private val searchSuggestionApiResponseRepresentationValidator: SearchSuggestionsValidator,
    private val searchApiRepresentationMapper: SearchSuggestionSectionsMapper,
    private val searchSuggestionApiErrorMapper: SearchResponseMapper,
    private val moshi: Moshi
) : SearchFetcher, RemoteDataStore {

    /**
     * Never throws for request, parse or mapping problems; each one becomes a Failure.
     */
    override suspend fun fetchSections(criteria: SearchCriteria?): Result<List<SearchSection>, ApiError<SearchResult>> {
        return withContext(Dispatchers.Default) {
            try {
                // A null criteria stays null, so Retrofit leaves the criteria query parameter out.
                val searchCriteria = criteria?.let(searchCriteriaMapper::map)
                val searchCall = retrofitService.search(searchCriteria)
                // execute() blocks the thread, so it is moved to IO while mapping and validation
                // stay on Default.
                val response = withContext(Dispatchers.IO) { searchCall.execute() }

                // body() is null for non-2xx responses, which sends those to error parsing.
                val apiRepresentation = response.body()

                if (apiRepresentation != null) {
                    if (searchSuggestionApiResponseRepresentationValidator.isValid(apiRepresentation)) {
                        val elapsedTime = response.responseTime()
                        // The mapper gets the payload's data paired with the elapsed time reported
                        // for the response.
                        val searchSection = searchApiRepresentationMapper.apply(Pair(apiRepresentation.data, elapsedTime))
                        Success(searchSection)
                    } else {
                        // A body that fails validation is reported as QuotaError, the same value
                        // used when the error body parses to null.
                        Failure(QuotaError)
                    }
                } else {
                    response.parseErrorResponse()
                }
            } catch (e: IOException) {
                LogDispatcher.logError(NAMESPACE, e)
                Failure(RedirectError)
            } catch (e: CancellationException) {
                // Cancellation is logged at debug level and returned as GoneError rather than
                // rethrown.
                LogDispatcher.d(NAMESPACE, e)
                Failure(GoneError)
            } catch (e: Exception) {
                LogDispatcher.logError(NAMESPACE, e)
                Failure(GoneError)
            }
        }
    }

    // Reads the error body as an API error and maps it together with the HTTP status.
    private fun Response<*>.parseErrorResponse(): Failure<ApiError<SearchResult>> {
        // The error body carries no payload type, so the adapter is built for
        // ApiErrorRepresentation<Void>.
        val adapter = moshi.adapter<ApiErrorRepresentation<Void>>(
            Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
        )
        // A missing error body throws here, and the caller's Exception catch turns that into
        // GoneError.
        val representation = adapter.fromJson(errorBody()!!.byteStream().source().buffer())

        return if (representation == null) {
            Failure(QuotaError)
        } else {
            Failure(
                searchSuggestionApiErrorMapper.map(
                    ApiErrorResult(
                        HttpErrorCode.fromStatusCode(raw().code),
                        representation
                    )
                )
            )
        }
    }

    companion object {
        private const val NAMESPACE = "SearchSuggestionRemoteDataStoreImpl"
    }
}
