/*
 * Reads only threadId from its input, passes it to ThreadRepository.getThreadComments, and returns
 * that Result unchanged.
 */
package app.thread.list.sponsored

import app.error2.ApiError
import app.result.Result
import pepper.thread.ThreadRepository

class FetchSponsoredThreadUseCaseImpl(
  private val threadRepository: ThreadRepository
) : FetchSponsoredThreadUseCase {

  override suspend fun invoke(params: FetchSponsoredThread): Result<Unit, ApiError> {
    return threadRepository.getThreadComments(params.threadId)
  }
}
