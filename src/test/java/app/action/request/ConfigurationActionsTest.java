/*
 * Runs two request actions through loadInBackground, directly on the test thread. Before each
 * test, api.base.url is pointed at the URL that ApiStandIn.start() returns. UploadUriTask must
 * report status 1 and carry the messenger address under arg:uri. EmailAddressAction reads the
 * address to subscribe from arg:email_address and must report status 1.
 */
package app.action.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.api.ApiStandIn;

/** Actions that the screens start, run as their loaders run them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationActionsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Runs before each test, so the requests of every test go to the URL that start() returns.
     */
    @Before
    public void pointTheClientAtTheStandIn() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
    }

    @Test
    public void theMessengerAddressIsFetched() {
        Bundle result = (Bundle) new UploadUriTask(context, new Bundle()).loadInBackground();
        assertEquals(1, result.getInt("arg:status"));
        assertEquals("https://m.me/deals.example", result.getString("arg:uri"));
    }

    @Test
    public void anAddressIsSubscribedToTheNewsletter() {
        Bundle args = new Bundle();
        // The action reads its input from the Bundle it is built with.
        args.putString("arg:email_address", "ben@example.com");
        Bundle result = (Bundle) new EmailAddressAction(context, args).loadInBackground();
        assertEquals(1, result.getInt("arg:status"));
    }
}
