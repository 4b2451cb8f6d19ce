package app.profile;

import static com.belnerex.pelando.start.Views.await;
import static com.belnerex.pelando.start.Views.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.pelnono.apps.android.app.activity.AdvancedUserProfileEditionActivity;
import com.pelnono.apps.android.app.activity.BasicUserProfileEditionActivity;
import com.pelnono.apps.android.app.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * A signed-in user's profile (UserProfileActivity, opened from its intent) shows the user that the API
 * stand-in serves; a description edited from its menu (AdvancedUserProfileEditionActivity), or the "About
 * you" text of the basic editor (BasicUserProfileEditionActivity), is sent and shown on the profile opened again.
 */
@RunWith(AppStart.StandInRunner.class)
public class UserProfileTest {
    private static final String DESCRIPTION = "Hunting laptop deals since 2019.";
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Ben's profile, once the server's answer is in the database and the header shows it. */
    private UserProfileActivity bensProfile() throws InterruptedException {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                UserProfileActivity.createIntent(app, 2, 0)).setup().get();
        await(() -> !profile.getSupportLoaderManager().hasRunningLoaders() && profile.username != null);
        return profile;
    }

    private static String text(UserProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileShowsTheUserAndAnEditedDescription() throws Exception {
        StandInSession.signIn("ben", 2);

        UserProfileActivity profile = bensProfile();
        assertEquals("ben", text(profile, R.id.layout_activity_header_title));
        // Ben has posted one deal in stubs/api/data.json.
        assertEquals("1 deal", text(profile, R.id.layout_activity_header_statistic_left));
        // Its Deals tab (UserDealsFragment) lists that deal from the server.
        profile.viewPagerFragment.selectTab(1);
        await(() -> find(profile.getWindow().getDecorView(), "Cordless lawn mower half price") != null);

        // Ben edits his description from his profile's menu.
        shadowOf(profile).clickMenuItem(R.id.menu_edit);
        Intent edit = shadowOf(profile).getNextStartedActivity();
        AdvancedUserProfileEditionActivity editor = Robolectric.buildActivity(AdvancedUserProfileEditionActivity.class, edit).setup().get();
        // The camera on the picture offers the picture's sources.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.edit_user_profile_change_image).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(editor.getSupportFragmentManager().findFragmentByTag("EditConnectedUserProfileFragment")
                .getChildFragmentManager().findFragmentByTag("SelectImageDialogFragment"));
        ((EditText) editor.findViewById(R.id.edit_user_description)).setText(DESCRIPTION);
        shadowOf(editor).clickMenuItem(R.id.menu_validate);
        await(() -> !editor.getSupportFragmentManager().findFragmentByTag("EditConnectedUserProfileFragment")
                .getLoaderManager().hasRunningLoaders());

        UserProfileActivity again = bensProfile();
        await(() -> DESCRIPTION.equals(text(again, R.id.layout_activity_header_description)));
    }

    /** Anna's Badges tab lists the badges that the stand-in holds for her: one earned, one under way. */
    @Test
    public void theBadgesTabListsTheUsersBadges() throws Exception {
        StandInSession.signIn("anna", 1);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, UserProfileActivity.createIntent(app, 1, 0)).setup().get();
        profile.viewPagerFragment.selectTab(4);
        await(() -> find(profile.getWindow().getDecorView(), "First deal") != null
                && find(profile.getWindow().getDecorView(), "Chatterbox") != null);
    }

    @Test
    public void theBasicEditorSavesTheAboutYouTextThatTheProfileShows() throws Exception {
        StandInSession.signIn("ben", 2);
        UserProfileActivity profile = bensProfile();
        BasicUserProfileEditionActivity.start(profile, 2);
        BasicUserProfileEditionActivity editor = Robolectric.buildActivity(BasicUserProfileEditionActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        EditText aboutYou = editor.findViewById(R.id.user_description);
        await(aboutYou::isShown);
        aboutYou.setText("Mostly garden tools.");
        shadowOf(editor).clickMenuItem(R.id.menu_validate);
        await(editor::isFinishing);

        UserProfileActivity again = bensProfile();
        await(() -> "Mostly garden tools.".equals(text(again, R.id.layout_activity_header_description)));
    }
}
