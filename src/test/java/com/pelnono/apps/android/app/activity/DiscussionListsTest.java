package com.pelnono.apps.android.app.activity;

import static com.belnerex.pelando.start.StandInSession.post;
import static com.belnerex.pelando.start.StandInSession.signIn;
import static com.belnerex.pelando.start.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belnerex.pelando.start.AppStart;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The drawer's discussions and feedback screens, opened as the drawer opens them, list the threads
 * that the server holds, each once: a discussion row with its group, and a feedback row, which has no save
 * button. An event's screen lists the threads of the event.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(qualifiers = "h2000dp")
public class DiscussionListsTest {

    @Test
    public void theDiscussionsScreenListsAPostedDiscussion() throws Exception {
        post("/thread", "type_id=3&group_ids=1&title=Best e-reader for long trips?", signIn("ben", 2));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiscussionThreadsActivity.start(host);
        View root = assertListed(DiscussionThreadsActivity.class, host, "Best e-reader for long trips?");
        // "Latest", the first tab, holds each discussion once, the newer one first.
        List<String> titles = new ArrayList<>();
        shownTexts(root, titles);
        titles.retainAll(List.of("Best e-reader for long trips?", "Which noise cancelling headphones?"));
        assertEquals(List.of("Best e-reader for long trips?", "Which noise cancelling headphones?"), titles);
    }

    @Test
    public void theFeedbackScreenListsAPostedFeedbackThread() throws Exception {
        post("/thread", "type_id=4&title=The app forgets my filters", signIn("ben", 2));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackThreadsActivity.start(host);
        assertListed(FeedbackThreadsActivity.class, host, "The app forgets my filters");
    }

    @Test
    public void anEventsScreenListsItsThread() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(EventActivity.createIntent(host, 1, 0));
        assertListed(EventActivity.class, host, "Northwind 14\" laptop, 16 GB RAM");
    }

    /** The texts on the screen, in order (the pager's other tab is off it). */
    private static void shownTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Opens the screen that the host started and waits until its list shows the title. */
    private static View assertListed(Class<? extends Activity> screen, Activity host, String title) throws InterruptedException {
        View root = Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        for (int i = 0; i < 400 && find(root, title) == null; i++) {
            // The list loads on a loader's thread and shows on the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(find(root, title) != null);
        return root;
    }
}
