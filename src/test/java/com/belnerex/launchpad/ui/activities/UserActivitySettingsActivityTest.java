package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.ui.views.cells.ActivityGroupCell;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A signed-in reader of the older version opens an activity group and turns one alert off; the API keeps it off, and the group shows it off when it opens again. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class UserActivitySettingsActivityTest {

    @Test
    public void savesAnAlertTypeThatTheNextOpeningShows() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        UserActivitySettingsActivity settings = Robolectric.buildActivity(UserActivitySettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        assertTrue(waitFor(root, () -> find(root, ActivityGroupCell.class) != null));
        ActivityGroupCell community = find(root, ActivityGroupCell.class);
        assertTrue(shows(community, "Community"));
        community.performClick();
        Intent details = Shadows.shadowOf(settings).getNextStartedActivity();

        ActivityController<UserActivitySettingsDetailsActivity> first = Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class, details).setup();
        CheckedTextView commentLikes = firstAlert(first);
        assertTrue(commentLikes.isChecked());
        commentLikes.performClick();
        first.pause();
        assertTrue(waitFor(null, () -> Boolean.FALSE.equals(CoreController.getUserActivityTypeRepository()
                .findById(3L, UserActivityType.class).isEnabledForCurrentUser())));

        // With the types cached no more, the next opening fetches them again from the API.
        CoreController.getUserActivityTypeRepository().deleteAll(false, UserActivityType.class);

        assertFalse(firstAlert(Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class, details).setup()).isChecked());
    }

    /** Waits for the group's first alert type, "Likes of your comments", and returns its toggle. */
    private static CheckedTextView firstAlert(ActivityController<UserActivitySettingsDetailsActivity> controller) throws InterruptedException {
        View root = controller.get().getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Likes of your comments")));
        return find(root, CheckedTextView.class);
    }
}
