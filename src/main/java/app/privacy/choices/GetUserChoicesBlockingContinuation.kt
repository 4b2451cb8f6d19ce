package app.privacy.choices

import app.privacy2.PrivacyChoice

internal class GetUserChoicesBlockingContinuation(
  private val repository: UserZalleTorRepositoryImpl
) {
  /**
   * The whole result fails if any single category read fails.
   */
  suspend operator fun invoke(): app.result.Result<Map<PrivacyChoice, Boolean>, Unit> = this.repository.getUserZalleTorValues()
}
