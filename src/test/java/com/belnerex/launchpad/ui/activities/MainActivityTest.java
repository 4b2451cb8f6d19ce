/*
 * Robolectric tests that drive the main screen and the screens reached from it (search, an event's
 * list, flash messages, onboarding) against the API that StandInSession serves under
 * AppStart.StandInRunner. Each test builds an activity, in some cases after signing in through
 * OldScreens.signIn or after posting data straight to the server with StandInSession. Each test
 * then asserts through waitFor, which is handed the condition as a lambda rather than a value so
 * it can be evaluated again while data loads. Robolectric only records started intents, so the
 * tests read them from the activity's or application's shadow and build the next activity from
 * them by hand.
 */
package com.belnerex.launchpad.ui.activities;

import static com.belnerex.launchpad.OldScreens.find;
import static com.belnerex.launchpad.OldScreens.shows;
import static com.belnerex.launchpad.OldScreens.signIn;
import static com.belnerex.launchpad.OldScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import androidx.test.core.app.ApplicationProvider;
import com.belnerex.launchpad.OldProcess;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.push.LaunchpadBroadcastReceiver;
import com.belnerex.launchpad.ui.adapters.MainTabsPagerAdapter;
import com.belnerex.launchpad.ui.fragments.SearchThreadsFragment;
import com.belnerex.launchpad.ui.views.widgets.badge.BadgeWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.pelando.start.AppStart;
import com.belnerex.pelando.start.StandInSession;
import com.pushwoosh.PushManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The older version's main screen fetches the deals from the API stand-in, stores them and lists them; its messages and
 * activity tabs list a signed-in reader's conversations and alerts; its search tab
 * lists the matches, as does the search screen; an event's screen lists its deals; the flash messages that the main
 * screen loads show and close; the onboarding pages through its tips. A signed-in reader's tabs switch with a badge
 * shown, and the router's own profile and conversations open on their tabs. A push tapped opens its deal on a new
 * main screen too.
 */
@RunWith(AppStart.StandInRunner.class)
@Config(application = OldProcess.class)
public class MainActivityTest {

