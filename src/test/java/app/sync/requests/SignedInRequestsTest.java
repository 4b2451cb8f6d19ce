/*
 * Runs requests that need a signed-in account against the ApiStandIn server and checks that each
 * one reports status 1. Before every test, signIn starts the server, points the api.base.url
 * system property at it, logs ben in over plain HTTP and stores the returned token and secret in
 * the account_preferences file. run wraps one task in a one-element array and returns what
 * runTasks gives back. The report-screen test does not use TaskRunner: it calls ReportTask's
 * loadInBackground directly and reads the status out of the returned Bundle.
 */
package app.sync.requests;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.test.core.app.ApplicationProvider;

import app.action.request.ReportTask;
import app.domain.model.JsonPayload;
import app.tasks.base.Task;
import app.tasks.base.TaskRunner;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.api.ApiStandIn;

/** Requests that need a signed-in user, run as TaskRunner runs them, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignedInRequestsTest {
    /**
     * Robolectric's application context, shared by signIn, run and the tasks, so the tokens
     * written in signIn are in the same preferences the requests are sent with.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    /** Signs ben in at the stand-in and keeps his tokens where ApiClient reads them. */
    @Before
    public void signIn() throws Exception {
        String baseUrl = ApiStandIn.start();
        System.setProperty("api.base.url", baseUrl);
        // setDoOutput(true) makes HttpURLConnection send the form body below as a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/user/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write("username=ben&password=ben-pass".getBytes(StandardCharsets.UTF_8));
        }
        // The reply's data object must hold token and secret; if either is missing, get returns
        // null and the test stops with a NullPointerException before any request runs.
        JsonObject user = new Gson().fromJson(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8),
                JsonObject.class).getAsJsonObject("data");
        // commit, unlike apply, writes synchronously, so the tokens are stored before the first
        // task reads them.
        context.getSharedPreferences("account_preferences", Context.MODE_PRIVATE).edit()
                .putString("access_token", user.get("token").getAsString())
                .putString("access_token_secret", user.get("secret").getAsString()).commit();
    }

    private int run(Task task) {
        return new TaskRunner(context, new Task[]{task}).runTasks();
    }

    @Test
    public void aThreadIsReportedAndAnAlertTypeTurnedOff() {
        // Thread 101 is reported as spam with a note; 1 is the same result the subscribe test gets
        // for an accepted request.
        assertEquals(1, run(new ReportThreadSync(context, 101, "spam", "Posted twice", null)));
        assertEquals(1, run(new ActivityConfigSync(context, 1, false,
                Collections.singletonList(new Pair<>("push", true)), new JsonPayload("{\"screen_name\":\"settings\"}"))));
    }

    @Test
    public void aCommentIsReportedAsTheReportScreensTaskRunsIt() {
        // These keys and value types must match what ReportTask reads; the thread and comment ids
        // are put as longs.
        Bundle args = new Bundle();
        args.putLong("arg:thread_id", 101);
        args.putLong("arg:comment_id", 202);
        args.putString("arg:report_type", "spam");
        // loadInBackground runs on the test thread and returns an Object, so the cast to Bundle
        // and the arg:status key are what this test relies on.
        assertEquals(1, ((Bundle) new ReportTask(context, args).loadInBackground()).getInt("arg:status"));
    }
}
