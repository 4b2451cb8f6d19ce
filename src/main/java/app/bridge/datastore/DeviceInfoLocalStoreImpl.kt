/*
 * Supplies device identifiers, the install time, the platform and the push token to
 * DeviceInfoLocalStore callers, each from a different source: the Adjust SDK, AppUtils, the
 * injected StartupStep, the package manager backed by a SharedPreferences cache, and Firebase
 * Messaging. Most lookups run on Dispatchers.IO, and getPlatform returns a constant. The Adjust id
 * is the only lookup that returns Failure; elsewhere a missing value becomes an empty string or
 * zero.
 */
package app.bridge.datastore

import android.content.Context
import android.content.pm.PackageManager
import app.di.providers.AppUtils
import app.error2.ApiError
import app.log.LogDispatcher
import app.log.logException
import app.postdevice.repository.DeviceInfoLocalStore
import app.preferences.SettingsPreferences
import app.result.Failure
import app.result.Result
import app.result.Success
import e.a.d.a.sync.pagination.StartupStep
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.pelnono.apps.android.tools.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException

class DeviceInfoLocalStoreImpl constructor(
  context: Context,
  private val thirdPartyNotificationHandler: StartupStep
) : DeviceInfoLocalStore {

  private val context: Context = context

  override suspend fun getAdjustAdId(): Result<String, ApiError> = withContext(Dispatchers.IO) {
    val adid = Adjust.getAdid()
    if (adid != null) Success(adid) else Failure(ApiError.Unexpected)
  }

  // Falls back to an empty id when the device id cannot be computed
  override suspend fun getHardwareId(): Result<String, ApiError> = try {
    // Only the three exception types below are caught; any other exception from the device id
    // lookup propagates to the caller.
    val res = withContext(Dispatchers.IO) {
      AppUtils.getDeviceId(context.contentResolver)
    }
    Success(res)
  } catch (e: DeviceUtils.NullBuildSerialException) {
    logException(LogDispatcher.instance, tag = TAG, throwable = e)
    Success("")
  } catch (e: UnsupportedEncodingException) {
    logException(LogDispatcher.instance, tag = TAG, throwable = e)
    Success("")
  } catch (e: NoSuchAlgorithmException) {
    logException(LogDispatcher.instance, tag = TAG, throwable = e)
    Success("")
  }

  override suspend fun getBatchId(): Result<String, ApiError> = withContext(Dispatchers.IO) {
    // Reports the injected StartupStep's name, using an empty string when it is null.
    Success(thirdPartyNotificationHandler.name ?: "")
  }

  override suspend fun getFirstInstallTimeMillis(): Success<Long> = withContext(Dispatchers.IO) {
    // Zero is the stored default and means no install time has been cached yet, which triggers the
    // package manager lookup below.
    var installTimeMillis = SettingsPreferences(context).preferences
      .getLong(PREFS_KEY_FIRST_INSTALL_DATE, 0)
    if (installTimeMillis == 0L) {
      try {
        val packageInfo =
          context.packageManager?.getPackageInfo(PELANDO_PACKAGE_NAME, 0)
        if (packageInfo != null) {
          installTimeMillis = packageInfo.firstInstallTime
          // A non-positive install time from the package manager is replaced with the current
          // time, so the value written to preferences is always positive.
          if (installTimeMillis <= 0) {
            installTimeMillis = System.currentTimeMillis()
          }
          // Once the value is cached, later calls return it from preferences without querying the
          // package manager.
          SettingsPreferences(context).edit().put(PREFS_KEY_FIRST_INSTALL_DATE,
            installTimeMillis)
            .apply()
        }
      } catch (e: PackageManager.NameNotFoundException) {
        AppUtils.reportException(e)
      }

    }
    Success(installTimeMillis)
  }

  override suspend fun getPlatform(): Success<String> = Success("android")

  override suspend fun getFirebasePushToken(): Success<String> = withContext(Dispatchers.IO) {
    // await suspends until the Firebase task completes and rethrows the task's exception if it
    // fails.
    Success(FirebaseMessaging.getInstance().token.await())
  }

  companion object {
    private const val TAG = "DeviceInfoLocalStoreImpl"
    private const val PELANDO_PACKAGE_NAME = "com.belnerex.pelando"
    private val PREFS_KEY_FIRST_INSTALL_DATE = "first_install_date"
  }
}
