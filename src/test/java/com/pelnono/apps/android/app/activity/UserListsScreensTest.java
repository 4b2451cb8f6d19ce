/*
 * Drives the reader's list screens end to end under Robolectric. Each test signs a user in through
 * StandInSession, opens an activity from the intent its class builds, and uses await to poll until
 * a named row appears or disappears. A change made on one screen, such as a follow or a save, is
 * then checked on the list that shows it. Clicking a row's button, or the row itself, is checked
 * to remove that row or to start the next screen.
 */
package com.pelnono.apps.android.app.activity;

import static com.belnerex.pelando.start.Views.await;
import static com.belnerex.pelando.start.Views.find;
import static com.belnerex.pelando.start.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The reader's lists, each opened from the intent that the app builds: the users that they follow and
 * those that they muted, the threads that they saved (each opens from its row), and the user search of a
 * new message.
 */
@RunWith(AppStart.StandInRunner.class)
public class UserListsScreensTest {
    /**
     * The application context that every intent here is built from, also used to read the string
     * resources that the thread screen's buttons show.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and its first loads have begun before a test reads them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view under the activity's content that shows the text, or null. */
    private static View shown(Activity activity, String text) {
        // Starting from the decor view makes the search cover the activity's whole window rather
        // than one layout inside it.
        return find(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void aUserFollowedFromTheProfileIsListedAndUnfollowed() throws Exception {
        // User 1 signs in before the profile opens, so the follow is made as anna. The profile
        // opened is user 3's, who is the row later expected as carla.
        StandInSession.signIn("anna", 1);
        UserProfileActivity profile = open(UserProfileActivity.class, UserProfileActivity.createIntent(app, 3, 0));
        // Waits for the button to become enabled before clicking it, so the click reaches a
        // profile that has finished loading.
        await(() -> profile.followButton.isEnabled());
        profile.followButton.performClick();
        // The checked state confirms the follow before the list opens; a list opened earlier could
        // load without carla.
        await(() -> profile.followButton.isChecked());

        SubscriptionsActivity list = open(SubscriptionsActivity.class, SubscriptionsActivity.newIntent(app));
        await(() -> shown(list, "carla") != null);
        // row climbs from the name's view to its list row; on this screen the row's user_follow
        // button unfollows.
        row(shown(list, "carla")).findViewById(R.id.user_follow).performClick();
        // The row disappearing shows that the unfollow removed carla from the list.
        await(() -> shown(list, "carla") == null);
    }

    @Test
    public void aMutedUserIsListedAndUnmuted() throws Exception {
        // The mute of user 2 is posted straight to the server with anna's token from signIn, so
        // only the list screen is exercised.
        StandInSession.post("/user/2/ignore", "", StandInSession.signIn("anna", 1));
        MutedUsersActivity list = open(MutedUsersActivity.class, MutedUsersActivity.createIntent(app));
        await(() -> shown(list, "ben") != null);
        // The same user_follow id serves as the unmute control on this list.
        row(shown(list, "ben")).findViewById(R.id.user_follow).performClick();
        await(() -> shown(list, "ben") == null);
    }

    @Test
    public void aThreadSavedFromItsScreenIsListedAndOpensFromItsRow() throws Exception {
        StandInSession.signIn("ben", 2);
        // Opens thread 101 from its intent. The save control is then found by its label rather
        // than by an id.
        DealThreadActivity thread = open(DealThreadActivity.class,
                DealThreadActivity.buildThreadIntent(app, null, false, 101, 1, -1, false, false, null));
        await(() -> shown(thread, app.getString(R.string.thread_save)) != null);
        shown(thread, app.getString(R.string.thread_save)).performClick();
        // The label changing from thread_save to thread_saved confirms the save before the saved
        // list loads.
        await(() -> shown(thread, app.getString(R.string.thread_saved)) != null);

        SavedThreadsActivity list = open(SavedThreadsActivity.class, SavedThreadsActivity.newIntent(app));
        await(() -> shown(list, "Northwind 14\" laptop, 16 GB RAM") != null);
        row(shown(list, "Northwind 14\" laptop, 16 GB RAM")).performClick();
        // Under Robolectric the row click only records the started intent. Opening it here shows
        // that the intent carries enough to load the same thread.
        DealThreadActivity opened = open(DealThreadActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> shown(opened, "Northwind 14\" laptop, 16 GB RAM") != null);
    }

    @Test
    public void aRecipientIsFoundAsTheNameIsTypedAndTheirConversationOpens() throws Exception {
        StandInSession.signIn("ben", 2);
        ChooseMessageRecipientActivity search = open(ChooseMessageRecipientActivity.class,
                new Intent(app, ChooseMessageRecipientActivity.class));
        ((EditText) search.findViewById(R.id.recipient_username)).setText("car");
        // The search waits for the typing to pause.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The row appears only once the delayed search has run and its reply has arrived, hence
        // the poll after the looper advance.
        await(() -> shown(search, "carla") != null);
        row(shown(search, "carla")).performClick();
        // Choosing a recipient finishes the search screen.
        assertTrue(search.isFinishing());
        Intent conversation = shadowOf(search).getNextStartedActivity();
        // Carla's id, 3, travels under the recipient_id extra; the default of -1 would mean that
        // the extra is absent.
        assertEquals(3, conversation.getLongExtra("com.belnerex.pelando.extra:recipient_id", -1));
        // The conversation stays open, showing that it accepted the intent's extras.
        assertFalse(open(ConversationActivity.class, conversation).isFinishing());
    }
}
