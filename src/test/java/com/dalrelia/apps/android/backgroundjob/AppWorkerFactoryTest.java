package com.dalrelia.apps.android.backgroundjob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.action.request.SettingGroupsTask;
import app.common.coroutine.CoroutineUtils;
import app.di.component.AppComponent;
import app.di.providers.AppUtils;
import app.core.BaseApplication;
import com.dalrelia.apps.android.app.util.ThirdPartyNotificationHandlerImpl;
import com.belnerex.pelando.start.Views;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnono.analytics.backgroundjob.AnalyticsEventTransmissionWorker;
import com.pelnono.apps.android.api.content.Setting;
import com.pelnono.apps.android.api.content.SettingGroup;
import com.pelnono.apps.android.api.content.SettingGroupArray;
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker;
import com.pelnono.apps.android.backgroundjob.worker.PostUserAccountSettingsWorker;
import com.pelnono.apps.android.backgroundjob.worker.SmileyDownloadWorker;
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker;
import com.pelnono.presentation.search.SearchActivity;
import com.pelnono.backroundjobs.worker.CancelAndroidNotificationWorker;
import com.pelnono.backroundjobs.worker.PostDeviceWorker;
import android.os.Bundle;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.Executors;
import org.junit.Before;
import org.junit.Test;
import app.data.dao.ThreadCacheDao;
import app.search.suggestion.model.NotificationPayloadEntity;
import app.search.suggestion.model.NotificationPayloadType;
import com.pelnono.backroundjobs.worker.SendPressedNotificationOcularEventWorker;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.api.ApiStandIn;

