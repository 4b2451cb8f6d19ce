/*
 * Declares the local cache side of thread storage, with operations to read cached threads and
 * lists, save, delete, mark as read and update vote counts. Every operation reports failure as an
 * ApiError inside a Result.
 */
package app.thread.repository

import app.data.model.ThreadList
import app.domain.model.Criteria2
import app.error2.ApiError
import app.error2.SortOrder
import app.result.Result
import app.sponsored.remote.dto.PepperThread
import app.sponsored.remote.dto.SortedThreadItem
import app.sponsored.remote.dto.ThreadHeaderItem
import kotlinx.coroutines.flow.Flow

interface ThreadLocalDataStore {

    suspend fun getCachedThread(threadId: Long): Result<Unit, ApiError>

    suspend fun getCachedThreads(criteria: Criteria2): Result<Unit, ApiError>

    /**
     * Unlike the one-shot calls, this returns a Flow, so a collector can receive several Results
     * over time rather than a single answer.
     */
    suspend fun getThreadList(criteria: Criteria2): Flow<Result<List<SortedThreadItem>, ApiError>>

    suspend fun getThreadSummary(criteria: Criteria2): Result<SortOrder, ApiError>

    suspend fun saveThread(thread: PepperThread): Result<Unit, ApiError>

    /**
     * Also returns a Flow, here of ThreadHeaderItem lists.
     */
    suspend fun getSavedThreads(criteria: Criteria2): Flow<Result<List<ThreadHeaderItem>, ApiError>>

    suspend fun deleteThread(threadId: Long): Result<Unit, ApiError>

    suspend fun markThreadRead(threadId: Long): Result<Unit, ApiError>

    suspend fun updateVoteCount(
        isUpvote: Boolean, criteria: Criteria2, threadList: ThreadList
    ): Result<Int, ApiError>

}
