/*
 * Signs a user in through StandInSession and opens the inbox or a conversation from its intent
 * builder, then polls the main looper until the expected text appears in the decor view. Every
 * wait goes through the private await, so each check allows roughly ten seconds for loads that run
 * off the main thread. Each inbox test passes its own index to createIntent: 2, 1 or 0. The alerts
 * test digs the feed fragment out of nested fragment managers to force a refresh. Results are
 * checked on screen, in the shared database, or on the intent that was started.
 */
package com.pelnono.apps.android.app.activity;

import static com.belnerex.pelando.start.StandInSession.post;
import static com.belnerex.pelando.start.StandInSession.signIn;
import static com.belnerex.pelando.start.Views.find;
import static com.belnerex.pelando.start.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import app.core.BaseApplication;
import app.threads.list.DealThreadsFeedFragment;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.pelnono.apps.android.widget.CheckableImageButton;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The inbox opens on its messages tab, whose view model offers the newsletter subscription first; a
 * subscription shows the messages that the server holds, and the menu unsubscribes after a confirmation;
 * its alerts tab lists the threads that the reader's keywords alerted to.
 */
@RunWith(AppStart.StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PepperNotificationsActivityTest {

    /**
     * The button is found by its visible text, so the test depends on its label being exactly this
     * string.
     */
    private static final String SUBSCRIBE = "Subscribe";

    @Test
    public void messagesTabSubscribesShowsTheMessagesAndUnsubscribes() throws Exception {
        signIn("anna", 1);
        PepperNotificationsActivity activity = Robolectric.buildActivity(PepperNotificationsActivity.class,
                PepperNotificationsActivity.createIntent(ApplicationProvider.getApplicationContext(), 2)).setup().get();
        View root = activity.getWindow().getDecorView();
        // The subscription state loads on the IO dispatcher and shows on the main looper.
        await(() -> find(root, SUBSCRIBE) != null);
        // Clicking subscribes. The next wait needs both newsletter messages at once, so a list
        // that shows only one keeps it polling.
        find(root, SUBSCRIBE).performClick();
        await(() -> find(root, "Welcome to the deals newsletter.") != null && find(root, "This week: laptops and garden tools.") != null);
        // The subscription's popover hides itself after three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The menu item is triggered by id through the shadow. The confirmation dialog it opens is
        // awaited, because it is looked up as the latest dialog.
        shadowOf(activity).clickMenuItem(R.id.fragment_lorlaza_toggle_subscription_state);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // This text shows only after the positive button's action has run.
        await(() -> find(root, "You will get no more news.") != null);
    }

    /** A conversation of the inbox lists its messages and sends one, which the server stores (buffer id 0: not the placeholder). */
    @Test
    @Config(qualifiers = "h2000dp")
    public void aConversationListsItsMessagesAndSendsOne() throws Exception {
        // The 2000 dp height set by Config gives the message list room to lay out its rows, which
        // the text lookups rely on.
        signIn("anna", 1);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.newIntent(ApplicationProvider.getApplicationContext(), 2, "ben")).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> find(root, "Thanks for the laptop deal!") != null);
        // The text field is reached through the send button's parent, so the two must stay
        // siblings in the layout.
        View send = activity.findViewById(R.id.submit);
        ((EditText) ((View) send.getParent()).findViewById(R.id.text)).setText("See you at the shop");
        send.performClick();
        await(() -> find(root, "See you at the shop") != null && find(root, "Thanks for the laptop deal!") != null);
        // Two rows are expected: the message the conversation already held and the one just sent.
        try (Cursor sent = BaseApplication.sharedDatabase.query("SELECT messages_id FROM messages WHERE messages_buffer_id = 0", null)) {
            assertEquals(2, sent.getCount());
        }
    }

    /** The smileys panel opened from its toggle gives way to the keyboard when the reader taps the text. */
    @Test
    public void aConversationsSmileysPanelClosesWhenItsTextIsTapped() throws Exception {
        signIn("anna", 1);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.newIntent(ApplicationProvider.getApplicationContext(), 2, "ben")).setup().get();
        await(() -> find(activity.getWindow().getDecorView(), "Thanks for the laptop deal!") != null);
        CheckableImageButton toggle = activity.findViewById(R.id.insert_smiley);
        // The toggle is checkable. The first click checks it and adds the smileys container, which
        // is otherwise absent from the hierarchy.
        toggle.performClick();
        assertNotNull(activity.findViewById(R.id.smileys_container));
        ((View) toggle.getParent()).findViewById(R.id.text).performClick();
        // Tapping the text unchecks the toggle and takes the container out of the view tree, not
        // just hides it, since findViewById must return null.
        assertFalse(toggle.isChecked());
        assertNull(activity.findViewById(R.id.smileys_container));
    }

    @Test
    public void alertsTabListsTheThreadOfAFollowedKeyword() throws Exception {
        String token = signIn("ben", 2);
        // The subscription is posted before the thread, so the thread is created while the keyword
        // is already followed.
        post("/keyword/subscriptions", "keyword=espresso", token);
        post("/thread", "title=Espresso grinder with 40 steps&type_id=1", token);

        // The screen opens with ben still signed in, the reader who follows the keyword, at index
        // 1.
        PepperNotificationsActivity activity = Robolectric.buildActivity(PepperNotificationsActivity.class,
                PepperNotificationsActivity.createIntent(ApplicationProvider.getApplicationContext(), 1)).setup().get();
        // The alerts' list (thread_lists with its threads) is read by its cursor loader after a refresh.
        feed(activity.getSupportFragmentManager().getFragments()).refreshContent(true);
        View root = activity.getWindow().getDecorView();
        await(() -> find(root, "Espresso grinder with 40 steps") != null);
    }

    /** Ben's comment on anna's deal is an activity of hers: its row shows the comment and opens the deal. */
    @Test
    public void anActivityRowShowsItsTextAndOpensItsThread() throws Exception {
        // Ben comments on thread 101 before anna signs in, so her activity list loads with that
        // comment already held by the server.
        post("/thread/101/comments", "content=Is the charger in the box?", signIn("ben", 2));
        signIn("anna", 1);
        PepperNotificationsActivity activity = Robolectric.buildActivity(PepperNotificationsActivity.class,
                PepperNotificationsActivity.createIntent(ApplicationProvider.getApplicationContext(), 0)).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> find(root, "Is the charger in the box?") != null);
        // row gives the list row that holds the text. Its click starts the thread screen, whose
        // intent is read from the shadow instead of being launched.
        row(find(root, "Is the charger in the box?")).performClick();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealThreadActivity.class.getName(), thread.getComponent().getClassName());
        // The thread id travels as a long extra under this key. The default of -1 applies when the
        // extra is missing, which fails the check.
        assertEquals(101, thread.getLongExtra("com.belnerex.pelando.extra:thread_id", -1));
    }

    /**
     * Depth-first search through each fragment and its child fragment manager. It returns the
     * first DealThreadsFeedFragment found, or null when there is none at any level, in which case
     * the caller's refreshContent call throws.
     */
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


    /**
     * Polls up to 400 times, idling the main looper and then sleeping 25 ms each time, so a
     * condition gets about 10 s plus the looper's work. The final assertTrue evaluates the
     * condition again, so a late success still passes and a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
