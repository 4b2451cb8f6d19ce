/*
 * Signs carla in at the ApiStandIn server, stores her tokens, id and name in account_preferences,
 * then adds PrivacySettingsFragment to an AppCompatActivity and waits for it to load its setting
 * groups. The loop polls settingGroups and idles the main looper so posted results are delivered,
 * for at most 500 rounds of 10 ms, about five seconds. The assertions then read the built
 * PreferenceScreen and call onPreferenceChange directly. They check both that the switch accepts
 * the change and that the change is recorded in the loaded groups.
 */
package app.threads.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiStandIn;

/** The privacy settings screen builds its switches from the signed-in account's setting groups at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsFragmentTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void theAccountsSettingGroupsAreShownAsSwitches() throws Exception {
        // The base URL is read back from the system property, so the login and the fragment's
        // requests go to the same server.
        System.setProperty("api.base.url", ApiStandIn.start());
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base.url") + "/user/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("username=carla&password=carla-pass".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject user = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8),
                JsonObject.class).getAsJsonObject("data");
        // commit writes synchronously, so the fragment created below finds the account; user id 3
        // and the name are stored next to the tokens.
        app.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", user.get("token").getAsString())
                .putString("access_token_secret", user.get("secret").getAsString())
                .putLong("user_id", 3).putString("name", "carla").commit();

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PrivacySettingsFragment fragment = new PrivacySettingsFragment();
        // commitNow attaches the fragment at once, so its load has started before the polling
        // loop.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // If the groups never arrive, the loop just ends and the assertions below fail on the
        // screen's contents.
        for (int i = 0; i < 500 && fragment.settingGroups == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        // The server's two groups, then the advanced section.
        PreferenceScreen screen = fragment.getPreferenceScreen();
        assertEquals(3, screen.getPreferenceCount());
        PreferenceCategory privacy = (PreferenceCategory) screen.getPreference(0);
        assertEquals("Privacy", privacy.getTitle().toString());
        // Index 1 in the first category is the public-profile switch, which the server's data has
        // switched on.
        SwitchPreferenceCompat profile = (SwitchPreferenceCompat) privacy.getPreference(1);
        assertEquals("Public profile", profile.getTitle().toString());
        assertTrue(profile.isChecked());
        // A toggle is kept in the loaded groups, which the screen saves and rebuilds from.
        assertTrue(fragment.onPreferenceChange(profile, false));
        // The toggle changed element 1 of group 0, the same position the switch was read from, so
        // the screen and the loaded groups line up by index.
        assertFalse(fragment.settingGroups.groups.get(0).elements.get(1).enabled);
        // The advanced section's second entry is found by its key, not by its title.
        assertEquals("delete_account", ((PreferenceCategory) screen.getPreference(2)).getPreference(1).getKey());
    }
}