    @Test
    public void listsTheDealsItFetches() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached before the wait begins.
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // No sign-in comes first, so the deal listed is one the main screen fetches while signed
        // out.
        assertTrue(waitFor(root, () -> shows(root, "Northwind 14\" laptop, 16 GB RAM")));
    }

    @Test
    public void messagesAndActivityTabsListWhatTheStandInHolds() throws Exception {
        // Before the app signs in, another account follows user 1 directly at the server with a
        // session from StandInSession.signIn, and the activity tab is later expected to show that
        // follower.
        StandInSession.post("/user/1/follow", "", StandInSession.signIn("ben", 2));
        assertTrue(signIn("anna", "anna-pass"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ConnectWithEmailActivityTest.tab is reused to get the view of one tab of the main
        // screen; the messages tab must show a conversation the server already holds.
        View messages = ConnectWithEmailActivityTest.tab(main, MainTabsPagerAdapter.Tabs.MESSAGES);
        assertTrue(waitFor(messages, () -> shows(messages, "Thanks for the laptop deal!")));
        View activity = ConnectWithEmailActivityTest.tab(main, MainTabsPagerAdapter.Tabs.ACTIVITY);
        assertTrue(waitFor(activity, () -> shows(activity, "ben")));
    }

    @Test
    public void searchListsTheDealsThatMatch() throws Exception {
        // The search intent targets MainActivity directly, with the query under
        // SearchManager.QUERY and force_tab_switch set.
        Intent search = new Intent(Intent.ACTION_SEARCH, null, ApplicationProvider.getApplicationContext(), MainActivity.class)
                .putExtra("force_tab_switch", true)
                .putExtra(SearchManager.QUERY, "mower");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, search).setup().get();
        View root = activity.getWindow().getDecorView();
        // results(activity) is looked up again on each check because the search fragment's view
        // can be absent at first, in which case it returns null.
        assertTrue(waitFor(root, () -> shows(results(activity), "Cordless lawn mower half price")));
        // Checked once, after the match shows, so the non-matching laptop deal must be absent from
        // the same result list.
        assertFalse(shows(results(activity), "Northwind 14\" laptop, 16 GB RAM"));
    }

    @Test
    public void searchScreenListsTheDealsThatMatch() throws Exception {
        SearchThreadsActivity activity = Robolectric.buildActivity(SearchThreadsActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Passing true as the second argument submits the query, as pressing search would, rather
        // than only filling the field.
        activity.searchView.setQuery("mower", true);
        assertTrue(waitFor(root, () -> shows(root, "Cordless lawn mower half price")));
        assertFalse(shows(root, "Northwind 14\" laptop, 16 GB RAM"));
    }

    @Test
    public void eventScreenListsTheEventsDeals() throws Exception {
        // The event id travels as a long under ARG_KEY_EVENT_ID; event 1 must list the laptop deal
        // but not the mower deal.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EventThreadListActivity.class).putExtra("ARG_KEY_EVENT_ID", 1L);
        View root = Robolectric.buildActivity(EventThreadListActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(waitFor(root, () -> shows(root, "Northwind 14\" laptop, 16 GB RAM")));
        assertFalse(shows(root, "Cordless lawn mower half price"));
    }

    @Test
    public void showsTheFlashMessagesThatTheMainScreenLoads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // peekNextStartedActivity looks without removing, so the intent is still queued for
        // getNextStartedActivity below; the main screen starts the flash message screen by itself.
        assertTrue(waitFor(main.getWindow().getDecorView(), () -> Shadows.shadowOf(main).peekNextStartedActivity() != null));
        Intent flash = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FlashMessageActivity.class.getName(), flash.getComponent().getClassName());

        // The captured intent is replayed into a new FlashMessageActivity, since Robolectric
        // records started intents but does not start them.
        FlashMessageActivity activity = Robolectric.buildActivity(FlashMessageActivity.class, flash).setup().get();
        WebView content = activity.findViewById(R.id.flash_message_container);
        // The message body is read back from the last loadDataWithBaseURL call the shadow recorded
        // on the WebView.
        assertTrue(Shadows.shadowOf(content).getLastLoadDataWithBaseURL().data.contains("follow users and shops"));
        // The message is seen: the next load asks only for newer ones.
        assertEquals(1, CoreController.getFlashMessageRepository().getFlashMessageCount());
        // The back button sits inside the toolbar view, so it is looked up from there.
        activity.findViewById(R.id.toolbar).findViewById(R.id.toolbar_back_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onboardingPagesThroughItsTipsAndFinishes() throws Exception {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The pager starts at item 0, so with N slides the loop clicks next N-1 times; with 3
        // slides the clicks land on items 1 and 2.
        for (int slide = 1; slide < activity.getSlides().size(); slide++) {
            activity.findViewById(R.id.next).performClick();
            // A copy of the loop counter, because the lambda can capture only an effectively final
            // variable and slide changes each round.
            int shown = slide;
            assertTrue(waitFor(root, () -> activity.getPager().getCurrentItem() == shown));
        }
        // After the last next click, the slide shown must be a TipsFragment.
        assertTrue(activity.getSlides().get(activity.getPager().getCurrentItem()) instanceof OnboardingActivity.TipsFragment);
        activity.findViewById(R.id.done).performClick();
        assertTrue(activity.isFinishing());
        // Finishing also records DONE as the onboarding style in the app preferences.
        assertEquals(AppPreferencesRepository.OnboardingStyle.DONE, CoreController.getAppPreferencesRepository().getOnboardingStyle());
    }

    @Test
    public void switchesTabsWithABadgeShown() throws Exception {
        assertTrue(signIn("anna", "anna-pass"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until a BadgeWidget appears anywhere in the tab bar before the switch is made.
        assertTrue(waitFor(main.getWindow().getDecorView(), () -> find(main.tabBar, BadgeWidget.class) != null));
        main.onTabSelected(MainTabsPagerAdapter.Tabs.ACTIVITY);
        // The child of the tab bar at the adapter's index for ACTIVITY must be the selected one.
        assertTrue(main.tabBar.getChildAt(main.pagerAdapter.indexOf(MainTabsPagerAdapter.Tabs.ACTIVITY)).isSelected());
    }

    @Test
    public void opensTheOwnProfileAndTheConversationsFromTheRouter() throws Exception {
        assertTrue(signIn("ben", "ben-pass"));
        // The controller is kept rather than the activity, because assertOpens delivers intents to
        // it through newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The signed-in user's own profile must open on the USER_ACCOUNT tab of the main screen.
        assertOpens(main, MainTabsPagerAdapter.Tabs.USER_ACCOUNT, () -> AppRouter.openUserProfile(main.get(), "ben"));
        assertOpens(main, MainTabsPagerAdapter.Tabs.MESSAGES, () -> AppRouter.openConversations(main.get()));
    }

    @Test
    public void aPushTappedOnANewMainScreenOpensItsDeal() throws Exception {
        assertTrue(signIn("carla", "carla-pass"));
        Application app = ApplicationProvider.getApplicationContext();
        Bundle push = new Bundle();
        push.putString("title", "The mower deal is hot");
        push.putString("u", "{\"tcd\": \"t=102\"}");
        // The receiver gets the intent a push message brings: the package name plus .MESSAGE as
        // action, and under pushBundle a title and a JSON payload in u.
        new LaunchpadBroadcastReceiver().onReceive(app, new Intent(app.getPackageName() + ".MESSAGE").putExtra("pushBundle", push));
        // The push registration is dropped here, so the token waited for below is one obtained
        // after this point.
        PushManager.getInstance(app).unregisterForPushNotifications();
        // The intent the receiver started is read from the application's shadow and becomes the
        // main screen's launch intent; only create runs for now.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).create();
        // The push service is asked before the screen has shown.
        assertTrue(waitFor(null, () -> PushManager.getPushToken(app) != null));
        // The rest of the lifecycle that setup would have run, in the same order.
        main.start().postCreate(null).resume().visible();
        List<String> opened = new ArrayList<>();
        assertTrue(waitFor(main.get().getWindow().getDecorView(), () -> {
            // Each getNextStartedActivity call removes the intent it returns, so the loop drains
            // every intent started since the last check into opened, which keeps growing across
            // checks.
            for (Intent started; (started = Shadows.shadowOf(main.get()).getNextStartedActivity()) != null; ) {
                opened.add(started.getDataString());
            }
            // Passes once any started intent's data is the mower deal's link, whatever other
            // screens were started around it.
            return opened.contains("https://greenleaf.example/mower");
        }));
    }

    /** The route's intent resolves to the main screen, which shows the tab when it gets the intent. */
    private static void assertOpens(ActivityController<MainActivity> main, MainTabsPagerAdapter.Tabs tab, Runnable route) {
        // Intents started earlier, by setup or a previous route, are cleared so the next read
        // returns this route's own intent.
        Shadows.shadowOf(main.get()).clearNextStartedActivities();
        route.run();
        Intent intent = Shadows.shadowOf(main.get()).getNextStartedActivity();
        // The intent is resolved through the package manager, so an implicit intent must match
        // what MainActivity declares.
        ResolveInfo resolved = main.get().getPackageManager().resolveActivity(intent, 0);
        assertEquals(MainActivity.class.getName(), resolved.activityInfo.name);
        // newIntent hands the intent to the running activity through onNewIntent instead of
        // building a new one.
        main.newIntent(intent);
        // The pager's current item must then equal the adapter's index for the expected tab.
        assertEquals(main.get().pagerAdapter.indexOf(tab), main.get().viewPager.getCurrentItem());
    }

    private static View results(MainActivity activity) {
        // The first SearchThreadsFragment whose view exists gives the results; fragments without a
        // view yet are skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchThreadsFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        // Null while no such fragment has a view.
        return null;
    }
}
