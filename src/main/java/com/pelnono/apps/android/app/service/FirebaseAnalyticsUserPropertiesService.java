/*
 * Reports the user's display and content settings as user properties, and the server-issued device
 * id as user id, to analytics from a background job. Each property is read from
 * SettingsPreferences at run time, so enqueueing again after a setting changes sends the new
 * values.
 */
package com.pelnono.apps.android.app.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.common.coroutine.AnalyticsEvents;
import app.preferences.SettingsPreferences;

import androidx.core.app.JobIntentService;

public class FirebaseAnalyticsUserPropertiesService extends JobIntentService {

	public static void enqueue(final Context context) {
		Intent intent = new Intent(context, FirebaseAnalyticsUserPropertiesService.class);
		JobIntentService.enqueueWork(context, FirebaseAnalyticsUserPropertiesService.class, 14, intent);
	}
	/**
	 * Sets user properties and the device id in Firebase Analytics.
	 */
	@Override
	public void onHandleWork(final Intent intent) {
		Context context = this.getApplicationContext();
		SettingsPreferences preferencesSettings = new SettingsPreferences(this);
		// The night mode setting is stored as a numeric string, so it is parsed and compared with
		// 2; a value that is not a number throws NumberFormatException and ends the job before the
		// other properties are set.
		AnalyticsEvents.setUserProperty(context, "enable_night_mode",
				Integer.parseInt(preferencesSettings.preferences.getString(
						"application_default_night_mode",
						SettingsPreferences.ONE)) ==
						2);
		AnalyticsEvents.setUserProperty(context, "show_expired_deals",
				preferencesSettings.includeExpiredDeals(context));
		AnalyticsEvents.setUserProperty(context, "show_expired_discussions",
				preferencesSettings.includeExpiredDiscussions(context));
		AnalyticsEvents.setUserProperty(context, "show_local_deals",
				preferencesSettings.includeLocalDeals(context));
		AnalyticsEvents.setUserProperty(context, "show_nsfw_images",
				preferencesSettings.showNsfwImages(context));
		SharedPreferences preferencesLogin = context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE);
		// The device id comes from a separate preferences file; -1 means the server has not
		// assigned one yet, so the user id is set only for values of 0 or more.
		long deviceId = preferencesLogin.getLong("device_id_from_server", -1);
		if (deviceId > -1) {
			AnalyticsEvents.setUserId(context, deviceId);
		}
	}
}
