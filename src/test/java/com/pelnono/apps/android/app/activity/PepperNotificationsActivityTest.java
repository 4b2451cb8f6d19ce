package com.pelnono.apps.android.app.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.threads.list.DealThreadsFeedFragment;
import com.belnerex.pelando.start.AppStart;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The inbox opens on its messages tab, whose view model offers the newsletter subscription first;
 * its alerts tab lists the threads that the reader's keywords alerted to.
 */
@RunWith(AppStart.StandInRunner.class)
public class PepperNotificationsActivityTest {

    private static final String SUBSCRIBE = "Subscribe";

    @Test
    public void messagesTabOffersTheSubscription() throws InterruptedException {
        PepperNotificationsActivity activity = Robolectric.buildActivity(PepperNotificationsActivity.class,
                PepperNotificationsActivity.createIntent(ApplicationProvider.getApplicationContext(), 2)).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 400 && find(root, SUBSCRIBE) == null; i++) {
            // The subscription state loads on the IO dispatcher and shows on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(find(root, SUBSCRIBE) != null);
    }

    @Test
    public void alertsTabListsTheThreadOfAFollowedKeyword() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        JsonObject user = post("/user/login", "username=ben&password=ben-pass", null).getAsJsonObject("data");
        String token = user.get("token").getAsString();
        app.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit().putString("access_token", token)
                .putString("access_token_secret", user.get("secret").getAsString()).putLong("user_id", 2).commit();
        post("/keyword/subscriptions", "keyword=espresso", token);
        post("/thread", "title=Espresso grinder with 40 steps&type_id=1", token);

        PepperNotificationsActivity activity = Robolectric.buildActivity(PepperNotificationsActivity.class,
                PepperNotificationsActivity.createIntent(app, 1)).setup().get();
        // The alerts' list (thread_lists with its threads) is read by its cursor loader after a refresh.
        feed(activity.getSupportFragmentManager().getFragments()).refreshContent(true);
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 400 && find(root, "Espresso grinder with 40 steps") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(find(root, "Espresso grinder with 40 steps") != null);
    }

    private static DealThreadsFeedFragment feed(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            DealThreadsFeedFragment feed = fragment instanceof DealThreadsFeedFragment ? (DealThreadsFeedFragment) fragment
                    : feed(fragment.getChildFragmentManager().getFragments());
            if (feed != null) {
                return feed;
            }
        }
        return null;
    }

    /** A form posted to the stand-in, as the signed-in user when a token is given. */
    private static JsonObject post(String path, String form, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base.url") + path).openConnection();
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("Authorization", "OAuth oauth_token=\"" + token + "\"");
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
