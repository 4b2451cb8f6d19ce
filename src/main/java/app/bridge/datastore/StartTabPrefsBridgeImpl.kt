/*
 * Answers SettingsDataStore queries from SettingsPreferences, taking a fresh instance from the
 * Provider on every call and passing the application context. Each boolean setting is read through
 * a differently named preference method, and the enabled keys come from a comma-separated filter
 * string.
 */
package app.bridge.datastore

import android.content.Context
import androidx.collection.ArraySet
import e.a.i.datastore.SettingsDataStore
import app.preferences.SettingsPreferences
import app.result.Result
import app.result.Success
import com.belnerex.pelando.R
import java.util.Collections
import javax.inject.Provider

class StartTabPrefsBridgeImpl(
  context: Context,
  private val provider: Provider<SettingsPreferences>
) :
  SettingsDataStore {
  private val context: Context = context.applicationContext

  /**
   * Notifications map to includeExpiredDiscussions, vibration to includeLocalDeals and sound to
   * includeExpiredDeals.
   */
  override fun isNotificationsEnabled(): Result<Boolean, Unit> =
    Success(provider.get().includeExpiredDiscussions(context))

  override fun isVibrationEnabled(): Result<Boolean, Unit> =
    Success(provider.get().includeLocalDeals(context))

  override fun isSoundEnabled(): Result<Boolean, Unit> =
    Success(provider.get().includeExpiredDeals(context))

  override fun getEnabledKeys(): Success<Set<String>?> =
    Success(provider.get().getLocationFilter(context)?.let { filter ->
      // Java's String.split, so trailing empty entries are dropped
      val keys = (filter as java.lang.String).split(",")
      // The set is presized to the split count, and duplicates collapse, so "a,a,b" yields {a, b};
      // a null filter gives Success(null).
      ArraySet<String>(keys.size).apply { Collections.addAll(this, *keys) }
    })

  override fun getLastSettingKey(): Result<String, Unit> {
    // Reads the start tab preference under a resource key and returns the resource default when
    // nothing is stored.
    return Success(
      provider.get().preferences.getString(
        context.getString(R.string.preferences_application_start_tab_key),
        context.getString(R.string.preferences_application_start_tab_value_default))!!
    )
  }
}
