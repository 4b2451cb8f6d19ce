package app.sync.requests;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.tasks.base.Task;
import app.tasks.base.TaskRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.api.ApiStandIn;

/** A sync request run as the app runs it (TaskRunner hands it ApiClient), against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsletterSubscribeSyncableTest {

    @Before
    public void pointTheClientAtTheStandIn() throws Exception {
        System.setProperty("api.base.url", ApiStandIn.start());
    }

    private int run(Task task) {
        Context context = ApplicationProvider.getApplicationContext();
        return new TaskRunner(context, new Task[]{task}).runTasks();
    }

    @Test
    public void anAddressIsSubscribedAndARefusalCarriesTheServersMessage() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals(1, run(new NewsletterSubscribeSyncable(context, "anna@example.com")));

        NewsletterSubscribeSyncable refused = new NewsletterSubscribeSyncable(context, "no address");
        // A 400 with the server's own message and no error code of its own: the shared mapping's 4.
        assertEquals(4, run(refused));
        assertEquals("This is no e-mail address.", refused.errorMessage);
    }
}
