package app.privacy.choices

import app.privacy2.PrivacyChoice
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The reading of the user's choices as a coroutine block, which Java callers hand to
 * CoroutineUtils.runSuspend (the continuation argument is the one a compiled block takes).
 */
internal class GetUserChoicesBlockingContinuation(
  private val repository: UserZalleTorRepositoryImpl,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null
) : (CoroutineScope, Continuation<app.result.Result<Map<PrivacyChoice, Boolean>, Unit>>) -> Any? {
  /**
   * The whole result fails if any single category read fails.
   */
  suspend operator fun invoke(): app.result.Result<Map<PrivacyChoice, Boolean>, Unit> = this.repository.getUserZalleTorValues()

  override fun invoke(scope: CoroutineScope, continuation: Continuation<app.result.Result<Map<PrivacyChoice, Boolean>, Unit>>): Any? =
    (suspend { invoke() }).startCoroutineUninterceptedOrReturn(continuation)
}
