/*
 * Drives the e-mail sign-in, sign-up, password-reset and main screens under Robolectric and polls
 * with OldScreens.waitFor until the expected text, view or finishing state appears. submit builds
 * the e-mail screen, fills the two fields of one tab plus the sign-up e-mail and clicks that tab's
 * button; accountTab and tab switch MainActivity's pager to a page and wait for its fragment's
 * view. Sign-in state is read back from CoreController's current-user repository: the sign-up test
 * expects it filled, the wrong-password and logout tests expect it empty.
 */
package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.CurrentUser;
import com.belnerex.launchpad.ui.adapters.MainTabsPagerAdapter;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The older version's sign-in screens against the API stand-in: logging in with e-mail (the account tab then shows the
 * user) and out from the account tab's menu, a wrong password, signing up; a password reset; Twitter, which is refused here.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class ConnectWithEmailActivityTest {

    @Test
    public void logsInAndTheAccountTabShowsTheUser() throws Exception {
        ConnectWithEmailActivity activity = submit(R.id.login_button, R.id.login_username, "ben", R.id.login_password, "ben-pass");
        // The screen finishing is taken as a successful sign-in; the account tab is then read from
        // a new MainActivity.
        assertTrue(waitFor(activity.getWindow().getDecorView(), activity::isFinishing));

        View account = accountTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(waitFor(account, () -> shows(account, "ben")));
    }

    @Test
    public void logsOutFromTheAccountTabsMenu() throws Exception {
        assertTrue(signIn("carla", "carla-pass"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View account = accountTab(main);
        assertTrue(waitFor(account, () -> shows(account, "carla")));
        // The settings button opens a popup whose list is found through the application's latest
        // popup window.
        account.findViewById(R.id.account_settings_button).performClick();
        // Position 2, the third row, is the entry this test expects to sign out, as the null
        // current user checked next shows.
        find(Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), ListView.class).performItemClick(null, 2, 0);
        assertNull(CoreController.getCurrentUserRepository().getCurrentUser());
        // The tab is fetched again after the sign-out, so the wait looks at the page shown now,
        // which must offer the Twitter button and no longer the user's name.
        View signedOut = accountTab(main);
        assertTrue(waitFor(signedOut, () -> signedOut.findViewById(R.id.twitter_button) != null && !shows(signedOut, "carla")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        ConnectWithEmailActivity activity = submit(R.id.login_button, R.id.login_username, "ben", R.id.login_password, "not-his");
        View root = activity.getWindow().getDecorView();
        // The text is the server's answer to the refused login; the screen must stay open and
        // nobody may be signed in.
        assertTrue(waitFor(root, () -> shows(root, "Wrong username or password.")));
        assertFalse(activity.isFinishing());
        assertNull(CoreController.getCurrentUserRepository().getCurrentUser());
    }

    @Test
    public void signsUpAUserAtTheStandIn() throws Exception {
        ConnectWithEmailActivity activity = submit(R.id.sign_up_button, R.id.register_username, "erik", R.id.register_password, "erik-pass");
        assertTrue(waitFor(activity.getWindow().getDecorView(), activity::isFinishing));
        CurrentUser user = CoreController.getCurrentUserRepository().getCurrentUser();
        assertEquals("erik", user.getUsername());
        // A token on the stored user shows that the sign-up also signed the new user in.
        assertNotNull(user.getToken());
    }

    @Test
    public void resetsAPasswordForAKnownAddressAndRefusesAnEmptyOne() throws Exception {
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // With the address field empty, the click must show the required-field error and leave the
        // activity open.
        activity.findViewById(R.id.send_email_button).performClick();
        assertTrue(waitFor(root, () -> shows(root, "This field is required.")));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.email)).setText("ben@deals.example");
        activity.findViewById(R.id.send_email_button).performClick();
        assertTrue(waitFor(root, activity::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(Shadows.shadowOf(activity).getResultIntent().hasExtra("BUNDLE_KEY_RESULT"));
    }

    @Test
    public void twitterSignInIsRefused() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        accountTab(main).findViewById(R.id.twitter_button).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Signing in with twitter is not available here.")));
        // Drains every activity the main screen started; none may be the Twitter login screen, so
        // the refusal comes before any navigation.
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(started.getComponent().getClassName().endsWith("TwitterLoginActivity"));
        }
    }

    /** Types the two fields of a tab of the e-mail screen (the sign-up's e-mail is the user's) and presses its button. */
    private static ConnectWithEmailActivity submit(int button, int nameField, String name, int passwordField, String password) {
        ConnectWithEmailActivity activity = Robolectric.buildActivity(ConnectWithEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(nameField)).setText(name);
        ((EditText) activity.findViewById(passwordField)).setText(password);
        ((EditText) activity.findViewById(R.id.register_email)).setText(name + "@deals.example");
        activity.findViewById(button).performClick();
        return activity;
    }

    /** Selects the main screen's account tab and waits for its page, which it gives. */
    static View accountTab(MainActivity main) throws InterruptedException {
        return tab(main, MainTabsPagerAdapter.Tabs.USER_ACCOUNT);
    }

    /** Selects a tab of the main screen and waits for its page, which it gives. */
    static View tab(MainActivity main, MainTabsPagerAdapter.Tabs which) throws InterruptedException {
        int tab = main.pagerAdapter.indexOf(which);
        // false switches without smooth scrolling, so the page is selected at once.
        main.viewPager.setCurrentItem(tab, false);
        // The pager's adapter hands back the page's fragment that it holds, as the main screen does.
        Fragment page = (Fragment) main.pagerAdapter.instantiateItem(main.viewPager, tab);
        // The fragment's view is null until the page has been created, so the wait ends once the
        // page can be searched.
        assertTrue(waitFor(main.viewPager, () -> page.getView() != null));
        return page.getView();
    }
}
