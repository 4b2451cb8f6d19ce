/*
 * Forwards the Long id straight to the thread-list repository's fetchThreadById and hands back its
 * Result unchanged, with no checks or mapping.
 */
package app.thread.list.pinned

import app.domain.threadlist.ThreadListRepository
import app.error2.ApiError
import app.result.Result

class AddPinnedThreadUseCaseImpl(
  private val threadListRepository: ThreadListRepository
) : AddPinnedThreadUseCase {
  override suspend fun invoke(params: Long): Result<Unit, ApiError> {
    return threadListRepository.fetchThreadById(params)
  }
}
