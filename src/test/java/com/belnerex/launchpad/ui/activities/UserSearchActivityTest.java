package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The older version's user search lists the users whose names match what is typed. Another user's profile lists their
 * deals, follows and ignores them (the stand-in keeps both) and opens a message to them; the reader's own account tab
 * lists their deals.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class UserSearchActivityTest {

    @Test
    public void listsTheUsersThatMatch() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are searched.
        View root = Robolectric.buildActivity(UserSearchActivity.class).setup().get().getWindow().getDecorView();
        // Passing false only changes the query text without submitting it, so the matching list
        // has to come from the typed text alone.
        find(root, SearchView.class).setQuery("car", false);
        // The matching rows arrive asynchronously, so the check is polled rather than made at
        // once.
        assertTrue(waitFor(root, () -> shows(root, "carla")));
        // This is checked only after carla shows, so the list has already loaded when the absence
        // of ben, whose name does not contain "car", is asserted.
        assertFalse(shows(root, "ben"));
    }

    @Test
    public void profileFollowsIgnoresAndWritesToAnotherUser() throws Exception {
        // The sign-in must come first: the profile acts for this session, and the token read
        // further down belongs to it.
        assertTrue(signIn("ben", "ben-pass"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), UserAccountAndThreadsActivity.class)
                .putExtra("ARG_KEY_USERNAME", "anna");
        UserAccountAndThreadsActivity profile = Robolectric.buildActivity(UserAccountAndThreadsActivity.class, intent).setup().get();
        View root = profile.getWindow().getDecorView();
        // Waiting for one of anna's deals shows that the profile has loaded before any of its
        // buttons are pressed.
        assertTrue(waitFor(root, () -> shows(root, "Northwind 14\" laptop, 16 GB RAM")));
        String token = CoreController.getCurrentUserRepository().getCurrentUser().getToken();
        profile.findViewById(R.id.follow_user_button).performClick();
        assertTrue(waitFor(root, () -> keptAtTheStandIn("followed", token)));
        profile.findViewById(R.id.ignore_user_button).performClick();
        assertTrue(waitFor(root, () -> keptAtTheStandIn("ignored", token)));
        assertTrue(waitFor(root, () -> shows(root, "You now ignore anna")));
        profile.findViewById(R.id.send_pm_button).performClick();
        // Robolectric records the intent that the click started without opening the screen, so it
        // can be inspected here.
        Intent message = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(NewPrivateMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(1L, message.getLongExtra("ARG_KEY_RECIPIENT_USER_ID", 0));

        // A fresh main screen is built while ben is still signed in, so its account tab lists his
        // own deals.
        View account = ConnectWithEmailActivityTest.accountTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(waitFor(account, () -> shows(account, "Cordless lawn mower half price")));
    }

    /** Whether the stand-in holds anna as followed (or ignored) by the signed-in reader. */
    private static boolean keptAtTheStandIn(String flag, String token) {
        try {
            // Reads the boolean field named by flag from the data of /user/1, which is anna as
            // seen through the token.
            return StandInSession.get("/user/1", token).getAsJsonObject().get(flag).getAsBoolean();
        } catch (Exception e) {
            // Wrapping the failure leaves the method with no checked exception, so the waitFor
            // lambdas can call it directly.
            throw new IllegalStateException(e);
        }
    }
}
