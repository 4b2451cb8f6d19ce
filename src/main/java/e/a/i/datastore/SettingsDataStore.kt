package e.a.i.datastore

import app.result.Result
import app.result.Success

interface SettingsDataStore {
    /**
     * enabledKeys is typed as Success, so reading it can never report a failure.
     */
    val enabledKeys: Success<Set<String>>

    val lastSettingKey: Result<String, Unit>

    val isNotificationsEnabled: Result<Boolean, Unit>

    val isSoundEnabled: Result<Boolean, Unit>

    val isVibrationEnabled: Result<Boolean, Unit>
}
