/*
 * Opens thread screens through Robolectric from the app's intent builders, then checks their
 * rendered text against what StandInSession holds or has just been given. openThread builds
 * DealThreadActivity for a thread id and idles the main looper in 25 ms steps until the screen's
 * text contains the expected string, or until 400 steps pass. It returns either way and leaves the
 * assertion to the caller. texts lays the list out on a 1080 by 40000 pixel area before collect
 * walks the whole view tree, so rows beyond a normal screen are included. The posting screens are
 * started through helpers, and their intents are taken from the host's shadow.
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
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.threads.list.CommentPostFragment;
import app.ui.activity.base.CommentNavigator;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.belnerex.pelando.start.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * A deal opened from its intent shows what the API stand-in holds; a comment posted from its screen is stored there and shown.
 * A thread of another type opens on the deal screen, and a long press in a list opens a thread at its last comment.
 */
@RunWith(AppStart.StandInRunner.class)
public class ThreadScreenTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void opensAndShowsTheThread() throws Exception {
        // The wait ends on the comment. The title, price and description are then checked in that
        // same snapshot of the screen.
        String texts = texts(openThread("Does it come with a charger?"));

        assertTrue(texts, texts.contains("Northwind 14\" laptop, 16 GB RAM"));
        // The price is matched only as a substring, so its currency and decimal formatting do not
        // matter.
        assertTrue(texts, texts.contains("499"));
        assertTrue(texts, texts.contains("A light laptop with a good screen, at its lowest price yet."));
        assertTrue(texts, texts.contains("Does it come with a charger?"));
    }

    @Test
    public void aThreadOfAnotherTypeOpensOnTheDealScreenAndALongPressOpensItAtTheLastComment() {
        Intent other = CommentNavigator.buildThreadIntent(context, null, true, 101, 0, -1, false, false, null);
        // Only the resolved component's class name is compared; the extras are not checked.
        assertEquals(DealThreadActivity.class.getName(), other.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        CommentNavigator.openThread(list, null, 101, 1, true, null);
        Intent longPress = shadowOf(list).getNextStartedActivity();
        // The getters' defaults are the opposite of the expected values, so a missing extra fails
        // both checks.
        assertTrue(longPress.getBooleanExtra("com.belnerex.pelando.extra:go_to_bottom", false));
        assertFalse(longPress.getBooleanExtra("com.belnerex.pelando.extra:moderation", true));
    }

    @Test
    public void postsACommentThatIsStoredAndShown() throws Exception {
        StandInSession.signIn("ben", 2);
        DealThreadActivity thread = openThread("Does it come with a charger?");
        // Starting the post screen from the open thread queues its intent on the thread's shadow,
        // and that intent builds PostCommentActivity.
        PostCommentActivity.startWithHolder(thread, null, 101, 1);
        Intent intent = shadowOf(thread).getNextStartedActivity();
        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, intent).setup().get();
        // The form is found by the tag PostCommentFragment, so that tag must match the one the
        // activity uses.
        CommentPostFragment form = (CommentPostFragment) post.getSupportFragmentManager().findFragmentByTag("PostCommentFragment");
        form.textEditor.setText("Mine came with a charger.");
        shadowOf(post).clickMenuItem(R.id.menu_validate);
        // Up to 200 idles of about 25 ms each, roughly 5 s, let the post finish the activity. The
        // loop itself does not assert, so a post that never finishes is caught only by the checks
        // below.
        for (int i = 0; i < 200 && !post.isFinishing(); i++) {
            idle();
        }

        // The server's copy is checked first. A freshly opened screen must then show the comment,
        // so it was read back from the server.
        assertTrue(StandInSession.get("/thread/101/comments").toString().contains("Mine came with a charger."));
        String texts = texts(openThread("Mine came with a charger."));
        assertTrue(texts, texts.contains("Mine came with a charger."));
    }

    @Test
    public void aReplyQuotesItsComment() throws Exception {
        DealThreadActivity thread = openThread("Bought one, the screen is great.");
        // row gives the list row that holds the comment; its quote action starts the post screen.
        row(find(thread.getWindow().getDecorView(), "Bought one, the screen is great.")).findViewById(R.id.comment_quote_action).performClick();
        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, shadowOf(thread).getNextStartedActivity()).setup().get();
        CommentPostFragment form = (CommentPostFragment) post.getSupportFragmentManager().findFragmentByTag("PostCommentFragment");
        // The quoted text may arrive after setup, so the test waits for the editor to contain the
        // comment instead of checking at once.
        await(() -> form.textEditor.getText().toString().contains("Bought one, the screen is great."));
    }

    @Test
    public void anAddedInfoShowsOnTheThread() throws Exception {
        StandInSession.signIn("anna", 1);
        Fragment source = Views.sourceFragment();
        // Opens the info editor for thread 102 from a fragment; that fragment's activity's shadow
        // then holds the started intent.
        PostThreadAdditionalInfoActivity.start(source, null, 102, 1);
        PostThreadAdditionalInfoActivity post = Robolectric.buildActivity(PostThreadAdditionalInfoActivity.class,
                shadowOf(source.requireActivity()).getNextStartedActivity()).setup().get();
        String info = "A mulching kit fits this model, sold for 19 euros.";
        ((EditText) post.findViewById(R.id.text_editor)).setText(info);
        shadowOf(post).clickMenuItem(R.id.menu_validate);
        await(post::isFinishing);
        // Once the editor finishes, thread 102 is reopened and polled until the new info shows.
        String texts = texts(openThread(102, info));
        assertTrue(texts, texts.contains(info));
    }

    @Test
    public void aCommentsLikersAreListed() throws Exception {
        // Anna likes ben's comment on her laptop deal.
        StandInSession.post("/comment/201/like", "", StandInSession.signIn("anna", 1));
        // A bare FragmentActivity serves as host, so the started likers intent can be taken from
        // its shadow.
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentLikersActivity.start(host, 201);
        CommentLikersActivity likers = Robolectric.buildActivity(CommentLikersActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Anna's like was posted before the screen opened, so her name is the liker the list must
        // show.
        await(() -> find(likers.getWindow().getDecorView(), "anna") != null);
    }

    @Test
    public void anAdditionalInfosLikersAreListed() throws Exception {
        // Anna adds an info to her deal, and carla likes it.
        StandInSession.post("/thread/101/info", "content=Also sold in silver.", StandInSession.signIn("anna", 1));
        // The info id is read from the first entry the server lists for thread 101.
        long info = StandInSession.get("/thread/101/info").getAsJsonArray().get(0).getAsJsonObject().get("additional_info_id").getAsLong();
        // Carla likes that info with her own sign-in token.
        StandInSession.post("/thread/101/info/" + info + "/like", "", StandInSession.signIn("carla", 3));
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdditionalInfoLikersActivity.start(host, 101, info);
        AdditionalInfoLikersActivity likers = Robolectric.buildActivity(AdditionalInfoLikersActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> find(likers.getWindow().getDecorView(), "carla") != null);
    }

    /** Opens thread 101 and waits (at most 10 s) until its screen shows the text. */
    private DealThreadActivity openThread(String shown) throws Exception {
        return openThread(101, shown);
    }

    private DealThreadActivity openThread(long id, String shown) throws Exception {
        Intent intent = DealThreadActivity.buildThreadIntent(context, null, false, id, 1, -1, false, false, null);
        DealThreadActivity activity = Robolectric.buildActivity(DealThreadActivity.class, intent).setup().get();
        // Each turn lays out and reads the whole screen again through texts before idling. If the
        // text never shows, the activity is still returned, and the caller's assertion reports the
        // texts that were collected.
        for (int i = 0; i < 400 && !texts(activity).contains(shown); i++) {
            idle();
        }
        return activity;
    }

    private static void idle() throws InterruptedException {
        // Runs the queued main-looper tasks. The sleep lets work off the main thread post its
        // results before the next idle.
        ShadowLooper.idleMainLooper();
        Thread.sleep(25);
    }

    /** The texts of the screen, with every row of its list laid out. */
    private static String texts(Activity activity) {
        // The list must carry android.R.id.list, or findViewById returns null and the measure call
        // fails.
        RecyclerView list = activity.findViewById(android.R.id.list);
        // An exact measure and layout of 1080 by 40000 pixels make the RecyclerView bind rows far
        // beyond one screen, so later comments are in the view tree when collect runs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text followed by a newline. Subclasses of
     * TextView, such as EditText and Button, count as text.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
