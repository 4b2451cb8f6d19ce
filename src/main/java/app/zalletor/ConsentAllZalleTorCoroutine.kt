/*
 * Accepts all privacy choices at once. Trackers are initialized first, then the choices are saved,
 * and only a successful save records the acceptance in analytics and posts an exit event.
 */
package app.zalletor

import app.log.LogDispatcher
import app.log.logError
import app.privacy2.PrivacyChoice
import app.result.Failure
import app.result.Success

internal suspend fun UserZalleTorViewModel.consentAllZalleTor() {
    withIOContext {
        // Maps every PrivacyChoice constant to true, so no category is left out of the tracker
        // setup.
        initializeTrackersUseCase(
            PrivacyChoice.values().associateWith { true }
        )
    }
    val result = saveAllChoicesUseCase(Unit)
    when (result) {
        is Success -> {
            analyticsHelper.acceptAll()
            navigationEvents.postValue(
                ExitState.Exit(false, true)
            )
        }
        is Failure -> {
            LogDispatcher.instance.logError(
                UserZalleTorViewModel.TAG,
                "an error happened when validating user privacy choices"
            )
        }
    }.ensureUnit()
}
