package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.ui.views.widgets.comment.SubmitCommentWidget;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A signed-in reader of the older version posts a comment on a deal; the deal shows it when it opens again. The likers of
 * a comment of the deal are listed.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class ThreadDetailActivityTest {

    @Test
    public void postsACommentThatTheThreadShowsOnItsNextLoad() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        View root = open();
        assertTrue(waitFor(root, () -> shows(root, "Bought one, the screen is great.")));
        find(root, SubmitCommentWidget.class).onSubmit("Ordered one too, thanks!");
        View again = open();
        assertTrue(waitFor(again, () -> shows(again, "Ordered one too, thanks!")));
    }

    @Test
    public void listsTheUsersWhoLikedAComment() throws Exception {
        StandInSession.post("/comment/201/like", "", StandInSession.signIn("anna", 1));
        assertTrue(signIn("ben", "ben-pass"));
        View thread = open();
        assertTrue(waitFor(thread, () -> shows(thread, "Bought one, the screen is great.")));

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommentLikersListActivity.class)
                .putExtra("ARG_KEY_COMMENT_ID", 201L);
        View likers = Robolectric.buildActivity(CommentLikersListActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(likers, () -> shows(likers, "anna")));
    }

    private static View open() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThreadDetailActivity.class)
                .putExtra("ARG_KEY_THREAD_ID", 101L);
        return Robolectric.buildActivity(ThreadDetailActivity.class, intent).setup().get().getWindow().getDecorView();
    }
}
