/*
 * Declares the network-side thread operations. Bookmark add, bookmark remove and voting each take
 * a JsonPayload and a thread id and return a PepperThread. There are also fetches of a single
 * thread or of a page of threads.
 */
package app.thread.repository

import app.data.model.ThreadList
import app.domain.model.Criteria2
import app.domain.model.JsonPayload
import app.domain.model.PagingParameters
import app.error2.ApiError
import app.error2.SortOrder
import app.result.Result
import app.sponsored.remote.dto.PepperThread
import app.thread.vote.VoteType

interface ThreadRemoteDataStore {

    suspend fun addThreadToBookmarks(payload: JsonPayload, threadId: Long): Result<PepperThread, ApiError>

    suspend fun removeThreadFromBookmarks(payload: JsonPayload, threadId: Long): Result<PepperThread, ApiError>

    suspend fun voteOnThread(payload: JsonPayload, threadId: Long, voteType: VoteType): Result<PepperThread, ApiError>

    /**
     * Both sortOrder and pagingParameters are nullable, so a caller may pass null for either.
     */
    suspend fun fetchThreadPage(
        criteria: Criteria2, sortOrder : SortOrder?, pagingParameters: PagingParameters?
    ): Result<ThreadList, ApiError>

    suspend fun fetchThread(threadId: Long): Result<PepperThread, ApiError>
}
