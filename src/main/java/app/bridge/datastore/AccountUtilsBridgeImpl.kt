/*
 * Adapts the AppUtils account helpers to the ProfileDataStore interface, passing only the
 * application context to every call. The suspending methods run their AppUtils calls on
 * Dispatchers.IO, while saveProfile and hasProfile run on the caller's thread. saveProfile checks
 * the user before it writes anything, and hasProfile and isProfileSynced both report the same
 * logged-in check.
 */
package app.bridge.datastore

import android.content.Context
import e.a.i.datastore.ProfileDataStore
import app.di.providers.AppUtils
import app.domain.model.User
import app.log.LogDispatcher
import app.log.logMessage
import app.result.Failure
import app.result.Result
import app.result.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountUtilsBridgeImpl constructor(context: Context) : ProfileDataStore {

  private val context: Context = context.applicationContext

  /**
   * Turns the Boolean from AppUtils.logout into the result: true gives Success and false gives
   * Failure, both carrying Unit.
   */
  override suspend fun refreshProfile(): Result<Unit, Unit> {
    return withContext(Dispatchers.IO) {
      if (AppUtils.logout(context)) Success(Unit) else Failure(Unit)
    }
  }

  override suspend fun isProfileSynced(): Success<Boolean> {
    return withContext(Dispatchers.IO) {
      Success(AppUtils.isAccountLoggedIn(context))
    }
  }

  override fun saveProfile(user: User): Result<Unit, Unit> {
    val userId = user.userId
    val token = user.accessToken
    // Any id of -1 or lower is rejected before the write, so userId = -1 returns Failure while 0
    // passes.
    if (userId <= -1L) {
      logMessage(LogDispatcher.instance,
        TAG,
        message = "saveAuthenticatedUserInformation(): user id is invalid")
      return Failure(Unit)
    }
    if (token == null) {
      logMessage(LogDispatcher.instance,
        TAG,
        message = "saveAuthenticatedUserInformation(): no access token found for user")
      return Failure(Unit)
    }

    // Null permission flags are stored as false, and the banner is stored only as whether one is
    // present.
    AppUtils.saveAccountPreferences(
      context,
      userId,
      user.username,
      user.title,
      user.profileUserTypeBanner != null,
      user.userTypeIconUrl,
      user.email,
      user.iconDetailUrl,
      user.description,
      token.token,
      token.tokenSecret,
      user.canMessage ?: false,
      user.canAccessInbox ?: false,
      user.canChangeEmail ?: false,
      user.canChangePassword ?: false,
      user.shouldSendGoogleTokenWhenUpdatingPasswordOrEmail ?: false
    )
    return Success(Unit)
  }

  override fun hasProfile(): Result<Boolean, Unit> =
    Success(AppUtils.isAccountLoggedIn(context))

  companion object {
    private const val TAG = "AccountSPrefBridge"
  }
}
