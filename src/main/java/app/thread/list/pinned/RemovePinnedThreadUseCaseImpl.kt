/*
 * Passes the Long id to the repository's fetchPinnedThreadById and returns that Result as is, with
 * no local validation or mapping.
 */
package app.thread.list.pinned

import app.domain.threadlist.ThreadListRepository
import app.error2.ApiError
import app.result.Result

class RemovePinnedThreadUseCaseImpl(
  private val threadListRepository: ThreadListRepository
) : RemovePinnedThreadUseCase {
  override suspend fun invoke(params: Long): Result<Unit, ApiError> {
    return threadListRepository.fetchPinnedThreadById(params)
  }
}
