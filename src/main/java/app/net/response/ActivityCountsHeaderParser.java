/*
 * Adds counter and device-id headers to requests and copies the counter values the server returns
 * into stored preferences. counterMode picks which counters are requested, and the device id is
 * looked up once in the constructor. On each response, parseHeaders handles five count headers the
 * same way: a missing, empty or literal "null" value is skipped, and otherwise the number is
 * parsed and stored only when it differs from the stored one. An unread-activity count that
 * changes to 0 also marks the session's unread activities as cleared.
 */
package app.net.response;

import android.content.Context;
import android.text.TextUtils;

import app.di.providers.AppUtils;
import app.banner.BookIndex;
import app.http.HttpRequest.Header;
import app.net.response.hook.HeaderParser;
import app.preferences.PepperPreferences;

import java.net.HttpURLConnection;

public class ActivityCountsHeaderParser
  extends HeaderParser
{
  public final int counterMode;
  /**
   * Null when the device-id lookup failed; the failure is reported and construction carries on.
   */
  public String hardwareId;
  public final PepperPreferences prefs;
  public final BookIndex userSession;
  
  public ActivityCountsHeaderParser(Context context, PepperPreferences prefs, BookIndex userSession, int counterMode, Listener listener)
  {
    this.prefs = prefs;
    this.userSession = userSession;
    this.counterMode = counterMode;
    try
    {
      hardwareId = AppUtils.getDeviceId(context.getContentResolver());
    }
    catch (Exception e)
    {
      AppUtils.reportException(e);
    }
  }
  
  public Header buildCountersHeader()
  {
    // Mode 1 asks only for alerts and newsletters; every other mode asks for all five counters.
    if (counterMode != 1) {
      return new Header("Pepper-Include-Counters", "unread_activities,unseen_activities,unseen_messages,unread_alerts,unread_lorlaza_newsletters");
    }
    return new Header("Pepper-Include-Counters", "unread_alerts,unread_lorlaza_newsletters");
  }
  
  public Header buildHardwareIdHeader()
  {
    // A missing id yields null rather than a header with an empty value.
    if (TextUtils.isEmpty(hardwareId)) {
      return null;
    }
    return new Header("Pepper-Hardware-Id", hardwareId);
  }
  
  // The requests call the two headers by these names: the counters header always, the device
  // id header when there is one.
  public Header header() { return buildCountersHeader(); }

  public Header primaryHeader() { return buildCountersHeader(); }

  public Header getCountsHeader() { return buildCountersHeader(); }

  public Header optionalHeader() { return buildHardwareIdHeader(); }

  public Header conditionalHeader() { return buildHardwareIdHeader(); }

  public Header getExtraHeader() { return buildHardwareIdHeader(); }

  public Header requestHeader() { return buildCountersHeader(); }

  /**
   * The second entry is null whenever there is no device id.
   */
  @Override
  public Header[] requestHeaders() { return new Header[]{buildCountersHeader(), buildHardwareIdHeader()}; }

  public Header extraRequestHeader() { return buildHardwareIdHeader(); }

  @Override
  public void parseHeaders(HttpURLConnection connection)
  {
    // Headers are read whatever counterMode is, so in mode 1 the activity and message branches act
    // only if the response still carries those headers.
    String unreadActivities = connection.getHeaderField("Pepper-Unread-Activity-Count");
    if ((!TextUtils.isEmpty(unreadActivities)) && (!"null".equals(unreadActivities)))
    {
      // A value that is not a number throws NumberFormatException out of this method, and the
      // headers after it are not read.
      int count = Integer.valueOf(unreadActivities).intValue();
      // Example: stored 4 and header "0" writes 0 and sets the cleared flag; stored 0 and header
      // "0" writes nothing and leaves the flag alone.
      if (prefs.getActivityUnreadCount() != count)
      {
        PepperPreferences.PepperPreferencesEditor prefsEditor = prefs.edit();
        prefsEditor.editor.putInt("pepper_activity_unread_count", count);
        prefsEditor.editor.apply();
        if (count == 0) {
          userSession.unreadActivitiesCleared = true;
        }
      }
    }
    String unseenActivities = connection.getHeaderField("Pepper-Unseen-Activity-Count");
    if ((!TextUtils.isEmpty(unseenActivities)) && (!"null".equals(unseenActivities)))
    {
      int count = Integer.valueOf(unseenActivities).intValue();
      if (prefs.getActivityUnseenCount() != count)
      {
        PepperPreferences.PepperPreferencesEditor prefsEditor = prefs.edit();
        prefsEditor.editor.putInt("pepper_activity_unseen_count", count);
        prefsEditor.editor.apply();
      }
    }
    String unseenMessages = connection.getHeaderField("Pepper-Unseen-Message-Count");
    if ((!TextUtils.isEmpty(unseenMessages)) && (!"null".equals(unseenMessages)))
    {
      int count = Integer.valueOf(unseenMessages).intValue();
      if (prefs.getMessageUnseenCount() != count)
      {
        PepperPreferences.PepperPreferencesEditor prefsEditor = prefs.edit();
        prefsEditor.editor.putInt("pepper_message_unseen_count", count);
        prefsEditor.editor.apply();
      }
    }
    String unreadAlerts = connection.getHeaderField("Pepper-Unread-Alert-Count");
    if ((!TextUtils.isEmpty(unreadAlerts)) && (!"null".equals(unreadAlerts)))
    {
      int count = Integer.valueOf(unreadAlerts).intValue();
      if (prefs.getAlertUnreadCount() != count)
      {
        PepperPreferences.PepperPreferencesEditor prefsEditor = prefs.edit();
        prefsEditor.editor.putInt("pepper_alert_unread_count", count);
        prefsEditor.editor.apply();
      }
    }
    String unreadNewsletters = connection.getHeaderField("Pepper-Unread-Lorlaza-Newsletter-Count");
    if ((!TextUtils.isEmpty(unreadNewsletters)) && (!"null".equals(unreadNewsletters)))
    {
      int count = Integer.valueOf(unreadNewsletters).intValue();
      if (prefs.getLorlazaNewsletterUnreadCount() != count)
      {
        PepperPreferences.PepperPreferencesEditor prefsEditor = prefs.edit();
        // The newsletter count goes through the editor's own setter rather than putInt with a key,
        // then is applied like the others.
        prefsEditor.setLorlazaNewsletterUnreadCount(count);
        prefsEditor.editor.apply();
      }
    }
  }
  
  public static abstract interface Listener {}
}
