/*
 * Implements ThreadRepository on top of the two data stores. getThread reads only the local cache.
 * Each of the other four methods makes one remote call, and on Success writes the returned
 * PepperThread to the local store with saveThread.
 */
package app.thread.repository

import app.domain.model.JsonPayload
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success
import app.thread.vote.VoteType
import pepper.thread.ThreadRepository

class ThreadRepositoryImpl(
    private val remoteDataStore: ThreadRemoteDataStore,
    private val localDataStore: ThreadLocalDataStore
) : ThreadRepository {

    /**
     * No remote call is made here, so the answer is only as current as the cache.
     */
    override suspend fun getThread(threadId: Long) = localDataStore.getCachedThread(threadId)

    /**
     * Despite its name, this adds a bookmark remotely.
     */
    override suspend fun fetchThreads(payload: JsonPayload, threadId: Long): Result<Unit, ApiError> {
        return when (val result = remoteDataStore.addThreadToBookmarks(payload, threadId)) {
            is Success -> {
                // The save's own Result is returned, so the caller sees Success only if both the
                // remote call and the cache write succeed. A remote Failure is passed back
                // unchanged, and nothing is saved.
                localDataStore.saveThread(result.value)
            }
            is Failure -> result
        }
    }

    /**
     * Despite its name, this removes a bookmark remotely and then caches the returned thread.
     */
    override suspend fun fetchThreadsForUser(payload: JsonPayload, threadId: Long): Result<Unit, ApiError> {
        return when (val result = remoteDataStore.removeThreadFromBookmarks(payload, threadId)) {
            is Success -> {
                localDataStore.saveThread(result.value)
            }
            is Failure -> result
        }
    }

    override suspend fun fetchThreadsFiltered(
        payload: JsonPayload,
        threadId: Long,
        voteType: VoteType
    ): Result<Unit, ApiError> {
        // The vote is sent remotely, and the PepperThread from the response is cached.
        return when (val result = remoteDataStore.voteOnThread(payload, threadId, voteType)) {
            is Success -> {
                localDataStore.saveThread(result.value)
            }
            is Failure -> result
        }
    }

    /**
     * This fetches the thread itself, not comments, and refreshes its cached copy.
     */
    override suspend fun getThreadComments(threadId: Long): Result<Unit, ApiError> {
        return when (val result = remoteDataStore.fetchThread(threadId)) {
            is Success -> {
                localDataStore.saveThread(result.value)
            }
            is Failure -> result
        }
    }
}
