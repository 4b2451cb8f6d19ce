/*
 * Implements the remote thread data store on top of a Retrofit service: each public operation
 * builds a call and hands it to executeRemoteRequest together with a validator, a data mapper, an
 * endpoint-specific error mapper and a step that extracts the payload from the response. Listing
 * requests turn paging parameters into one of two cursors, and the list mapper joins each thread
 * to its listing context item by id, then adds pinned threads and banners. Error mappers decode
 * the error body through a Moshi adapter. The injected clock is used only when mapping list
 * banners.
 */
package app.remote

import app.result.Clock
import app.result.Failure
import app.result.Result
import app.data.model.ThreadList
import app.sponsored.remote.dto.PepperThread as Thread
import app.thread.repository.ThreadRemoteDataStore
import app.error2.ApiError
import app.error2.SortOrder
import app.domain.model.Criteria2
import app.domain.model.JsonPayload
import app.domain.model.PagingParameters
import app.domain.model.SortDirection
import app.thread.vote.VoteType
import e.a.p.apierror.ThreadListAndAdditionalData
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.PinnedThreadListingContextApiRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadListingContextApiRepresentation
import com.pelnono.network.apirepresentation.isValid
import com.pelnono.network.apirepresentation.toApiRepresentation
import com.pelnono.network.apirepresentation.toData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.UUID
import retrofit2.Response

