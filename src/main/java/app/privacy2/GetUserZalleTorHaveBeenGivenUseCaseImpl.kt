/*
 * Builds a UserZalleTor from the stored privacy choices after reconciling the stored trackers
 * version with the current one. invoke first runs the version check, then reads the choice map
 * from the repository. It schedules deletion of choices that are at least a year old in
 * externalScope. The result is marked valid only when the last update is under a year old and
 * ESSENTIALS is true.
 */
package app.privacy2

import app.log.LogDispatcher
import app.log.logWarning
import app.result.Clock
import app.result.Failure
import app.result.Result
import app.result.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class GetUserZalleTorHaveBeenGivenUseCaseImpl(
    private val repository: UserZalleTorRepository,
    private val timeProvider: Clock,
    private val externalScope: CoroutineScope,
    private val trackersVersion: Int,
    private val migrationHelper: UserPrivacyChoiceSetter
) : GetUserZalleTorHaveBeenGivenUseCase {

    override suspend fun invoke(params: Unit): Result<UserZalleTor, Unit> {
        // Runs first; a failure inside it is only logged or ignored and never stops invoke.
        checkForTrackersVersionApproval()

        // A read failure is returned as it is, so nothing is scheduled for deletion and no age
        // check runs.
        val choices = repository.getUserZalleTorValues().let { result ->
            when (result) {
                is Failure -> return result
                is Success -> result.value
            }
        }

        // Choices older than a year are deleted in the background
        if (!wasUserPrivacyChoiceMadeLessThanOneYearAgo()) {
            // The deletion is launched and not awaited, so the choices read above are still
            // returned by this call.
            externalScope.launch {
                repository.deleteUserZalleTor()
            }
        }

        // The age is checked again, so a missing or unreadable update time gives false; a null or
        // absent ESSENTIALS entry also gives false.
        val finalValue = wasUserPrivacyChoiceMadeLessThanOneYearAgo()
                && choices[PrivacyChoice.ESSENTIALS] == true

        return Success(
            UserZalleTor(
                finalValue,
                choices
            )
        )
    }

    companion object {
        private const val LOG_TOPIC = "GetUserZalleTorHaveBeenGivenUseCase"
    }

    private suspend fun wasUserPrivacyChoiceMadeLessThanOneYearAgo(): Boolean {
        when (val result = repository.getLastUpdateTime()) {
            is Success -> {
                val lastUpdateTime = result.value
                val nowInMillis = timeProvider.now(TimeUnit.MILLISECONDS)
                // The comparison is strict: an update made 364 days ago passes, and one made 365
                // or more days ago fails.
                return (nowInMillis - lastUpdateTime) < PrivacyChoiceExpiry.ONE_YEAR_IN_MILLIS
            }

            is Failure -> return false
        }
    }

    private suspend fun checkForTrackersVersionApproval() {
        val maybeGivenConsent = repository.getUserGaveConsent()
        // If the consent flag can't be read, consent is assumed given, so the stored version is
        // compared rather than overwritten.
        val gaveConsent = if (maybeGivenConsent is Success) maybeGivenConsent.value else true

        if (!gaveConsent) {
            // Without consent, the current trackers version is simply recorded and no migration
            // runs.
            repository.setVersion(trackersVersion)
        } else {
            val version = repository.getVersion()
            if (version is Success) {
                val approvedVersion = version.value
                if (approvedVersion != trackersVersion) {
                    // A differing stored version, for example 3 against a current 4, is passed
                    // with the stored value first and the current value second.
                    migrationHelper.setUserPrivacyChoice(approvedVersion, trackersVersion)
                }
            } else {
                LogDispatcher.instance.logWarning(LOG_TOPIC, "Could not get approved trackers version")
            }
        }
    }
}
