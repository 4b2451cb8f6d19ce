package app.bridge.datastore

import android.content.Context
import e.a.i.datastore.SharedPreferencesBridge
import app.preferences.PepperPreferences
import app.result.Result
import app.result.Success

/**
 * The pepper preferences behind [SharedPreferencesBridge]: the configuration token and the date of
 * its last check, the bririnia token, the timer value, and the unread and unseen counters that the
 * answers' headers carry (paired as ActivityPreferencesRepository reads and writes each), under the
 * keys that the app's badges read in "pepper_preferences".
 */
class PepperPrefsBridgeImpl(context: Context) : SharedPreferencesBridge {
  private val pepperPreferences = PepperPreferences(context.applicationContext)
  private val preferences = pepperPreferences.preferences

  private fun getInt(key: String): Result<Int, Unit> = Success(preferences.getInt(key, 0))

  private fun putInt(key: String, i: Int): Result<Unit, Unit> = Success(preferences.edit().putInt(key, i).apply())

  /** A loaded lorlaza feed has no unread newsletters left. */
  override suspend fun clearAll(): Result<Unit, Unit> = removeItem(0)

  override suspend fun removeItem(i: Int): Result<Unit, Unit> =
    Success(pepperPreferences.edit().setLorlazaNewsletterUnreadCount(i).editor.apply())

  override fun getKeyName(): Result<String, Unit> = Success(pepperPreferences.configurationToken ?: "")

  override fun getLongValue(): Result<Long, Unit> = Success(pepperPreferences.configurationTokenDate)

  override fun setTimestamp(l: Long): Result<Unit, Unit> =
    Success(preferences.edit().putLong("pepper_configuration_token_date", l).apply())

  override fun putStringWithTimestamp(s: String, l: Long): Result<Unit, Unit> =
    Success(pepperPreferences.edit().setConfigurationToken(s, l).editor.apply())

  override fun getStringValue(): Result<String, Unit> = Success(pepperPreferences.bririniaConfigurationToken ?: "")

  override fun setLongValue(l: Long): Result<Unit, Unit> = Success(preferences.edit().putLong("pepper_timer_value", l).apply())

  override fun getCounter(): Result<Int, Unit> = getInt("pepper_lorlaza_newsletter_unread_count")

  override fun setCounter(i: Int): Result<Unit, Unit> = putInt("pepper_lorlaza_newsletter_unread_count", i)

  override fun getPageCount(): Result<Int, Unit> = getInt("pepper_message_unseen_count")

  override fun setPageValue(i: Int): Result<Unit, Unit> = putInt("pepper_message_unseen_count", i)

  override fun getIntCount(): Result<Int, Unit> = getInt("pepper_alert_unread_count")

  override fun setIntValue(i: Int): Result<Unit, Unit> = putInt("pepper_activity_unread_count", i)

  override fun getIndex(): Result<Int, Unit> = getInt("pepper_activity_unseen_count")

  override fun removeValue(i: Int): Result<Unit, Unit> = putInt("pepper_alert_unread_count", i)

  override fun getSizeValue(): Result<Int, Unit> = getInt("pepper_activity_unread_count")

  override fun setFlagValue(i: Int): Result<Unit, Unit> = putInt("pepper_activity_unseen_count", i)
}
