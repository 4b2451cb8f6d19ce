/*
 * Read-only settings contract returning Results with Unit errors; getEnabledKeys may yield a null
 * set.
 */
package e.a.i.datastore

import app.result.Result

interface SettingsDataStore {
    fun getEnabledKeys(): Result<Set<String>?, Unit>

    fun getLastSettingKey(): Result<String, Unit>

    fun isNotificationsEnabled(): Result<Boolean, Unit>

    fun isSoundEnabled(): Result<Boolean, Unit>

    fun isVibrationEnabled(): Result<Boolean, Unit>
}
