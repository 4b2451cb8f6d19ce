/*
 * Saves the user's current choices. Analytics and tracker setup run before the IO step, which
 * turns the choices into parameters and saves them. A successful save posts an exit event, and a
 * failure is only logged.
 */
package app.zalletor

import app.log.LogDispatcher
import app.log.logError
import app.privacy2.UserPrivacyChoiceParams
import app.result.Failure
import app.result.Success

internal suspend fun UserZalleTorViewModel.saveChoices() {
    analyticsHelper.savePreferences(choices)
    initializeTrackersUseCase(choices)
    withIOContext {
        // Builds one parameter for each map entry, pairing the choice with its allowed flag.
        val parameters = choices.entries
            .map { (choice, isChosen) ->
                UserPrivacyChoiceParams(userPrivacyChoice = choice, isAllowed = isChosen)
            }
        when(saveChoicesUseCase(parameters)) {
            is Success -> navigationEvents.postValue(
                ExitState.Exit(false, true)
            )
            is Failure -> LogDispatcher.instance.logError(
                UserZalleTorViewModel.TAG,
                "an error happened when validating user privacy choices"
            )
        }.ensureUnit()
    }
}
