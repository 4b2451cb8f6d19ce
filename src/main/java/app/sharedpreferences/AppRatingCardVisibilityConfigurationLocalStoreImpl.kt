/*
 * Keeps one integer under "show_app_rating_card" in the "application_preferences" file, returning
 * 3 when unset, with reads and writes run on the IO dispatcher.
 */
package app.sharedpreferences

import android.content.Context
import app.data.eventcache.AnalyticsEventCacheStore
import app.error2.ApiError
import app.result.Failure
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppRatingCardVisibilityConfigurationLocalStoreImpl(context: Context) : AnalyticsEventCacheStore {
  private val preferences = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE)

  override suspend fun getCardVisibilityDefiningValue() = withContext(Dispatchers.IO) {
    Success(preferences.getInt("show_app_rating_card", 3))
  }

  override suspend fun setCardVisibilityDefiningValue(count: Int) = withContext(Dispatchers.IO) {
    when {
      // commit writes synchronously and reports success; false is mapped to an Offline failure.
      preferences.edit().putInt("show_app_rating_card", count).commit() -> Success(Unit)
      else -> Failure(ApiError.Offline)
    }
  }
}
