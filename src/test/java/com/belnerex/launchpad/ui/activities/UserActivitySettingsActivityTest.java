/*
 * Robolectric tests of the activity alert settings: the group list in UserActivitySettingsActivity
 * and the details screen it starts for a group. group(name) finds a group's cell by its label,
 * clicks it and returns the started intent, which tests replay into
 * UserActivitySettingsDetailsActivity; firstAlert waits for the first alert type and returns its
 * toggle. Changes are checked in CoreController's repositories and at the server StandInSession
 * serves. Clearing a repository's cache before reopening makes the new screen depend on what the
 * server keeps.
 */
package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.UserActivity;
import com.belnerex.launchpad.core.models.UserActivityType;
import com.belnerex.launchpad.core.models.temporary.SubscribedKeyword;
import com.belnerex.launchpad.ui.views.cells.ActivityGroupCell;
import com.belnerex.launchpad.ui.views.cells.ImageTitleCell;
import com.belnerex.launchpad.ui.views.cells.base.OverflowedCell;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.belnerex.pelando.start.Views;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in reader of the older version opens an activity group and turns one alert off; the API keeps it off, and the
 * group shows it off when it opens again, and the alerts of that type that the app stored are dropped. The followed
 * users' group adds a user found by name, and then lists them; the
 * keyword alerts' group adds a keyword typed into its dialog, which the API keeps and the group lists. A followed shop
 * deleted from its row's menu is unfollowed at the API.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class UserActivitySettingsActivityTest {

    @Test
    public void savesAnAlertTypeThatTheNextOpeningShows() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        UserActivitySettingsActivity settings = Robolectric.buildActivity(UserActivitySettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        // The group cells appear after loading; the first one found must be the Community group.
        assertTrue(waitFor(root, () -> find(root, ActivityGroupCell.class) != null));
        ActivityGroupCell community = find(root, ActivityGroupCell.class);
        assertTrue(shows(community, "Community"));
        community.performClick();
        // Clicking the cell starts the details screen; its intent is used for both openings below.
        Intent details = Shadows.shadowOf(settings).getNextStartedActivity();

        // The controller is kept so the screen can be paused after the toggle.
        ActivityController<UserActivitySettingsDetailsActivity> first = Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class, details).setup();
        CheckedTextView commentLikes = firstAlert(first);
        // Likes of your comments starts on for this account.
        assertTrue(commentLikes.isChecked());
        commentLikes.performClick();
        // The pause comes before the wait, so the repository is checked only after the screen has
        // paused.
        first.pause();
        // Type 3 is the one this test toggles; Boolean.FALSE.equals keeps a null enabled value
        // from passing.
        assertTrue(waitFor(null, () -> Boolean.FALSE.equals(CoreController.getUserActivityTypeRepository()
                .findById(3L, UserActivityType.class).isEnabledForCurrentUser())));

        // With the types cached no more, the next opening fetches them again from the API.
        CoreController.getUserActivityTypeRepository().deleteAll(false, UserActivityType.class);

        // A second screen from the same intent must show the toggle off.
        assertFalse(firstAlert(Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class, details).setup()).isChecked());
    }

    @Test
    public void dropsTheStoredAlertsOfATypeTurnedOffOnceTheApiKeepsIt() throws Exception {
        assertTrue(signIn("ben", "ben-pass"));
        ActivityController<UserActivitySettingsDetailsActivity> community = Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class,
                group("Community")).setup();
        CheckedTextView commentLikes = firstAlert(community);
        assertTrue(commentLikes.isChecked());
        // An alert of type 3 is stored locally, so there is one to drop once that type is turned
        // off.
        UserActivity like = new UserActivity();
        like.setUserActivityType(CoreController.getUserActivityTypeRepository().findById(3L, UserActivityType.class));
        CoreController.getUserActivityRepository().saveModel(like, false, UserActivity.class);
        commentLikes.performClick();
        community.pause();
        // Passes once no UserActivity is left in the repository, the one saved above included.
        assertTrue(waitFor(null, () -> CoreController.getUserActivityRepository().countAll(UserActivity.class) == 0));
    }

    @Test
    public void addsAFollowedUserThatTheGroupLists() throws Exception {
        assertTrue(signIn("ben", "ben-pass"));
        ActivityController<UserActivitySettingsDetailsActivity> details = Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class,
                group("Followed users")).setup();
        // The add button starts the search screen for a result; the request is read from the
        // shadow.
        details.get().findViewById(R.id.add_button).performClick();
        ShadowActivity.IntentForResult add = Shadows.shadowOf(details.get()).getNextStartedActivityForResult();
        // The details screen is paused and stopped while the search screen is in front.
        details.pause().stop();
        UserActivitySettingsDetailsAddSubscriptionActivity search = Robolectric.buildActivity(UserActivitySettingsDetailsAddSubscriptionActivity.class, add.intent).setup().get();
        View found = search.getWindow().getDecorView();
        // false fills the query without submitting it; the list must still show the match.
        find(found, SearchView.class).setQuery("car", false);
        // Waits for both a result cell and the expected name before the first cell is picked.
        assertTrue(waitFor(found, () -> find(found, ImageTitleCell.class) != null && shows(found, "carla")));
        find(found, ImageTitleCell.class).performClick();
        // Picking a user finishes the search screen at once, with no wait.
        assertTrue(search.isFinishing());

        // The search screen's result code and intent go back to the details screen under the
        // original request intent, as the system would deliver them on return.
        Shadows.shadowOf(details.get()).receiveResult(add.intent, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        // Restarted and resumed, the details screen must list the followed user.
        details.restart().resume();
        View listed = details.get().getWindow().getDecorView();
        assertTrue(waitFor(listed, () -> shows(listed, "carla")));
    }

    @Test
    public void addsAKeywordAlertFromItsDialogThatTheGroupLists() throws Exception {
        assertTrue(signIn("ben", "ben-pass"));
        Intent keywords = group("Keyword alerts");
        UserActivitySettingsDetailsActivity details = Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class, keywords).setup().get();
        details.findViewById(R.id.add_button).performClick();
        // The add button opens a dialog for the keyword rather than a new screen.
        assertTrue(waitFor(null, () -> ShadowDialog.getLatestDialog() != null));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.ask_for_string)).setText("espresso");
        // The positive button saves the typed keyword.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Exactly one stored keyword means the one just added.
        assertTrue(waitFor(null, () -> CoreController.getKeywordRepository().countAll(SubscribedKeyword.class) == 1));

        // With the keywords cached no more, the next opening lists them from the API.
        CoreController.getKeywordRepository().deleteAll(false, SubscribedKeyword.class);
        // Built from the same group intent after the cache is cleared.
        View listed = Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class, keywords).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(listed, () -> shows(listed, "espresso")));
    }

    @Test
    public void unfollowsAShopDeletedFromItsRow() throws Exception {
        assertTrue(signIn("carla", "carla-pass"));
        String token = CoreController.getCurrentUserRepository().getCurrentUser().getToken();
        // The shop is followed at the server with this user's token before the group loads.
        StandInSession.post("/merchant/2/follow", "", token);
        UserActivitySettingsDetailsActivity details = Robolectric.buildActivity(UserActivitySettingsDetailsActivity.class,
                group("Followed shops")).setup().get();
        View root = details.getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Greenleaf Garden")));
        // The first overflowed row is taken as the followed shop; its overflow button opens a
        // popup menu.
        find(root, OverflowedCell.class).getOverflowButton().performClick();
        // The popup is found through the application's shadow, and the first item of its list is
        // clicked.
        find(Shadows.shadowOf(details.getApplication()).getLatestPopupWindow().getContentView(), ListView.class).performItemClick(null, 0, 0);

        // The screen confirms the unfollow with a message naming the shop.
        assertTrue(waitFor(root, () -> shows(root, "You no longer follow Greenleaf Garden")));
        // The server's list of followed shops must become empty; a failed request counts as not
        // yet, and the check runs again.
        assertTrue(waitFor(null, () -> {
            try {
                return StandInSession.get("/merchant/following", token).getAsJsonArray().isEmpty();
            } catch (Exception e) {
                return false;
            }
        }));
    }

    /** Opens the activity group of that name from the settings, and gives the intent of its screen. */
    private static Intent group(String name) throws InterruptedException {
        UserActivitySettingsActivity settings = Robolectric.buildActivity(UserActivitySettingsActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        // Waits for the group's name to show anywhere in the settings list.
        assertTrue(waitFor(root, () -> shows(root, name)));
        // The view Views.find returns for the name is the starting point for the climb below.
        View group = Views.find(root, name);
        // Climbs parents until it reaches the ActivityGroupCell that contains the name.
        while (!(group instanceof ActivityGroupCell)) {
            group = (View) group.getParent();
        }
        group.performClick();
        // The intent the cell click started, for the caller to replay into the details screen.
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    /** Waits for the group's first alert type, "Likes of your comments", and returns its toggle. */
    private static CheckedTextView firstAlert(ActivityController<UserActivitySettingsDetailsActivity> controller) throws InterruptedException {
        View root = controller.get().getWindow().getDecorView();
        // Waits for the first alert type's label before looking for its toggle.
        assertTrue(waitFor(root, () -> shows(root, "Likes of your comments")));
        // The first CheckedTextView in the screen is taken as that alert's toggle.
        return find(root, CheckedTextView.class);
    }
}
