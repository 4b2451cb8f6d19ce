package app.sync.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.firebase.installations.FirebaseInstallations;
import com.pelnono.apps.android.api.exception.ErrorSyncableException;
import com.pelnono.apps.android.api.exception.SamePostDeviceAlreadyDoneException;
import com.pelnono.apps.android.api.object.PepperPushNotificationSetting;
import com.pelnono.apps.android.api.sync.base.Syncable;
import com.pelnono.apps.android.tools.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import app.banner.PushSettingsResponse;
import app.common.coroutine.CoroutineUtils;
import app.core.BaseApplication;
import app.di.providers.AppUtils;
import app.account.UserZalleTorLocalStoreImpl;
import app.domain.model.JsonPayload;
import app.http.ApiClient;
import app.preferences.SettingsPreferences;
import app.privacy.ZalleTorProvider;
import app.privacy.choices.GetUserChoicesBlockingContinuation;
import app.privacy.choices.UserZalleTorRepositoryImpl;
import app.privacy2.PrivacyChoice;
import app.result.Result;
import app.result.Success;
import app.result.SystemClock2;
import app.common.coroutine.AnalyticsEvents;

/**
 * Syncable class which registers this device on the API for push notifications
 */
public class DeviceRegistrationSyncable extends Syncable {

    public final boolean pushEnabled;
    public final String oauthToken;
    public final String oauthTokenSecret;
    public final String token;
    public final String batchId;
    public final String adjustAdId;
    public final String email;
    public final JsonPayload consentSettings;

    /**
     * Constructor
     * @param context the application context for retrieving system services
     * @param pushEnabled whether push is enabled
     * @param oauthToken the oauth token
     * @param oauthTokenSecret the oauth token secret
     * @param token the registry token
     * @param adjustAdId the adjust ID
     * @param batchId the push notificaions Batch ID
     * @param email the email
     * @param consentSettings the user's privacy consent settings
     */
    public DeviceRegistrationSyncable(final Context context, boolean pushEnabled,
                                      String oauthToken, String oauthTokenSecret,
                                      String token, String adjustAdId, String batchId, String email,
                                      JsonPayload consentSettings, Object notUsed) {
        super(context);
        this.pushEnabled = pushEnabled;
        this.oauthToken = oauthToken;
        this.oauthTokenSecret = oauthTokenSecret;
        this.token = token;
        this.batchId = batchId;
        this.adjustAdId = adjustAdId;
        this.email = email;
        this.consentSettings = consentSettings;
    }