/**
 * The app's workers as WorkManager runs them with the configuration that the app gives it: each is
 * created by the app's AppWorkerFactory (through its component's WorkerComponent) and runs against
 * the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWorkerFactoryTest {
    /**
     * The same application context is passed to the component, the WorkManager and the database
     * checks.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * The URL that ApiStandIn.start returns in setUp. The component and every request that call
     * sends are built on it.
     */
    private String baseUrl;
    private WorkManager workManager;
    /**
     * Kept so that a test can resolve app objects from it, such as the DAO used in the
     * pressed-notification test.
     */
    private AppComponent component;

    @Before
    public void setUp() throws Exception {
        // WorkManager runs work only in the app's default process (Robolectric leaves its name null).
        context.getApplicationInfo().processName = context.getPackageName();
        baseUrl = ApiStandIn.start();
        System.setProperty("api.base.url", baseUrl);
        // The device registers under this id, which is why the first test reads /device with
        // hardware_id=worker-device.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "worker-device");
        component = new AppComponent((Application) context, "", baseUrl, "", "", "5.51.05",
                "com.example.deals", 2f, 35, "Pixel", "worker-device", new ThirdPartyNotificationHandlerImpl());
        // The component's worker factory, in a WorkManager of this test's own (the process's may be an earlier test's).
        Configuration configuration = new Configuration.Builder().setWorkerFactory(component.workerFactoryProvider.get())
                .setExecutor(Executors.newSingleThreadExecutor()).build();
        // Replacing the process-wide delegate makes WorkManager.getInstance return this instance
        // for this test. The task executor wraps the one that the configuration provides.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        workManager = WorkManager.getInstance(context);
    }

    /**
     * Returns the first state it sees that is either finished or ENQUEUED with at least one
     * attempt, the latter meaning the worker asked for a retry. It polls 1000 times with a 10 ms
     * sleep each, about 10 s plus looper time.
     */
    private WorkInfo.State run(Class<? extends ListenableWorker> worker, Data input) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(input).build();
        workManager.enqueue(request);
        UUID id = request.getId();
        for (int i = 0; i < 1000; i++) {
            // Idling the main looper lets main-thread callbacks that WorkManager or the worker
            // posted run between polls.
            ShadowLooper.idleMainLooper();
            // get() blocks on the future; info is null until WorkManager has stored the request.
            WorkInfo info = workManager.getWorkInfoById(id).get();
            // A worker that asks for a retry goes back to ENQUEUED with an attempt counted.
            if (info != null && (info.getState().isFinished()
                    || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0)) {
                // A retried request is returned as ENQUEUED, which is how the last test observes a
                // retry.
                return info.getState();
            }
            Thread.sleep(10);
        }
        // Reached only when none of the 1000 polls saw a finished or retried state.
        throw new AssertionError("the work did not run");
    }

    private JsonObject call(String method, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        // The method is set explicitly, because with setDoOutput alone HttpURLConnection would
        // send a POST.
        connection.setRequestMethod(method);
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, so a failed request fails the test instead of
        // returning data.
        return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8),
                JsonObject.class).getAsJsonObject("data");
    }

    /** Signs carla in at the stand-in and keeps her tokens where the app reads them. */
    private void signIn() throws Exception {
        // The password follows the name-pass pattern, as in StandInSession.signIn.
        JsonObject user = call("POST", "/user/login", "username=carla&password=carla-pass");
        // commit() writes synchronously, so the tokens are stored before any worker runs. Unlike
        // StandInSession.signIn, it stores no user id or name.
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", user.get("token").getAsString())
                .putString("access_token_secret", user.get("secret").getAsString()).commit();
    }

    @Test
    public void theDeviceIsRegisteredAndAnEventTransmitted() throws Exception {
        // The screen-name extra is the only input; the worker reads the device id from the
        // settings written in setUp.
        assertEquals(WorkInfo.State.SUCCEEDED, run(PostDeviceAndPreferencesWorker.class,
                new Data.Builder().putString("com.belnerex.pelando.extra:ocular_context_screen_name", "home").build()));
        // Reads the record that the worker posted, found by the hardware id set in setUp.
        JsonObject device = call("GET", "/device?hardware_id=worker-device", null);
        assertEquals("android", device.get("platform").getAsString());
        assertFalse(device.get("firebase_token").getAsString().isEmpty());

        // A complete event: its name, its thread and its time in seconds.
        Data event = new Data.Builder().putString("event", "thread_visit").putLong("thread_id", 101)
                .putLong("time", 1_700_000_000L).build();
        // The same worker class is run twice; the second run, without a time, is the negative
        // case.
        assertEquals(WorkInfo.State.SUCCEEDED, run(AnalyticsEventTransmissionWorker.class, event));
        // An event without its time is not sent, and not tried again.
        assertEquals(WorkInfo.State.FAILED, run(AnalyticsEventTransmissionWorker.class,
                new Data.Builder().putString("event", "thread_visit").build()));
    }

    /** A search typed on the search screen keeps its on-click event (its history item's), whose analytics work is sent. */
    @Test
    public void theAnalyticsWorkOfASearchIsSent() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Passing true submits the query, which is what stores a search history item.
        search.searchView.setQuery("laptop", true);
        // A one-element array lets the lambda pass the hash back out, since a lambda cannot assign
        // a local variable.
        String[] hash = new String[1];
        Views.await(() -> {
            // Polled until the history row exists. The try-with-resources closes each cursor
            // between polls.
            try (Cursor item = BaseApplication.sharedDatabase.query("SELECT search_history_item_on_click_analytics_event FROM search_history_item", null)) {
                hash[0] = item.moveToFirst() ? item.getString(0) : null;
            }
            return hash[0] != null;
        });
        // The stored hash stands in for the event's fields, along with the required time.
        assertEquals(WorkInfo.State.SUCCEEDED, run(AnalyticsEventTransmissionWorker.class,
                new Data.Builder().putString("ocular_event_hash", hash[0]).putLong("time", 1_700_000_000L).build()));
    }

    @Test
    public void theDeviceIsPostedWithItsIdsAtTheAppsStart() throws Exception {
        // Runs with no input at all; every id comes from the device and the app.
        assertEquals(WorkInfo.State.SUCCEEDED, run(PostDeviceWorker.class, Data.EMPTY));
        // The id is read through AppUtils.getDeviceId so that it matches whatever the worker
        // registered under.
        JsonObject device = call("GET", "/device?hardware_id=" + AppUtils.getDeviceId(context.getContentResolver()), null);
        assertEquals("android", device.get("platform").getAsString());
        // The record's token and firebase_token are expected to be equal.
        assertEquals(device.get("token").getAsString(), device.get("firebase_token").getAsString());
        assertFalse(device.get("adjust_adid").getAsString().isEmpty());
        assertEquals("false", device.get("allow_personalization").getAsString());
    }

    @Test
    public void aSignedInUsersSettingsArePostedAndReadBack() throws Exception {
        // Both settings workers post as the signed-in user, so the tokens must be stored first.
        signIn();
        assertEquals(WorkInfo.State.SUCCEEDED, run(PostUserAccountSettingsWorker.class,
                new Data.Builder().putString("com.belnerex.pelando.extra:setting_group", "newsletter=true").build()));
        // The activity type, its enabled flag and a screen name travel with the names and values.
        assertEquals(WorkInfo.State.SUCCEEDED, run(PostActivityConfigurationWorker.class, new Data.Builder()
                .putString("com.belnerex.pelando.extra:names_and_values", "push=false&")
                .putLong("com.belnerex.pelando.extra:activity_type_id", 1).putBoolean("com.belnerex.pelando.extra:enabled", false)
                .putString("com.belnerex.pelando.extra:ocular_context_screen_name", "settings").build()));

        // The privacy settings screen's task reads the groups back through the app's API client.
        Bundle result = (Bundle) new SettingGroupsTask(context, new Bundle()).loadInBackground();
        // The test expects status 1 together with the groups.
        assertEquals(1, result.getInt("arg:status"));
        SettingGroupArray groups = result.getParcelable("res_setting_groups");
        SettingGroup emails = groups.groups.get(1);
        assertEquals("E-mails", emails.label);
        Setting newsletter = emails.elements.get(0);
        assertEquals("newsletter", newsletter.name);
        // Enabled only if the newsletter=true posted above was stored.
        assertTrue(newsletter.enabled);
        assertNotNull(groups.url);
    }

    @Test
    public void theConfigurationIsSyncedAndTheSmileysDownloaded() throws Exception {
        // Syncing the configuration stores the smileys configuration token, which is checked next.
        assertEquals(WorkInfo.State.SUCCEEDED, run(SyncConfigWorker.class, Data.EMPTY));
        assertNotNull(context.getSharedPreferences("pepper_preferences", Context.MODE_PRIVATE)
                .getString("pepper_smileys_configuration_token", null));

        // A three-byte local file stands in as the smiley's source, so the download reads a file
        // URI rather than the network.
        File image = File.createTempFile("smiley", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // INSERT OR REPLACE avoids a conflict if a grin row is already there.
        BaseApplication.sharedDatabase.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO smileys (smileys_available_in_editor, smileys_file, smileys_last_updated_at, smileys_name, "
                        + "smileys_order, smileys_resources_identifier, smileys_text) VALUES (1, ?, 0, 'grin', 1, 0, ':D')",
                new Object[]{image.toURI().toString()});
        assertEquals(WorkInfo.State.SUCCEEDED, run(SmileyDownloadWorker.class, Data.EMPTY));
        // Where the smileys' loader reads it.
        File stored = new File(new File(context.getFilesDir(), "smiley_directory"),
                CoroutineUtils.getSmileyFileName("grin", CoroutineUtils.getSmileySize("__smiley_18dp")));
        // Equal bytes show that the worker copied the file under the name that the loader computes
        // for the 18dp size.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void theNotificationsOfAPushTypeAreCancelled() throws Exception {
        // Links the unique id n-1 to the push type deal_alert, which the worker later cancels by.
        BaseApplication.sharedDatabase.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO android_template_notification_columns (android_template_notification_columns_conversation_id, "
                        + "android_template_notification_columns_unique_id, android_template_notification_columns_android_channel, "
                        + "android_template_notification_columns_display_template, android_template_notification_columns_expire_at, "
                        + "android_template_notification_columns_keyword_alert_thread_id_to_mark_as_read, "
                        + "android_template_notification_columns_push_message_type, android_template_notification_columns_send_date, "
                        + "android_template_notification_columns_stack_with, android_template_notification_columns_user_activity_to_mark_as_read) "
                        + "VALUES (0, 'n-1', 'deals', 'default', 0, 0, 'deal_alert', 0, 'deal_alert', 0)");
        // The tag n-1 matches the row's unique id, with notification id 0.
        NotificationManagerCompat.from(context).notify("n-1", 0,
                new Notification.Builder(context, "deals").setSmallIcon(android.R.drawable.star_on).build());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertEquals(1, manager.getActiveNotifications().length);

        assertEquals(WorkInfo.State.SUCCEEDED, run(CancelAndroidNotificationWorker.class,
                new Data.Builder().putString(CancelAndroidNotificationWorker.EXTRA_PUSH_MESSAGE_TYPE, "deal_alert").build()));
        // Both the notification and its row must be gone after the worker runs.
        assertEquals(0, manager.getActiveNotifications().length);
        assertEquals(0, BaseApplication.sharedDatabase.query(
                "SELECT * FROM android_template_notification_columns WHERE android_template_notification_columns_unique_id = 'n-1'", null).getCount());
    }

    @Test
    public void aPressedNotificationIsReportedAndItsStoredPayloadDropped() throws Exception {
        // The DAO comes from the same component whose factory creates the worker.
        ThreadCacheDao payloads = (ThreadCacheDao) component.resolve(ThreadCacheDao.class);
        // A payload stored under push-9, the id that the pressed-notification data names.
        payloads.insert(new NotificationPayloadEntity("push-9", "{\"thread_id\":101}", NotificationPayloadType.UNSET));
        // The event date is given in milliseconds.
        Data pressed = new Data.Builder().putString("arg:notification_id", "push-9")
                .putLong("arg:event_date_ms", 1_700_000_000_000L).build();
        assertEquals(WorkInfo.State.SUCCEEDED, run(SendPressedNotificationOcularEventWorker.class, pressed));
        // The successful report deletes the payload, and the second run below depends on that.
        assertNull(payloads.loadCriteria("push-9"));
        // Without a stored payload nothing is reported, and the report is tried again later.
        assertEquals(WorkInfo.State.ENQUEUED, run(SendPressedNotificationOcularEventWorker.class, pressed));
    }
}
