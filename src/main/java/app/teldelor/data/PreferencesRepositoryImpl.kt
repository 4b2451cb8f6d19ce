/*
 * Adapts the Long preference store to TimerSource, so starting a timer just saves the given value.
 */
package app.teldelor.data

import app.login.flow.TimerSource
import app.result.Failure
import app.result.Result
import app.result.Success

class PreferencesRepositoryImpl(
    private val pepperPreferencesLocalStore: PreferencesLocalStore
) : TimerSource {
    override fun startTimer(value: Long): Result<Unit, Unit> {
        val result = pepperPreferencesLocalStore.saveValue(value)

        // The DomainError is discarded, leaving callers only a success-or-failure signal.
        return when (result) {
            is Success -> Success(Unit)
            is Failure -> Failure(Unit)
        }

    }

}
