package app.bridge.datastore

import app.preferences.PostDevicePreferences
import app.result.Result
import app.result.Success
import e.a.i.datastore.StringPreferencesBridge
import javax.inject.Provider

/**
 * The post-device preferences behind [StringPreferencesBridge]: the signed-in user's OAuth token
 * ([putString]) and token secret ([removeString], as PostDevicePreferencesStoreImpl saves it), under
 * the keys that the device registration reads.
 */
class OAuthBridgeImpl(private val provider: Provider<PostDevicePreferences>) : StringPreferencesBridge {

  override fun putString(s: String): Result<Unit, Unit> =
    Success(provider.get().preferences.edit().putString("oauth_token", s).apply())

  override fun removeString(s: String): Result<Unit, Unit> =
    Success(provider.get().preferences.edit().putString("oauth_token_secret", s).apply())
}
