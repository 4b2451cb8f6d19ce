/*
 * Unpacks UpdateSponsoredThread into named arguments for the repository's updateSponsoredThread
 * and returns its Result as is; a null threadUtm is passed through unchanged.
 */
package app.thread.list.sponsored

import app.error2.ApiError
import app.result.Result

class UpdateSponsoredThreadUseCaseImpl(
  private val sponsoredItemRepository: SponsoredItemRepository
) : UpdateSponsoredThreadUseCase {
  override suspend fun invoke(params: UpdateSponsoredThread): Result<Unit, ApiError> {
    return sponsoredItemRepository.updateSponsoredThread(
      sponsoredItemId = params.sponsoredItemId,
      threadId = params.threadId,
      threadUtm = params.threadUtm
    )
  }
}
