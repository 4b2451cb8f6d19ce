/*
 * Implements ThreadPreferences by delegating each call to a SettingsDataStore and narrowing the
 * result type. A Success passes through, with the sort key converted by MainTabPosition.fromKey.
 * Any Failure becomes ApiError.Forbidden, so callers see one error kind whatever the store
 * reported.
 */
package app.account

import e.a.i.datastore.SettingsDataStore
import app.domain.threadlist.MainTabPosition
import app.error2.ApiError
import app.result.Failure
import app.result.Result
import app.result.Success
import app.thread.repository.ThreadPreferences

/**
 * Bridge SharedPreferences to [ThreadPreferences].
 */
class SharedPreferencesAdapter(
    private val defaultSharedPreferencesWrapperBridge: SettingsDataStore
) : ThreadPreferences {

    /**
     * The Success is returned unchanged, including a null set, while the store's own failure
     * detail is discarded.
     */
    override fun getHiddenThreadIds(): Result<Set<String>?, ApiError.Forbidden> = when (val threadIds = defaultSharedPreferencesWrapperBridge.getEnabledKeys()) {
        is Success -> threadIds

        is Failure -> Failure(ApiError.Forbidden)
    }

    /**
     * The raw stored key is converted here, so callers receive a MainTabPosition rather than the
     * key itself.
     */
    override fun getSortOrder(): Result<MainTabPosition, ApiError.Forbidden> = when (val sortOrder = defaultSharedPreferencesWrapperBridge.getLastSettingKey()) {
        is Success -> Success(MainTabPosition.fromKey(sortOrder.value))

        is Failure -> Failure(ApiError.Forbidden)
    }

    /**
     * Reads isNotificationsEnabled from the store. The next two methods use the same
     * pass-through-or-Forbidden mapping.
     */
    override fun isAutoRefresh(): Result<Boolean, ApiError.Forbidden> = when (val flag = defaultSharedPreferencesWrapperBridge.isNotificationsEnabled()) {
        is Success -> flag

        is Failure -> Failure(ApiError.Forbidden)
    }

    override fun isNotifyEnabled(): Result<Boolean, ApiError.Forbidden> = when (val flag = defaultSharedPreferencesWrapperBridge.isVibrationEnabled()) {
        is Success -> flag

        is Failure -> Failure(ApiError.Forbidden)
    }

    override fun isShowImages(): Result<Boolean, ApiError.Forbidden> = when (val flag = defaultSharedPreferencesWrapperBridge.isSoundEnabled()) {
        is Success -> flag

        is Failure -> Failure(ApiError.Forbidden)
    }
}
