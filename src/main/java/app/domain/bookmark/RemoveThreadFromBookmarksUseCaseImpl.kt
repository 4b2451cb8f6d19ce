/*
 * Removes a thread from bookmarks with the same steps as adding, except that the repository call
 * is fetchThreadsForUser. Authentication failures pass through, and success results return
 * unchanged.
 */
package app.domain.bookmark

import app.auth.IsUserAuthenticatedUseCase
import pepper.thread.ThreadRepository
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success

class RemoveThreadFromBookmarksUseCaseImpl(
  private val isUserAuthenticated: IsUserAuthenticatedUseCase,
  private val repository: ThreadRepository
) : RemoveThreadFromBookmarksUseCase {
  override suspend fun invoke(params: ThreadBookmark): Result<Unit, ApiError> {
    return when (val authResult = isUserAuthenticated(Unit)) {
      is Success -> {
        if (!authResult.value) {
          // Early return: an unauthenticated user gets ApiError.ServerError and no repository
          // call.
          return Failure(ApiError.ServerError)
        }

        when (val result = repository.fetchThreadsForUser(params.ocularContext, params.threadId)) {
          is Success -> result
          is Failure -> {
            val e = result.value
            if (e is ApiError.LookupError.ThreadNotFound) {
              // Called only for ThreadNotFound; its result is ignored and Failure(e) is returned
              // regardless.
              repository.getThread(params.threadId)
            }
            Failure(e)
          }
        }
      }
      is Failure -> authResult
    }
  }
}
