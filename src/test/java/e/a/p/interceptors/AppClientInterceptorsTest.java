package e.a.p.interceptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import app.di.component.AppComponent;
import app.preferences.PepperPreferences;
import com.pelnono.apps.android.backgroundjob.worker.SyncConfigWorker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.api.ApiStandIn;

/**
 * The app's API client as AppComponent builds it, against the API stand-in: its interceptors name
 * the device and the app on each request and sign it with the tokens that the account store holds, and
 * keep what a thread list's answer tells of the counters and the configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppClientInterceptorsTest {

    @Test
    public void theClientNamesTheDeviceAndSignsInTheStoredUser() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        String baseUrl = ApiStandIn.start();
        AppComponent component = new AppComponent(application, "", baseUrl, "", "", "5.2", "com.belnerex.pelando",
                2f, 35, "Pixel", "hardware-7", null);
        List<Request> sent = new ArrayList<>();
        OkHttpClient client = component.okHttpClientProvider.get().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();

        // No tokens stored: the request is not signed with a user's token, and the server knows no user.
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/user").build()).execute()) {
            assertFalse(response.isSuccessful());
        }
        Request first = sent.get(0);
        assertEquals("hardware-7", first.header("Pepper-Hardware-Id"));
        assertEquals("com.belnerex.pelando ANDROID [v5.2] [35 | Pixel] [@2.0x]", first.header("User-Agent"));
        assertFalse(String.valueOf(first.header("Authorization")).contains("oauth_token="));

        // The user logs in; the app keeps the tokens in its account store, and the next request is the user's.
        JsonObject user;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/user/login")
                .post(new FormBody.Builder().add("username", "anna").add("password", "anna-pass").build()).build()).execute()) {
            user = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
        application.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", user.get("token").getAsString())
                .putString("access_token_secret", user.get("secret").getAsString()).commit();
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/user").build()).execute()) {
            assertTrue(response.isSuccessful());
            assertTrue(response.body().string().contains("\"username\":\"anna\""));
        }
        assertTrue(sent.get(sent.size() - 1).header("Authorization").contains("oauth_token=\"" + user.get("token").getAsString()));
    }

    /** A thread list's answer brings its unread counters to the app's, and a configuration hash other than the stored one enqueues the configuration's sync. */
    @Test
    public void aThreadListAnswerBringsTheCounters_andANewConfigurationHashEnqueuesItsSync() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        String baseUrl = ApiStandIn.start();
        AppComponent component = new AppComponent(application, "", baseUrl, "", "", "5.2", "com.belnerex.pelando",
                2f, 35, "Pixel", "hardware-7", null);
        PepperPreferences preferences = new PepperPreferences(application);
        preferences.edit().setLorlazaNewsletterUnreadCount(3).setConfigurationToken("an older hash", 0).editor.commit();
        try (Response response = component.okHttpClientProvider.get().newCall(new Request.Builder().url(baseUrl + "/thread").build()).execute()) {
            assertEquals(response.header("Pepper-Unread-Lorlaza-Newsletter-Count"), String.valueOf(preferences.getLorlazaNewsletterUnreadCount()));
        }
        assertEquals(1, WorkManager.getInstance(application).getWorkInfosByTag(SyncConfigWorker.class.getName()).get().size());
    }
}
