/*
 * Logs a user in against ApiStandIn with the component's own OkHttp client and writes the returned
 * token and secret into account_preferences. LogoutViewModel, resolved from the same component,
 * then performs the logout. The main looper is polled until the view model's events LiveData holds
 * a value. That value must be LeaveScreen(true), and AppUtils.isAccountLoggedIn must then answer
 * false.
 */
package app.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.di.component.AppComponent;
import app.di.providers.AppUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
 * The logout screen's view model as AppComponent makes it: the signed-in user is logged out on the
 * server, then the account's tokens are cleared on the device (only after the server answers), and
 * the screen leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogoutViewModelTest {

    @Test
    public void logoutEndsTheSessionAndClearsTheAccount() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        String baseUrl = ApiStandIn.start();
        AppComponent component = new AppComponent(application, "", baseUrl, "", "", "5.2", "com.belnerex.pelando",
                2f, 35, "Pixel", "hardware-7", null);
        // Using the component's client sends the login through the same OkHttp setup that the
        // component gives the app.
        OkHttpClient client = component.okHttpClientProvider.get();
        JsonObject user;
        try (Response response = client.newCall(new Request.Builder().url(baseUrl + "/user/login")
                .post(new FormBody.Builder().add("username", "anna").add("password", "anna-pass").build()).build()).execute()) {
            // The data object of the login answer carries the token and secret fields read below.
            user = JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
        // commit writes synchronously, unlike apply, so the logged-in check below already sees the
        // values.
        application.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putLong("user_id", 1L)
                .putString("access_token", user.get("token").getAsString())
                .putString("access_token_secret", user.get("secret").getAsString()).commit();
        // Precondition: without this, the final assertFalse would prove nothing.
        assertTrue(AppUtils.isAccountLoggedIn(application));

        LogoutViewModel viewModel = (LogoutViewModel) component.resolve(LogoutViewModel.class);
        viewModel.performLogout();
        // Polls up to 200 rounds of 10 ms and idles the main looper each round so that work posted
        // to it, including LiveData updates, runs. The loop ends at the first event.
        for (int i = 0; i < 200 && viewModel.getEventsLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // The event is compared with equals, so it must be LeaveScreen carrying true.
        assertEquals(new LogoutViewModel.LogoutEvent.LeaveScreen(true), viewModel.getEventsLiveData().getValue());
        assertFalse(AppUtils.isAccountLoggedIn(application));
    }
}
