package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A signed-in reader of the older version turns keyword alerts off in the feed settings; the screen shows them off when it opens again. */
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

    private static CompoundButton keywordAlerts(Activity activity) {
        return activity.findViewById(R.id.switch_matching_keyword_alerts);
    }
}
