/*
 * Robolectric tests of the deal detail screen against the server StandInSession serves. Tests open
 * threads by id through open(long), act through the screen's overflow popup, dialogs and widgets,
 * and check the outcome both on screen and through atStandIn, which reads the server with the
 * signed-in user's token. Some tests prepare data by posting to the server directly, as another
 * account or with the current user's token. The no-argument open() builds thread 101, the deal
 * most tests read.
 */
package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.ui.views.widgets.comment.SubmitCommentWidget;
import com.belnerex.launchpad.ui.views.widgets.meta.CommentMeta;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.google.gson.JsonElement;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A signed-in reader of the older version posts a comment on a deal; the deal shows it when it opens again. The likers of
 * a comment of the deal are listed. A reader reports a thread as spam and subscribes to it, likes a comment and votes a
 * deal cold, each kept at the API stand-in and shown as it keeps it; a poster deletes a thread and its screen closes. A
 * thread's link opens the thread in the app.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class ThreadDetailActivityTest {

    @Test
    public void postsACommentThatTheThreadShowsOnItsNextLoad() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        // Thread 101; its existing comment must show before the new one is posted.
        View root = open();
        assertTrue(waitFor(root, () -> shows(root, "Bought one, the screen is great.")));
        // The comment widget's onSubmit is called with the text directly.
        find(root, SubmitCommentWidget.class).onSubmit("Ordered one too, thanks!");
        // A second, newly built screen for the same thread must load the new comment.
        View again = open();
        assertTrue(waitFor(again, () -> shows(again, "Ordered one too, thanks!")));
    }

    @Test
    public void listsTheUsersWhoLikedAComment() throws Exception {
        // Another account likes comment 201 at the server before this one signs in.
        StandInSession.post("/comment/201/like", "", StandInSession.signIn("anna", 1));
        assertTrue(signIn("ben", "ben-pass"));
        View thread = open();
        assertTrue(waitFor(thread, () -> shows(thread, "Bought one, the screen is great.")));

        // The likers screen takes the comment id as a long under ARG_KEY_COMMENT_ID.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommentLikersListActivity.class)
                .putExtra("ARG_KEY_COMMENT_ID", 201L);
        View likers = Robolectric.buildActivity(CommentLikersListActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(likers, () -> shows(likers, "anna")));
    }

    @Test
    public void reportsAThreadAsSpamAndSubscribesToIt() throws Exception {
        assertTrue(signIn("carla", "carla-pass"));
        ThreadDetailActivity activity = open(102L);
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Cordless lawn mower half price")));
        // The overflow button opens the settings popup; each action waits for it to show before
        // clicking inside settingsWidget.
        activity.overflowButton.performClick();
        assertTrue(waitFor(root, activity.settingsPopup::isShowing));
        activity.settingsWidget.findViewById(R.id.subscribe_button).performClick();
        // The subscription is checked at the server, where the thread's subscribed field must read
        // true for this user.
        assertTrue(waitFor(root, () -> atStandIn("/thread/102", "subscribed").equals("true")));
        activity.overflowButton.performClick();
        assertTrue(waitFor(root, activity.settingsPopup::isShowing));
        activity.settingsWidget.findViewById(R.id.report).performClick();
        // The report reasons are the list view inside the latest dialog.
        AbsListView reasons = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AbsListView.class);
        // Each position holds a MenuItem; the one titled with the report_as_spam string is
        // clicked.
        for (int i = 0; i < reasons.getCount(); i++) {
            if (activity.getString(R.string.report_as_spam).equals(((MenuItem) reasons.getItemAtPosition(i)).getTitle())) {
                reasons.performItemClick(null, i, reasons.getItemIdAtPosition(i));
            }
        }
        assertTrue(waitFor(root, () -> atStandIn("/thread/102", "reported_spam").equals("true")));
        // The screen then shows the thread_reported message.
        assertTrue(waitFor(root, () -> shows(root, activity.getString(R.string.thread_reported))));
    }

    @Test
    public void deletesItsOwnThreadAndTheScreenCloses() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        String token = CoreController.getCurrentUserRepository().getCurrentUser().getToken();
        // A new thread is created at the server with this user's token, so the delete acts on a
        // thread this user posted; its id is read from thread_id.
        long id = StandInSession.post("/thread", "title=Spare+cables+to+give+away", token).getAsJsonObject().get("thread_id").getAsLong();
        ThreadDetailActivity activity = open(id);
        View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Spare cables to give away")));
        activity.overflowButton.performClick();
        assertTrue(waitFor(root, activity.settingsPopup::isShowing));
        // The delete entry asks for confirmation, which the latest dialog's positive button gives.
        activity.settingsWidget.findViewById(R.id.delete_container).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting closes the screen.
        assertTrue(waitFor(root, activity::isFinishing));
    }

    @Test
    public void likesACommentAndIsItsLiker() throws Exception {
        assertTrue(signIn("carla", "carla-pass"));
        View root = open(104L).getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Try the ones at Northwind, they are on sale.")));
        // The first CommentMeta found is taken as the comment to like.
        find(root, CommentMeta.class).findViewById(R.id.likes_button).performClick();
        assertTrue(waitFor(root, () -> shows(root, "1 · like")));
        // With no field, atStandIn returns the whole likers list as JSON text, which must contain
        // the signed-in account's name.
        assertTrue(atStandIn("/comment/203/likers", null).contains("carla"));
    }

    @Test
    public void aColdVoteShowsTheStandInsTemperature() throws Exception {
        assertTrue(signIn("carla", "carla-pass"));
        ThreadDetailActivity activity = open(101L);
        // Waits until the vote widget shows a temperature, marked by the degree sign, before
        // voting.
        assertTrue(waitFor(activity.voteWidget, () -> shows(activity.voteWidget, "°")));
        activity.voteWidget.findViewById(R.id.vote_cold).performClick();
        ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS); // the vote's animation, before it is sent
        // previous_vote reads "null" until the server holds a vote from this user for thread 101.
        assertTrue(waitFor(activity.voteWidget, () -> !atStandIn("/thread/101", "previous_vote").equals("null")));
        // The temperature the server holds after the vote is what the widget must show; a rating
        // of 42 would have to show as "42°".
        String temperature = atStandIn("/thread/101", "temperature_rating") + "°";
        assertTrue(waitFor(activity.voteWidget, () -> shows(activity.voteWidget, temperature)));
    }

    @Test
    public void aThreadLinkOpensTheThreadInTheApp() throws Exception {
        // Thread 102's shareable link is read from the server without a token.
        String link = StandInSession.get("/thread/102").getAsJsonObject().get("shareable_link").getAsString();
        ThreadDetailActivity activity = open(101L);
        // Routing starts from thread 101's screen, so the started intent must be a new
        // ThreadDetailActivity.
        AppRouter.routeUrl(link, activity);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ThreadDetailActivity.class.getName(), started.getComponent().getClassName());
        // The link must resolve to id 102; 0 is the default when the extra is missing.
        assertEquals(102L, started.getLongExtra("ARG_KEY_THREAD_ID", 0));
    }

    /** What the stand-in serves at the path to the signed-in reader (a field of it, or all with none). */
    private static String atStandIn(String path, String field) {
        try {
            // Reads as the current user, with the token stored at sign-in.
            JsonElement data = StandInSession.get(path, CoreController.getCurrentUserRepository().getCurrentUser().getToken());
            // String.valueOf of a Gson element gives its JSON text: a true field gives "true", a
            // string field keeps its quotes, and a field that is JSON null or missing both give
            // "null".
            return String.valueOf(field == null ? data : data.getAsJsonObject().get(field));
        } catch (Exception e) {
            // Failures become unchecked so atStandIn can be called inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    private static View open() {
        return open(101L).getWindow().getDecorView();
    }

    private static ThreadDetailActivity open(long thread) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThreadDetailActivity.class)
                .putExtra("ARG_KEY_THREAD_ID", thread);
        // Built with setup, so the screen is resumed and visible when returned.
        return Robolectric.buildActivity(ThreadDetailActivity.class, intent).setup().get();
    }
}
