/*
 * Opens the app's settings screens from the intents the app builds and drives them with
 * Robolectric under AppStart.StandInRunner, with StandInSession signing a user in before each
 * test. open builds a PreferenceActivity and waits through Views.await until a
 * PreferenceFragmentCompat is in the content container. current looks the fragment up again on
 * each call because clicks can replace it. For the push and notification screens, awaitRun waits
 * until WorkManager has run the expected worker with the expected input, and reopened then reads
 * the setting back from a freshly opened screen.
 */
package app.preferences2;

import static com.belnerex.pelando.start.Views.await;
import static com.belnerex.pelando.start.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.test.core.app.ApplicationProvider;

import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.pelnono.apps.android.api.object.PepperGroup;
import com.pelnono.apps.android.app.activity.AboutPreferenceActivity;
import com.pelnono.apps.android.app.activity.GroupDealsActivity;
import com.pelnono.apps.android.app.activity.PreferenceActivity;
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker;
import com.pelnono.apps.android.backgroundjob.worker.PostDeviceAndPreferencesWorker;
import com.pelnono.apps.android.widget.NotificationChannelPreference;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Each kind of settings screen, opened from the intent that the app builds, keeps a setting that is toggled on it. */
@RunWith(AppStart.StandInRunner.class)
public class SettingsScreensTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void signIn() throws Exception {
        StandInSession.signIn("anna", 1);
    }

    private static PreferenceFragmentCompat open(Intent intent) throws InterruptedException {
        // setup drives the activity up to resumed, but the fragment may be added later, hence the
        // wait.
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
        await(() -> current(activity) != null);
        return current(activity);
    }

    private static PreferenceFragmentCompat current(FragmentActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(com.batch.android.R.id.content);
    }

    @Test
    public void anApplicationSettingIsStored() throws Exception {
        // From the settings' root, its application entry opens the application settings.
        PreferenceFragmentCompat root = open(PreferenceActivity.createIntent(app));
        // The click swaps the fragment in the container, so the screen is looked up again instead
        // of reusing root.
        root.findPreference(app.getString(R.string.preferences_application_key)).performClick();
        await(() -> current(root.requireActivity()) instanceof ApplicationSettingsFragment);
        PreferenceFragmentCompat screen = current(root.requireActivity());
        String key = app.getString(R.string.preferences_application_include_expired_deals_key);
        SwitchPreferenceCompat expired = screen.findPreference(key);
        // The switch starts on. After one click the stored value must be false; since getBoolean
        // defaults to true, a missing write would also fail the check.
        assertTrue(expired.isChecked());
        expired.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, true));
    }

    /**
     * Dark theme → On → Restart recreates the screens with their view models (AppCompat recreates every open one; here
     * the open list is recreated alone, as the recreations of the earlier tests' screens would interfere), and a thread
     * list open behind lists its deals again.
     */
    @Test
    public void theThemeRestartLeavesAnOpenListWorking() throws Exception {
        // Opens group 1's deals, whose list must show the deal's title both before and after the
        // recreation.
        ActivityController<GroupDealsActivity> deals = Robolectric.buildActivity(GroupDealsActivity.class,
                GroupDealsActivity.createIntent(app, new PepperGroup(1, "Electronics", true, true, true), 0)).setup();
        String deal = "Northwind 14\" laptop, 16 GB RAM";
        await(() -> find(deals.get().getWindow().getDecorView(), deal) != null);
        // recreate destroys and rebuilds this activity alone, standing in for the theme restart of
        // each open screen.
        deals.recreate();
        await(() -> find(deals.get().getWindow().getDecorView(), deal) != null);
    }

    @Test
    public void aPushSettingIsSent() throws Exception {
        PreferenceFragmentCompat screen = open(PreferenceActivity.createPushNotificationsSettingsIntent(app));
        // The push settings appear only after the screen's data arrives, so the test waits for the
        // key.
        await(() -> screen.findPreference("push_keyword_alerts") != null);
        SwitchPreferenceCompat keywordAlerts = screen.findPreference("push_keyword_alerts");
        assertTrue(keywordAlerts.isChecked());
        // After this one click, the posted query must carry push_keyword_alerts=false while the
        // other four push settings stay true.
        keywordAlerts.performClick();
        // Once the work has posted the device, the screen opened anew shows the server's setting off.
        awaitRun(PostDeviceAndPreferencesWorker.class, "com.belnerex.pelando.extra:query_parameters",
                "push_keyword_alerts=false&push_private_message=true&push_community=true&push_event=true&push_team_chosen_threads=true");
        // reopened builds a new activity, so the value comes from what that screen loads, not from
        // the switch clicked above.
        assertFalse(((SwitchPreferenceCompat) reopened(PreferenceActivity.createPushNotificationsSettingsIntent(app), "push_keyword_alerts")).isChecked());
    }

    @Test
    public void aNotificationChannelIsSent() throws Exception {
        PreferenceFragmentCompat screen = open(PreferenceActivity.createNotificationsSettingsIntent(app));
        await(() -> screen.findPreference("pepper_notifications_thread_comment") != null);
        NotificationChannelPreference comments = screen.findPreference("pepper_notifications_thread_comment");
        // All three channels start selected for thread comments.
        assertEquals(Set.of("bell", "email", "mobile_push"), comments.getValues());
        // In the type's dialog, its last channel (push) is turned off.
        comments.performClick();
        // Idling lets the dialog that the click opens show before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The last row is taken as push; with the three channels above, that is 3 - 1 = 2.
        int push = list.getCount() - 1;
        list.performItemClick(list.getChildAt(push), push, push);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the confirm runs whatever the dialog's button posted to the main thread.
        ShadowLooper.idleMainLooper();
        // The expected input lists each channel with its new value, and only mobile_push is false.
        awaitRun(PostActivityConfigurationWorker.class, "com.belnerex.pelando.extra:names_and_values", "bell=true&email=true&mobile_push=false");
        assertEquals(Set.of("bell", "email"), ((NotificationChannelPreference) reopened(
                PreferenceActivity.createNotificationsSettingsIntent(app), "pepper_notifications_thread_comment")).getValues());
    }

    @Test
    public void theAboutEntriesOpenTheirLinks() throws Exception {
        // The about fragment is read right after setup, with no wait, so it must already be in the
        // container by then.
        PreferenceFragmentCompat screen = current(Robolectric.buildActivity(AboutPreferenceActivity.class).setup().get());
        // Each pair is a preference key resource and the link resource that its click must open.
        int[][] entries = {{R.string.preferences_about_app_version_key, R.string.preferences_about_play_store_url},
                {R.string.preferences_about_twitter_key, R.string.preferences_about_twitter_url},
                {R.string.preferences_about_terms_of_use_key, R.string.preferences_terms_of_use_url},
                {R.string.preferences_about_privacy_policy_key, R.string.preferences_privacy_policy_url}};
        for (int[] entry : entries) {
            screen.findPreference(app.getString(entry[0])).performClick();
            // getNextStartedActivity takes started intents in order and removes each one, so every
            // click is matched with its own entry.
            assertEquals(app.getString(entry[1]), Shadows.shadowOf(app).getNextStartedActivity().getDataString());
        }
    }

    /** The preference of the key on the screen opened anew, once its loader has delivered. */
    private static <P extends Preference> P reopened(Intent intent, String key) {
        try {
            PreferenceFragmentCompat screen = open(intent);
            // Polls up to 100 rounds of 10 ms, idling the main looper so the loader's delivery can
            // add the preference. A key that never appears returns null.
            for (int i = 0; i < 100 && screen.findPreference(key) == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return screen.findPreference(key);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the app's WorkManager has run the work of the worker's kind that the app enqueued with the
     * value in its input (the work's input is read off the main thread, as WorkManager requires).
     */
    private void awaitRun(Class<? extends ListenableWorker> worker, String key, String value) throws Exception {
        // One reader thread serves every poll and is shut down once the wait ends.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        await(() -> {
            try {
                // WorkManager tags each request with its worker's class name by default, so the
                // tag finds the works of that kind. get blocks until the list is read.
                List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag(worker.getName()).get();
                // A work counts only if it has SUCCEEDED and the string under key in its stored
                // input equals value, so another run of the same worker with a different input
                // does not end the wait.
                return reader.submit(() -> works.stream().anyMatch(work -> work.getState() == WorkInfo.State.SUCCEEDED
                        && value.equals(WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                                .getWorkSpec(work.getId().toString()).input.getString(key)))).get();
            } catch (Exception e) {
                // Any failure while reading fails the test at once instead of being polled again.
                throw new AssertionError(e);
            }
        });
        reader.shutdown();
    }
}
