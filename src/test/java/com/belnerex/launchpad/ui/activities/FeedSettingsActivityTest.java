/*
 * Signs in through OldScreens.signIn and drives FeedSettingsActivity and
 * FeedSettingsDealConfigurationsActivity under Robolectric, waiting with waitFor for each
 * asynchronous save or load. The first test turns keyword alerts off, waits until the feed
 * settings stored in CoreController show it, then opens a new settings screen to see the switch
 * off. The second opens the deal configuration with the intent the settings screen started, moves
 * the temperature bar, clicks the Home row, hands a result back to the settings screen and polls
 * the server through StandInSession until the saved settings appear. It then opens the
 * configuration again and reads them back.
 */
package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.belnerex.pelando.start.Views;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A signed-in reader of the older version turns keyword alerts off in the feed settings; the screen shows them off when
 * it opens again. The deals' configuration keeps a picked temperature and topic, which the feed settings send on.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class FeedSettingsActivityTest {

    @Test
    public void savesAToggleThatTheNextOpeningShows() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        CompoundButton keywords = keywordAlerts(Robolectric.buildActivity(FeedSettingsActivity.class).setup().get());
        // The test expects keyword alerts on for this account, so the switch must show checked
        // before it is turned off.
        assertTrue(waitFor(keywords, keywords::isChecked));
        keywords.setChecked(false);
        // The save is asynchronous; Boolean.FALSE.equals also gives false while the value is still
        // null.
        assertTrue(waitFor(keywords, () -> Boolean.FALSE.equals(CoreController.getFeedSettingsRepository().getStoredFeedSettings().isKeywordsEnabled())));

        Activity again = Robolectric.buildActivity(FeedSettingsActivity.class).setup().get();
        CompoundButton shown = keywordAlerts(again);
        assertTrue(waitFor(again.getWindow().getDecorView(), () -> !shown.isChecked()));
    }

    @Test
    public void dealConfigurationKeepsThePickedTemperatureAndTopic() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        Activity settings = Robolectric.buildActivity(FeedSettingsActivity.class).setup().get();
        assertTrue(waitFor(settings.getWindow().getDecorView(), () -> CoreController.getFeedSettingsRepository().getStoredFeedSettings() != null));
        settings.findViewById(R.id.matching_deals_container).performClick();
        // The intent the settings screen started for a result is used to open the configuration
        // screen both times.
        Intent configure = Shadows.shadowOf(settings).getNextStartedActivityForResult().intent;

        View root = openDealConfiguration(configure);
        SeekBar temperature = find(root, SeekBar.class);
        temperature.setProgress(400);
        // onStopTrackingTouch is called by hand, as the end of a drag would call it, after the
        // progress is set to 400.
        Shadows.shadowOf(temperature).getOnSeekBarChangeListener().onStopTrackingTouch(temperature);
        // After this click the test expects Electronics as the only topic at the server and Home
        // unchecked when the screen opens again.
        home(root).performClick();
        // Back on the feed settings, they are sent to the stand-in, which keeps them.
        Shadows.shadowOf(settings).receiveResult(configure, Activity.RESULT_CANCELED, null);
        String token = CoreController.getCurrentUserRepository().getCurrentUser().getToken();
        // The signed-in user's token is sent with each poll until the server holds 400 and one
        // topic.
        assertTrue(waitFor(settings.getWindow().getDecorView(), () -> keptAtTheStandIn(token)));

        View again = openDealConfiguration(configure);
        assertEquals(400, find(again, SeekBar.class).getProgress());
        assertFalse(find(home(again), CheckBox.class).isChecked());
    }

    /** Whether the stand-in's feed settings of this device take deals from 400 degrees, of the topic Electronics alone. */
    private static boolean keptAtTheStandIn(String token) {
        try {
            JsonObject kept = StandInSession.get("/feed/settings?hardware_id=5f3c9a2e7b1d4c60&platform=android", token).getAsJsonObject();
            // Any other minimum, a missing topics array or more than one topic gives false, so the
            // wait goes on.
            return kept.get("min_temperature").getAsInt() == 400 && kept.has("topics") && kept.getAsJsonArray("topics").size() == 1
                    && kept.getAsJsonArray("topics").get(0).getAsJsonObject().get("name").getAsString().equals("Electronics");
        } catch (Exception e) {
            // Request failures are rethrown unchecked so the method can be called inside the
            // waitFor lambda.
            throw new IllegalStateException(e);
        }
    }

    private static View openDealConfiguration(Intent intent) throws InterruptedException {
        View root = Robolectric.buildActivity(FeedSettingsDealConfigurationsActivity.class, intent).setup().get().getWindow().getDecorView();
        // The configuration screen counts as loaded once the text of the Home topic is shown.
        assertTrue(waitFor(root, () -> shows(root, "Home")));
        return root;
    }

    /** The row of the topic Home. */
    private static View home(View root) {
        // The parent of the view showing "Home" is taken as its row, where the row's check box is
        // found.
        return (View) Views.find(root, "Home").getParent();
    }

    private static CompoundButton keywordAlerts(Activity activity) {
        return activity.findViewById(R.id.switch_matching_keyword_alerts);
    }
}
