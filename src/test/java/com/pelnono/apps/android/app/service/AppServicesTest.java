package com.pelnono.apps.android.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import app.preferences.SettingsPreferences;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The services that the app's start enqueues, each run as the system runs a job. (JobIntentService keeps the
 * JobScheduler of the first Application it meets: one test in this class.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theStartEnqueuesTheChannelsTheMigrationAndTheAnalyticsProperties_whichTheirServicesCarryOut() {
        List<String> jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .map(job -> job.getService().getClassName()).collect(Collectors.toList());
        assertTrue(jobs.toString(), jobs.containsAll(List.of(AndroidNotificationChannelService.class.getName(),
                PreferencesMigrationService.class.getName(), FirebaseAnalyticsUserPropertiesService.class.getName())));

        // Each job runs as the system runs it: its service, created, handles the work.
        Robolectric.setupService(AndroidNotificationChannelService.class).onHandleWork(new Intent());
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(6, manager.getNotificationChannels().size());
        assertNotNull(manager.getNotificationChannel("notification_channel_lorlaza"));

        Robolectric.setupService(PreferencesMigrationService.class).onHandleWork(new Intent());
        assertEquals(18, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getInt("preferences_version", 0));

        // The user's settings and the device's id at the server go to analytics.
        new SettingsPreferences(app).preferences.edit().putString("application_default_night_mode", "2").commit();
        app.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE).edit().putLong("device_id_from_server", 42).commit();
        Robolectric.setupService(FirebaseAnalyticsUserPropertiesService.class).onHandleWork(new Intent());
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        assertEquals("true", analytics.userProperties.get("enable_night_mode"));
        assertEquals(Set.of("enable_night_mode", "show_expired_deals", "show_expired_discussions", "show_local_deals", "show_nsfw_images"),
                analytics.userProperties.keySet());
        assertEquals("42", analytics.userId);
    }
}
