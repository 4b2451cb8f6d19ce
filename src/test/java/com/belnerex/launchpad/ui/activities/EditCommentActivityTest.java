/*
 * Signs in, edits comment 201 through EditCommentActivity, then opens thread 101 in
 * ThreadDetailActivity and waits until its page shows the edited text.
 */
package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The older version's poster of a comment edits it; the deal shows the new text when it opens again. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class EditCommentActivityTest {

    @Test
    public void editsACommentThatTheThreadShowsOnItsNextLoad() throws Exception {
        assertTrue(signIn("ben", "ben-pass"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditCommentActivity.class)
                .putExtra("edit_comment_id", 201L);
        EditCommentActivity activity = Robolectric.buildActivity(EditCommentActivity.class, intent).setup().get();
        // onSubmit is called on the widget directly, without typing into its field; the screen
        // finishing marks the edit as done.
        activity.submitCommentWidget.onSubmit("Bought one, the battery lasts ten hours.");
        assertTrue(waitFor(activity.getWindow().getDecorView(), activity::isFinishing));

        // The thread is opened in a new activity, so its comments are loaded again after the edit.
        Intent thread = new Intent(ApplicationProvider.getApplicationContext(), ThreadDetailActivity.class)
                .putExtra("ARG_KEY_THREAD_ID", 101L);
        View root = Robolectric.buildActivity(ThreadDetailActivity.class, thread).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Bought one, the battery lasts ten hours.")));
    }
}
