/*
 * Declares suspending thread lookups whose every result is Result<Unit, ApiError>, so callers
 * learn only success or the ApiError and get no thread data back through the return value.
 */
package pepper.thread

import app.error2.ApiError
import app.domain.model.JsonPayload
import app.thread.vote.VoteType
import app.result.Result

interface ThreadRepository {
  suspend fun getThread(id: Long): Result<Unit, ApiError>
  suspend fun fetchThreads(json: JsonPayload, id: Long): Result<Unit, ApiError>
  suspend fun fetchThreadsForUser(json: JsonPayload, userId: Long): Result<Unit, ApiError>
  /**
   * Takes both the voucher id and the vote type along with the payload.
   */
  suspend fun fetchThreadsFiltered(
    json: JsonPayload,
    voucherId: Long,
    voteType: VoteType
  ): Result<Unit, ApiError>
  suspend fun getThreadComments(id: Long): Result<Unit, ApiError>
}
