/*
 * Adds a thread to bookmarks: it checks authentication, then calls fetchThreads with the
 * bookmark's context and id, returning a success unchanged. An authentication failure is passed
 * through as is.
 */
package app.domain.bookmark

import app.auth.IsUserAuthenticatedUseCase
import pepper.thread.ThreadRepository
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success

class AddThreadToBookmarksUseCaseImpl(
  private val isUserAuthenticated: IsUserAuthenticatedUseCase,
  private val repository: ThreadRepository
) : AddThreadToBookmarksUseCase {
  override suspend fun invoke(params: ThreadBookmark): Result<Unit, ApiError> {
    return when (val authResult = isUserAuthenticated(Unit)) {
      is Success -> {
        // An authentication answer of false becomes ApiError.ServerError, and the repository is
        // not called.
        if (!authResult.value) {
          Failure(ApiError.ServerError)
        } else {
          when (val result = repository.fetchThreads(params.ocularContext, params.threadId)) {
            is Success -> result
            is Failure -> {
              val e = result.value
              if (e is ApiError.LookupError.ThreadNotFound) {
                // On ThreadNotFound, getThread runs and its result is discarded; the original
                // error is still returned.
                repository.getThread(params.threadId)
              }
              Failure(e)
            }
          }
        }
      }
      is Failure -> authResult
    }
  }
}
