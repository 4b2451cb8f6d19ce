package com.pelnono.apps.android.app.activity;

import static com.belnerex.pelando.start.Views.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.di.providers.AppUtils;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.pelnono.presentation.logout.LogoutActivity;
import com.pelnono.presentation.userprivacychoices.UserZalleTorActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The newer app's launcher lists, in its deal tabs, the threads that the API stand-in serves, of each
 * temperature, and keeps listing them while another screen stores threads; with it open, the drawer's
 * log-out signs the user out.
 */
@RunWith(AppStart.StandInRunner.class)
public class MainActivityTest {

    /** A thread posted at the stand-in and voted cold, newest above data.json's hot and lukewarm ones. */
    private static final String TITLE = "A deal voted cold";

    @Test
    public void listsTheThreadsOfTheServer() throws Exception {
        String ben = StandInSession.signIn("ben", 2);
        long cold = StandInSession.post("/thread", "title=" + TITLE + "&type_id=1", ben).getAsJsonObject().get("thread_id").getAsLong();
        StandInSession.post("/thread/" + cold + "/vote", "temperature=cold", StandInSession.signIn("anna", 1));
        // The list's observer fails on the main looper, off the test's call: each failure is kept here.
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, failure) -> failures.add(failure));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 400 && !listShows(root, false); i++) {
            // The list loads on the IO dispatcher and shows on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(listShows(root, false));
        // The feedback threads store their threads, which the main list reads again.
        Robolectric.buildActivity(FeedbackThreadActivity.class, FeedbackThreadActivity.createFeedbackIntent(
                activity, null, false, 104, -1, false, false)).setup();
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(List.of(), failures);
    }

    /** On a first start the start shows, as a device does, the privacy choices that the launcher opens. */
    @Test
    public void theStartShowsThePrivacyChoicesOnAFirstStart() throws Exception {
        Intent launcher = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class);
        assertEquals(UserZalleTorActivity.class, AppStart.launch(launcher).getClass());
    }

    /** Once the privacy choices are given, the drawer's log-out with the main screen open signs the user out. */
    @Test
    public void loggingOutWithTheMainScreenOpenEndsSignedOut() throws Exception {
        StandInSession.signIn("anna", 1);
        UserZalleTorActivity choices = Robolectric.buildActivity(UserZalleTorActivity.class, UserZalleTorActivity.createIntent(ApplicationProvider.getApplicationContext())).setup().get();
        choices.findViewById(R.id.fragment_user_privacy_choices_landing_button_accept_all).performClick();
        await(choices::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.isInitialized);
        main.closeDrawerAndLogout();
        LogoutActivity logout = Robolectric.buildActivity(LogoutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(logout::isFinishing);
        assertFalse(AppUtils.isAccountLoggedIn(main));
    }

    private static boolean listShows(View view, boolean inList) {
        if (inList && view instanceof TextView && TITLE.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (listShows(((ViewGroup) view).getChildAt(i), inList || view instanceof RecyclerView)) {
                    return true;
                }
            }
        }
        return false;
    }
}
