/*
 * Fetches the push notification settings for this device's id and copies three known settings into
 * analytics user properties. It then compares the push token the server holds with the current
 * Firebase Messaging token. When the server token is empty, or differs from a non-empty local
 * token, the problem is reported and PostDeviceAndPreferencesScheduler is scheduled to send the
 * device data again. The parsed list is left in settings for callers.
 */
package app.sync.requests;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.HttpStatusCodeSyncableException;
import com.pelnono.apps.android.api.exception.MismatchFirebaseTokenException;
import com.pelnono.apps.android.api.exception.MissingFirebaseTokenException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.DeviceUtils;

import app.backgroundjob.scheduler.PostDeviceAndPreferencesScheduler;
import app.banner.PushSettingsResponse;
import app.common.coroutine.AnalyticsEvents;
import app.di.providers.AppUtils;
import app.http.ApiClient;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class SyncPushSettings extends Syncable
{
  /**
   * Set at the end of sync to the response's list, which may be null when the response carried
   * none.
   */
  public ArrayList<PepperPushNotificationSetting> settings;

  public SyncPushSettings(Context c)
  {
    super(c);
  }

  @Override public int sync(ApiClient client) throws ErrorSyncableException
  {
    PushSettingsResponse response = new PushSettingsResponse();
    try
    {
      String uuid = AppUtils.getDeviceId(context.getContentResolver());
      // Runtime failures from the device id lookup, the request or the property updates are all
      // wrapped in ErrorSyncableException below.
      client.executeWithDeviceId(response, uuid);
      if (response.settings != null)
        for (PepperPushNotificationSetting setting : response.settings)
        {
          // Settings with any other name are ignored; equals is called on the literal, so a null
          // name is tolerated.
          if ("push_private_message".equals(setting.name))
            AnalyticsEvents.setUserProperty(context, "enable_notif_messages", setting.value);
          else if ("push_keyword_alerts".equals(setting.name))
            AnalyticsEvents.setUserProperty(context, "enable_notif_keyword", setting.value);
          else if ("push_community".equals(setting.name))
            AnalyticsEvents.setUserProperty(context, "enable_notif_community", setting.value);
        }
    }
    catch (RuntimeException e)
    {
      throw new ErrorSyncableException(e);
    }

    // Check if incoming token matches our current one.
    // If not matched, we may need to schedule an update to the backend.
    String pushToken = response.pushToken;
    // An empty token skips the Firebase lookup entirely and always schedules the update.
    if (TextUtils.isEmpty(pushToken))
    {
      // User token is missing we should schedule an update.
      AppUtils.reportError(new MissingFirebaseTokenException());
      PostDeviceAndPreferencesScheduler.schedule(context);
    }
    else // See if token matches our current one.
    {
      // The token arrives asynchronously, so this comparison and any rescheduling run after sync
      // has returned; an empty Firebase token is skipped rather than treated as a mismatch.
      FirebaseMessaging.getInstance().getToken().addOnSuccessListener(firebaseToken ->
      {
        if (!TextUtils.isEmpty(firebaseToken))
          if (!firebaseToken.equals(pushToken)) // Tokens does not match, report it.
          {
            AppUtils.reportError(new MismatchFirebaseTokenException(firebaseToken, pushToken));
            // Update our backend with our current token.
            PostDeviceAndPreferencesScheduler.schedule(context);
          }
      });
    }

    settings = response.settings;
    // Returns 1 for a non-empty list and 2 for a null or empty one, whatever the token check
    // decides.
    return settings != null && !settings.isEmpty() ? 1 : 2;
  }

  @Override public int mapHttpError(HttpStatusCodeSyncableException e, int http, ErrorCode error)
  {
    // Only HTTP 400 with ERROR_CODE_20001 maps to 61460; everything else uses the base mapping.
    if (http == 400 && error == ErrorCode.ERROR_CODE_20001)
      return 61460;
    else
      return super.mapHttpError(e, http, error);
  }
}
