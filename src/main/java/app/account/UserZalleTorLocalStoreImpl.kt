/*
 * Persists the user's per-category privacy choices, the time they were last changed, and an
 * approved-trackers version in one private SharedPreferences file. Every read and write runs on
 * Dispatchers.IO and returns a Result, and writes use commit so a failed disk write becomes
 * Failure instead of passing silently. Setting any category also stamps the current time from the
 * injected clock, and that stamp is what hasStoredChoices checks. A reset wipes all choices and
 * the stamp but carries the version across.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import app.privacy.choices.UserZalleTorLocalStore
import app.privacy2.PrivacyChoice
import app.result.Clock
import app.result.Failure
import app.result.Result
import app.result.Success
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserZalleTorLocalStoreImpl(
    context: Context,
    private val timeProvider: Clock
) : UserZalleTorLocalStore {
    companion object {
        private val essentialsKey = categoryKey(PrivacyChoice.ESSENTIALS)
        private val audienceMeasurementKey = categoryKey(PrivacyChoice.AUDIENCE_MEASUREMENT)
        private val functionalKey = categoryKey(PrivacyChoice.FUNCTIONAL)
        private val errorReportsKey = categoryKey(PrivacyChoice.ERROR_REPORTS)
        private val behavioralAdvertisingKey = categoryKey(PrivacyChoice.BEHAVIORAL_ADVERTISING)

        private fun categoryKey(choice: PrivacyChoice) = "user_user_privacy_choices_category_${choice.key}"

        /**
         * This when is used as an expression and has no else branch, so a new PrivacyChoice value
         * will not compile until it is given a key here.
         */
        private fun keyFor(choice: PrivacyChoice) = when (choice) {
            PrivacyChoice.ESSENTIALS -> essentialsKey
            PrivacyChoice.AUDIENCE_MEASUREMENT -> audienceMeasurementKey
            PrivacyChoice.FUNCTIONAL -> functionalKey
            PrivacyChoice.ERROR_REPORTS -> errorReportsKey
            PrivacyChoice.BEHAVIORAL_ADVERTISING -> behavioralAdvertisingKey
        }

        private const val LAST_CONSENT_UPDATE_TIME = "user_consent_acceptance_date"
        private const val APPROVED_TRACKERS_VERSION = "approved_trackers_version"

    }

    /**
     * Because this is lazy, the file is first opened when a method reads it, and every such read
     * happens inside the IO context.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            "user_user_privacy_choices_preferences",
            Context.MODE_PRIVATE
        )
    }

    override suspend fun hasStoredChoices(): Result<Boolean, Unit> {
        val acceptanceDate = withContext(Dispatchers.IO) {
            preferences.getLong(LAST_CONSENT_UPDATE_TIME, 0)
        }
        // A stored acceptance date of 0 means no choices were ever approved
        return Success(acceptanceDate != 0L)
    }

    /**
     * Returns 0 when no category has ever been set, or after a reset.
     */
    override suspend fun getLastUpdateTimestamp(): Result<Long, Unit> = withContext(Dispatchers.IO) {
        Success(preferences.getLong(LAST_CONSENT_UPDATE_TIME, 0L))
    }

    /**
     * Returns 0 until a version is set.
     */
    override suspend fun getChoicesVersion(): Result<Int, Unit> = withContext(Dispatchers.IO) {
        Success(preferences.getInt(APPROVED_TRACKERS_VERSION, 0))
    }

    override suspend fun setChoicesVersion(version: Int): Result<Unit, Unit> {
        val committed = withContext(Dispatchers.IO) {
            preferences.edit().putInt(APPROVED_TRACKERS_VERSION, version).commit()
        }
        return if (committed) Success(Unit) else Failure(Unit)
    }

    override suspend fun resetUserChoices(): Result<Unit, Unit> {
        val committed = withContext(Dispatchers.IO) {
            // Keep the approved trackers version across the reset
            val version = preferences.getInt(APPROVED_TRACKERS_VERSION, 0)
            // A SharedPreferences editor runs clear before the puts, whatever order they are
            // chained in, so the saved version survives the wipe.
            preferences.edit().clear().putInt(APPROVED_TRACKERS_VERSION, version).commit()
        }
        return if (committed) Success(Unit) else Failure(Unit)
    }

    override suspend fun isCategoryEnabled(category: PrivacyChoice): Result<Boolean, Unit> = withContext(Dispatchers.IO) {
        // Unset categories read as false, so after a reset every category counts as disabled.
        Success(preferences.getBoolean(keyFor(category), false))
    }

    override suspend fun setCategoryEnabled(category: PrivacyChoice, value: Boolean): Result<Unit, Unit> {
        // The category value and the timestamp are written in one commit, so they are saved
        // together or not at all.
        val committed = withContext(Dispatchers.IO) {
            preferences.edit()
                .putBoolean(keyFor(category), value)
                .putLong(LAST_CONSENT_UPDATE_TIME, timeProvider.now(TimeUnit.MILLISECONDS))
                .commit()
        }
        return if (committed) Success(Unit) else Failure(Unit)
    }

}
