package app.common.coroutine

import app.preferences.PepperPreferences

/**
 * Runs once after the Room database's version went up. A destructive migration leaves the tables
 * empty, so the configuration token is dropped and the next configuration sync fetches all of it
 * again instead of asking only for what changed since the token.
 */
object DatabaseUpgradeHandler {

    @JvmStatic
    fun onDatabaseUpgraded(preferences: PepperPreferences) {
        preferences.edit().clearConfigurationToken().editor.apply()
    }
}
