package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.ui.views.cells.ActivityGroupCell;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** A signed-in reader of the older version turns keyword alerts off in the feed settings (the screen shows them off when it opens again), and opens the keyword alerts group from there. */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class FeedSettingsActivityTest {

    @Test
    public void savesAToggleThatTheNextOpeningShows() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        CompoundButton keywords = keywordAlerts(Robolectric.buildActivity(FeedSettingsActivity.class).setup().get());
        assertTrue(waitFor(keywords, keywords::isChecked));
        keywords.setChecked(false);
        assertTrue(waitFor(keywords, () -> Boolean.FALSE.equals(CoreController.getFeedSettingsRepository().getStoredFeedSettings().isKeywordsEnabled())));

        Activity again = Robolectric.buildActivity(FeedSettingsActivity.class).setup().get();
        CompoundButton shown = keywordAlerts(again);
        assertTrue(waitFor(again.getWindow().getDecorView(), () -> !shown.isChecked()));
    }

    @Test
    public void opensTheKeywordAlertsGroup() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        // The alert settings load the activity groups, among them that of keyword alerts.
        View alerts = Robolectric.buildActivity(UserActivitySettingsActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(alerts, () -> find(alerts, ActivityGroupCell.class) != null));
        Activity settings = Robolectric.buildActivity(FeedSettingsActivity.class).setup().get();
        settings.findViewById(R.id.matching_keyword_alerts_container).performClick();

        Intent details = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(UserActivitySettingsDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3L, details.getLongExtra("user_activity_group_id", 0));
    }

    private static CompoundButton keywordAlerts(Activity activity) {
        return activity.findViewById(R.id.switch_matching_keyword_alerts);
    }
}