    @Override
    public int sync(final ApiClient api) throws ErrorSyncableException {
        try {
            final String deviceId = AppUtils.getDeviceId(this.context.getContentResolver());
            String firebaseInstallationId = CoroutineUtils.getInstallationId(FirebaseInstallations.getInstance());

            long currentDate = System.currentTimeMillis();
            // Two calls with the same BaseApplication.startTimeMillis value count as the same
            // application instance in the duplicate check below.
            long currentApplicationInstanceId = BaseApplication.startTimeMillis;

            final SharedPreferences prefs = this.context.getSharedPreferences("post_device_preferences",
                    Context.MODE_PRIVATE);

            //Get consent state for analytics
            boolean audienceMeasurementAllowed = false;
            boolean behavioralAdvertisingAllowed = false;

            UserZalleTorRepositoryImpl repo = new UserZalleTorRepositoryImpl(
                    new ZalleTorProvider(),
                    new UserZalleTorLocalStoreImpl(this.context,
                            new SystemClock2()));

            // Blocks this sync call until the stored privacy choices are returned.
            Result choicesResult = (Result) CoroutineUtils.runSuspend(
                    null,
                    new GetUserChoicesBlockingContinuation(
                            repo,
                            null),
                    1,
                    null
            );

            if (choicesResult instanceof Success) {
                Map<PrivacyChoice, Boolean> choices = (Map<PrivacyChoice, Boolean>)((Success) choicesResult).getValue();
                Boolean am = choices.get(PrivacyChoice.AUDIENCE_MEASUREMENT);
                audienceMeasurementAllowed = am == null ? false : am;
                Boolean ba = choices.get(PrivacyChoice.BEHAVIORAL_ADVERTISING);
                behavioralAdvertisingAllowed = ba == null ? false : ba;
            }

            //Get the previously registered device data
            int versionCode = prefs.getInt("version_code", 0);

            String previousOauthToken = prefs.getString("oauth_token", null);
            String previousOauthTokenSecret = prefs.getString("oauth_token_secret", null);
            String previousDeviceId = prefs.getString("device_id", null);
            String previousToken = prefs.getString("token", null);
            String previousFirebaseInstanceId = prefs.getString("firebase_instance_id", null);
            String previousBatchId = prefs.getString("batch_id", null);
            String previousAdjustAdId = prefs.getString("adjust_ad_id", null);

            // Skipped only when no email is given, every field equals the value saved by the last
            // successful post, and the saved version code is 55105. TextUtils.equals counts two
            // nulls as equal, but a never-saved version code reads as 0, so the first call always
            // posts. Changing this constant together with the one written below forces one fresh
            // post.
            if(TextUtils.isEmpty(email) && TextUtils.equals(oauthToken, previousOauthToken)
                        && TextUtils.equals(oauthTokenSecret, previousOauthTokenSecret)
                        && TextUtils.equals(deviceId, previousDeviceId)
                        && TextUtils.equals(token, previousToken)
                        && TextUtils.equals(firebaseInstallationId, previousFirebaseInstanceId)
                        && TextUtils.equals(batchId, previousBatchId)
                        && TextUtils.equals(adjustAdId, previousAdjustAdId)
                        && versionCode == 55105) {

                //The post is exactly the same as the one saved in memory
                long previousDate = prefs.getLong("last_date_request_done", 0L);
                // A stored date of 0 means no earlier request time, so no interval is measured.
                if (previousDate > 0L) {
                    long diffDate = currentDate - previousDate;
                    //Check if:
                    //Two requests are under 5 minutes and from the same application Instance Id
                    long previousApplicationInstanceId = prefs.getLong("application_instance_id", 0L);
                    // 5 * 60 * 1000 = 300000 ms. A repeat inside that window in the same instance
                    // is only reported; the post is skipped either way.
                    if (diffDate < (5L * 60L * 1000L)
                            && currentApplicationInstanceId == previousApplicationInstanceId) {
                        //Report the duplicated registration
                        AppUtils.reportError(new SamePostDeviceAlreadyDoneException(AppUtils.getAccountIdOrMinusOne(this.context),
                                oauthToken,
                                oauthTokenSecret,
                                diffDate,
                                deviceId,
                                token,
                                firebaseInstallationId));
                    }
                }

                // Refreshed even on a skip, so the five-minute window counts from the last
                // attempt, not the last real post.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("last_date_request_done", currentDate);
                editor.putLong("application_instance_id", currentApplicationInstanceId);
                editor.apply();
                return 1;
            }


            PushSettingsResponse parser = new PushSettingsResponse();
            final SettingsPreferences settingsPreferences = new SettingsPreferences(this.context);
            long firstInstallTime = settingsPreferences.preferences.getLong("first_install_date", 0L);

            //If we don't have stored firstTimeInstall date (occurs on first install)
            if (firstInstallTime == 0) {

                // Retrieve it from the PackageInfo
                PackageManager pm = this.context.getPackageManager();
                if (pm != null) {
                    try {
                        // If this package name is not found, the error is reported and
                        // firstInstallTime is sent as 0 and not stored, so the lookup runs again
                        // next time.
                        PackageInfo packageInfo = pm.getPackageInfo("com.belnerex.pelando", 0);
                        if (packageInfo != null) {
                            firstInstallTime = packageInfo.firstInstallTime;
                            // A non-positive install time falls back to now, so 0 is never stored
                            // and re-read as missing.
                            if (firstInstallTime <= 0) {
                                firstInstallTime = System.currentTimeMillis();
                            }

                            //Update the persistent preferences
                            SettingsPreferences.SettingsPreferencesEditor editor = settingsPreferences.edit();
                            editor.editor.putLong("first_install_date", firstInstallTime);
                            editor.editor.apply();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        AppUtils.reportException(e);
                    }
                }
            }

            // Nothing below runs if this call throws, so the saved state stays as it was and the
            // next call posts again.
            api.registerDevice(parser, this.pushEnabled, this.oauthToken, this.oauthTokenSecret, deviceId, this.token, firebaseInstallationId, this.adjustAdId, this.batchId, audienceMeasurementAllowed, behavioralAdvertisingAllowed, firstInstallTime, this.email, this.consentSettings);

            //set user properties
            if (parser.settings != null) {
                // Only these three setting names become analytics user properties; any other name
                // is ignored.
                for (PepperPushNotificationSetting setting : parser.settings) {
                    if ("push_private_message".equals(setting.name)) {
                        AnalyticsEvents.setUserProperty(this.context, "enable_notif_messages", setting.value);
                    } else if ("push_keyword_alerts".equals(setting.name)) {
                        AnalyticsEvents.setUserProperty(this.context, "enable_notif_keyword", setting.value);
                    } else if ("push_community".equals(setting.name)) {
                        AnalyticsEvents.setUserProperty(this.context, "enable_notif_community", setting.value);
                    }
                }
            }

            //Set the device id given by the server instead of mobile user account id
            if (parser.serverDeviceId > -1L) {
                // Reached only for a serverDeviceId of 0 or more. Lower values leave the stored id
                // and the analytics user id unchanged.
                SharedPreferences preferences = this.context.getSharedPreferences("pepper_preferences", 0);
                SharedPreferences.Editor sharedPreferencesEditor = preferences.edit();
                sharedPreferencesEditor.putLong("device_id_from_server", parser.serverDeviceId);
                sharedPreferencesEditor.apply();
                AnalyticsEvents.setUserId(this.context, parser.serverDeviceId);
            }

            //Save this request into shared preferences
            SharedPreferences.Editor editor = prefs.edit();
            // Saved only after a successful post. These are the values the skip check compares
            // against, including the 55105 version code.
            editor.putLong("last_date_request_done", currentDate);
            editor.putLong("application_instance_id", currentApplicationInstanceId);
            editor.putInt("version_code", 55105);
            editor.putString("oauth_token", this.oauthToken);
            editor.putString("oauth_token_secret", this.oauthTokenSecret);
            editor.putString("device_id", deviceId);
            editor.putString("token", this.token);
            editor.putString("firebase_instance_id", firebaseInstallationId);
            editor.putString("adjust_ad_id", this.adjustAdId);
            editor.putString("batch_id", this.batchId);
            editor.apply();

            return 1;
        } catch (RuntimeException e) {
                // Reported here before being rethrown, so the caller receives it as
                // ErrorSyncableException.
                ErrorSyncableException exception = new ErrorSyncableException(e);
                AppUtils.reportError(exception);
                throw exception;
        }
    }
}