class ThreadRemoteDataStoreImpl(
  private val retrofitService: ThreadService,
  private val moshi: Moshi,
  private val timeProvider: Clock
) : ThreadRemoteDataStore, RemoteDataStore {

  companion object {
    private const val TAG = "ThreadRemoteDataStoreImpl"
  }

  override suspend fun addThreadToBookmarks(
    json: JsonPayload,
    threadId: Long
  ): Result<Thread, ApiError> {
    // Adding and removing a bookmark share the same validator, mapper, error mapper and payload
    // step; only the service endpoint differs.
    return executeRemoteRequest(
      tag = TAG,
      call = retrofitService.saveThread(threadId, json.json),
      validatorFactory = { isValid() },
      dataMapperFactory = { toData() },
      errorMapperFactory = ::toBookmarkSpecificError,
      prepareData = ::prepareData
    )
  }

  override suspend fun removeThreadFromBookmarks(
    json: JsonPayload,
    threadId: Long
  ): Result<Thread, ApiError> {
    return executeRemoteRequest(
      tag = TAG,
      call = retrofitService.unsaveThread(threadId, json.json),
      validatorFactory = { isValid() },
      dataMapperFactory = { toData() },
      errorMapperFactory = ::toBookmarkSpecificError,
      prepareData = ::prepareData
    )
  }

  override suspend fun voteOnThread(
    json: JsonPayload,
    threadId: Long,
    voteType: VoteType
  ): Result<Thread, ApiError> {
    // Unlike the bookmark calls, the validator checks the nested thread and prepareData unwraps
    // its thread property, so the mapper works on the inner thread; the vote type is sent as its
    // label.
    return executeRemoteRequest(
      tag = TAG,
      call = retrofitService.voteThread(threadId, json.json, voteType.label),
      validatorFactory = { thread.isValid() },
      dataMapperFactory = { toData() },
      errorMapperFactory = ::toThreadVoteSpecificError,
      prepareData = { response -> prepareData(response).thread }
    )
  }

  override suspend fun fetchThreadPage(
    criteria: Criteria2,
    sortingCriterion: SortOrder?,
    pagingParameters: PagingParameters?
  ): Result<ThreadList, ApiError> {
    // Only paging parameters whose direction equals END produce a cursor; any other direction
    // leaves both cursors null, as does a null sort order or a null paging object.
    val direction = SortDirection.END
    // Which cursor is sent depends on the sort order of the listing
    val cursorNext: String? = pagingParameters?.let { paging ->
      sortingCriterion?.let {
        // Ascending listings page through cursorNext and descending ones through cursorLast. At most one
        // of the two cursors is ever non-null.
        when (it) {
          SortOrder.DESCENDING -> null
          SortOrder.ASCENDING -> {
            if (paging.direction == direction) {
              paging.sortValue
            } else {
              null
            }
          }
        }
      }
    }
    // Mirror of cursorNext: with DESCENDING and END paging the sortValue goes into cursorLast and
    // cursorNext stays null, while ASCENDING with the same paging gives cursorNext the sortValue
    // and cursorLast null.
    val cursorLast = pagingParameters?.let { paging ->
      sortingCriterion?.let {
        when (it) {
          SortOrder.DESCENDING -> if (paging.direction == direction) paging.sortValue else null
          SortOrder.ASCENDING ->  null
        }
      }
    }

    // A new random UUID string is generated on every page request, so consecutive requests never
    // send the same value.
    val deviceUid: String = UUID.randomUUID().toString()

    // The listing always asks for 25 items with the boolean argument set to false; the cursors
    // computed above are passed positionally after the page size.
    return executeRemoteRequest(
      tag = TAG,
      call = retrofitService.listThreads(
        criteria.toApiRepresentation(),
        false,
        25,
        cursorNext,
        cursorLast,
        deviceUid
      ),
      validatorFactory = List<ThreadApiRepresentation>::isValid,
      dataMapperFactory = ::toThreadList,
      errorMapperFactory = ::toThreadListSpecificError,
      prepareData = ::prepareThreadListAndAdditionalData
    )
  }

  override suspend fun fetchThread(threadId: Long): Result<Thread, ApiError> {
    return executeRemoteRequest(
      tag = TAG,
      call = retrofitService.getThread(threadId),
      validatorFactory = { isValid() },
      dataMapperFactory = { toData() },
      errorMapperFactory = ::toThreadSpecificError,
      prepareData = ::prepareData
    )
  }

  private fun toBookmarkSpecificError(response: Response<*>): Failure<ApiError> {
    // The generic type is built with Types.newParameterizedType because a plain Class literal
    // cannot carry the Void type argument; the other three error mappers repeat this same
    // construction for their own endpoints.
    val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
      Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
    )
    return Failure(parseError(response, adapter) { it.toApiError() })
  }

  private fun toThreadVoteSpecificError(response: Response<*>): Failure<ApiError> {
    val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
      Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
    )
    return Failure(parseError(response, adapter) { it.toApiError() })
  }

  private fun toThreadListSpecificError(response: Response<*>): Failure<ApiError> {
    val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
      Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
    )
    return Failure(parseError(response, adapter) { it.toApiError() })
  }

  private fun toThreadSpecificError(response: Response<*>): Failure<ApiError> {
    val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = moshi.adapter(
      Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
    )
    return Failure(parseError(response, adapter) { it.toApiError() })
  }

  private fun prepareThreadListAndAdditionalData(
    response: Response<ApiSuccessRepresentation<List<ThreadApiRepresentation>, ThreadAdditionalDataApiRepresentation>>
  ): ThreadListAndAdditionalData {
    // Both the body and its additionalData are asserted non-null, so a success response lacking
    // either throws a NullPointerException here instead of producing a result.
    val data = response.body()!!.data
    val additionalData = response.body()!!.additionalData!!
    return ThreadListAndAdditionalData(
      data,
      additionalData.threadListingContext,
      additionalData.pinnedThreads,
      additionalData.pinnedThreadListingContext,
      additionalData.listBanners
    )
  }

  private fun toThreadList(callData: ThreadListAndAdditionalData): ThreadList {
    val contextRepresentation = callData.threadListingContext
    // An empty thread list or a missing listing context yields an empty ThreadList with no sort
    // order, discarding any pinned threads or banners that came back with it.
    if (callData.threads.isEmpty() || contextRepresentation == null) {
      return ThreadList(
        data = emptyList(),
        sortingCriterion = null,
        dataSticky = emptyList(),
        dataBanners = emptyList()
      )
    }
    // Context items are keyed by thread id; if two items share an id, associateBy keeps the last
    // one.
    val context: Map<Long, ThreadListingContextApiRepresentation.ContextItemApiRepresentation> =
        contextRepresentation.contextItems.associateBy { it.threadId }
    val data = callData.threads.map { threadApiRepresentation: ThreadApiRepresentation ->
      val contextItem = context[threadApiRepresentation.id] ?: error("no context item for thread ${threadApiRepresentation.id}")
      threadApiRepresentation.toData(contextItem)
    }
    // Pinned threads are optional, but when they are present their listing context must be too, or
    // the non-null assertion on it throws.
    val dataSticky = if (callData.pinnedThreads == null) {
      emptyList()
    } else {
      val stickyContextRepresentation = callData.pinnedThreadListingContext!!
      val stickyContext: Map<Long, PinnedThreadListingContextApiRepresentation.ContextItemApiRepresentation> =
           stickyContextRepresentation.contextItems.associateBy { it.threadId }
      callData.pinnedThreads!!.map { threadApiRepresentation: ThreadApiRepresentation ->
        val contextItem = stickyContext[threadApiRepresentation.id] ?: error("no context item for pinned thread ${threadApiRepresentation.id}")
        threadApiRepresentation.toData(contextItem)
      }
    }

    // The returned sort order is read from the server's listing context, not taken from the
    // sortingCriterion passed to fetchThreadPage.
    val sortingCriterion = SortOrder.fromValue(contextRepresentation.sortDirection)
    // Banners are mapped with the injected clock, and a missing banner list becomes an empty one.
    val dataBanners = callData.listBanners?.let {
      it.toData(timeProvider)
    } ?: emptyList()
    return ThreadList(
      data = data,
      sortingCriterion = sortingCriterion,
      dataSticky = dataSticky,
      dataBanners = dataBanners
    )
  }
}
