/*
 * Casts a vote on a thread once the user is confirmed as signed in. A failure from the auth check
 * is passed through, and a signed-out user gets ServerError. The vote itself goes through
 * fetchThreadsFiltered. On a Maintenance or Cancelled failure, the result of getThreadComments is
 * returned instead. Any other failure, including ThreadNotFound, is passed back to the caller.
 */
package app.thread.vote

import app.auth.IsUserAuthenticatedUseCase
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success
import pepper.thread.ThreadRepository

class VoteOnThreadUseCaseImpl(
    private val isUserAuthenticated: IsUserAuthenticatedUseCase,
    private val repository: ThreadRepository,
) : VoteOnThreadUseCase {

    override suspend fun invoke(params: ThreadVote): Result<Unit, ApiError> {
        val isLoggedIn = isUserAuthenticated(Unit).let { result ->
            when (result) {
                is Failure -> return result.failurePass()
                is Success -> result.value
            }
        }

        if (!isLoggedIn) {
            return ApiError.ServerError.failure()
        }

        val voteResult = repository.fetchThreadsFiltered(
            json = params.ocularContext,
            voucherId = params.threadId,
            voteType = params.voteType,
        )

        when (voteResult) {
            is Success -> return voteResult
            is Failure -> when (voteResult.value) {
                is ApiError.Maintenance,
                is ApiError.Cancelled,
                -> return repository.getThreadComments(params.threadId)

                is ApiError.LookupError.ThreadNotFound -> {
                    // The result of this call is discarded, and the original ThreadNotFound
                    // failure is still returned.
                    repository.getThread(params.threadId)
                }

                else -> Unit
            }
        }

        return voteResult.failurePass()
    }
}
