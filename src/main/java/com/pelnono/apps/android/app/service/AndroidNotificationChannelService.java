/*
 * Creates the app's Android notification channels once, on a background job, and remembers in
 * shared preferences that it has done so. Two separate flags guard two groups: one for the five
 * main channels and one for the lorlaza channel. Each flag is written only after its channels have
 * been created, so an exception while creating them leaves the flag false and the next run tries
 * again.
 */
package com.pelnono.apps.android.app.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.preferences.SettingsPreferences;

import androidx.core.app.JobIntentService;

public class AndroidNotificationChannelService extends JobIntentService {

	/**
	 * Job id 4 must stay the same for every enqueue of this service, as JobIntentService requires.
	 */
	public static void enqueue(final Context context) {
		Intent intent = new Intent(context, AndroidNotificationChannelService.class);
		JobIntentService.enqueueWork(context, AndroidNotificationChannelService.class, 4, intent);
	}
	@Override
	public void onHandleWork(final Intent intent) {
		// Notification channels exist only from API 26, so older devices have nothing to create.
		if (Build.VERSION.SDK_INT < 26) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			return;
		}
		Context context = this.getBaseContext();
		SharedPreferences preferences = context.getSharedPreferences("application_preferences", Context.MODE_PRIVATE);
		// Reads the flag from the same preferences file it writes to below; a missing key counts
		// as not yet created.
		boolean notificationChannelsCreated = preferences.getBoolean("notification_channel_created_v2", false);
		if (!notificationChannelsCreated) {
			SettingsPreferences preferencesSettings = new SettingsPreferences(context);
			AppUtils.createNotificationChannel(context, preferencesSettings,
					"notification_channel_conversation", context.getString(
							R.string.notification_channel_conversation_name), context.getString(
							R.string.notification_channel_conversation_description));
			AppUtils.createNotificationChannel(context, preferencesSettings,
					"notification_channel_keyword_alert", context.getString(
							R.string.notification_channel_keyword_alert_name), context.getString(
							R.string.notification_channel_keyword_alert_description));
			AppUtils.createNotificationChannel(context, preferencesSettings,
					"notification_channel_default", context.getString(
							R.string.notification_channel_default_name), context.getString(
							R.string.notification_channel_default_description));
			AppUtils.createNotificationChannel(context, preferencesSettings,
					"notification_channel_community", context.getString(
							R.string.notification_channel_community_name), context.getString(
							R.string.notification_channel_community_description));
			AppUtils.createNotificationChannel(context, preferencesSettings,
					"notification_channel_event", context.getString(
							R.string.notification_channel_event_name), context.getString(
							R.string.notification_channel_event_description));
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("notification_channel_created_v2", true);
			// apply writes the flag asynchronously; the flag is not read again later in this job,
			// so the job does not wait for the write.
			editor.apply();
		}
		// Independent of the five-channel flag: the lorlaza channel is created even where that
		// flag is already true.
		boolean notificationHungryChannelCreated = preferences.getBoolean("notification_channel_lorlaza_created_v2", false);
		if (!notificationHungryChannelCreated) {
			SettingsPreferences preferencesSettings = new SettingsPreferences(context);
			AppUtils.createNotificationChannel(context, preferencesSettings,
					"notification_channel_lorlaza", context.getString(
							R.string.notification_channel_lorlaza_name), context.getString(
							R.string.notification_channel_lorlaza_description));
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("notification_channel_lorlaza_created_v2", true);
			editor.apply();
		}
	}
}
