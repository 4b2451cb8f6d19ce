/*
 * Hosts one InboxFragment that owns the tabbed pager. It hands that fragment the starting tab from
 * the launch intent and drives a floating action button from the pager's current page. On a fresh
 * start it logs push-open analytics events, adds the fragment under a fixed tag and works out
 * whether the account may send messages. After recreation it finds the fragment by that tag and
 * restores that flag from saved state. onNewIntent switches tabs on the existing fragment instead
 * of rebuilding it. The button is shown from onLoadStart with a scroll behavior attached, and
 * onLoadEnd hides it and detaches that behavior.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.apps.android.widget.behavior.FloatingActionButtonBehavior;
import com.belnerex.pelando.R;

import app.di.providers.AppUtils;
import app.ui.base.TabLayoutActivity;
import app.profile.tabs.HomePagerAdapter;
import app.thread.callback.ThreadCallback;
import app.threads.list.InboxConversationsFragment;
import app.threads.list.InboxFragment;
import app.threads.list.DealThreadsFeedFragment;
import app.content.editor.EmptyViewFragment;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;

/**
 * Shows the notification lists, the keyword alerts and the inbox in tabs.
 */
public class PepperNotificationsActivity extends TabLayoutActivity implements ThreadCallback {

    /**
     * Extra holding the pager position to open; onCreate and onNewIntent both read it with getInt,
     * so a missing key means tab 0.
     */
    private static final String ARG_SELECTED_TAB = "com.belnerex.pelando.extra:tab";
    /**
     * Key under which canMessage is kept across recreation; it is written in onSaveInstanceState
     * and read back in onCreate.
     */
    private static final String STATE_CAN_MESSAGE = "state:can_message";

    /**
     * Builds the launch intent for a given tab position, which onCreate forwards to the fragment
     * as "arg:selected_tab".
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context, final int selectedTabPosition) {
        final Intent intent = new Intent(context, PepperNotificationsActivity.class);
        intent.putExtra(PepperNotificationsActivity.ARG_SELECTED_TAB, selectedTabPosition);
        return intent;
    }

    /**
     * Either created in onCreate or found again by tag. The menu, fab and load hooks dereference
     * its pagerAdapter, viewPager and selectedTab, so they expect it to be set.
     */
    public InboxFragment notificationsFragment;

    /**
     * Looked up by id and may be null if the layout has no such view; every fab use checks for
     * null first.
     */
    public FloatingActionButton fab;
    /**
     * Created only when the fab exists. It is attached to the fab's layout params while the button
     * is shown and removed when it is hidden.
     */
    public FloatingActionButtonBehavior fabBehavior;

    /**
     * Decides whether the fab on the inbox tab opens the recipient chooser or shows an error
     * snackbar.
     */
    public boolean canMessage = false;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        CoroutineUtils.initialize(this);
        super.onCreate(savedInstanceState);

        final FragmentManager fm = getSupportFragmentManager();

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself, and adding it again would create a second copy.
        if (savedInstanceState == null) {
            int selectedTab = 0;

            // get selected tab arguments
            final Bundle extras = getIntent().getExtras();
            final Context context = getBaseContext();
            if (extras != null) {
                selectedTab =  extras.getInt(ARG_SELECTED_TAB, 0);

                // Push notifications can set these boolean flags so that opening the screen from a
                // push is logged as its own analytics event.
                if (extras.getBoolean(
                        "com.belnerex.pelando.extra:firebase_send_event_push_message_list",
                        false
                )) {
                    AnalyticsEvents.logEvent(context, "open_push_pm_list", null);
                }

                if (extras.getBoolean(
                        "com.belnerex.pelando.extra:firebase_send_event_open_push_keyword_list",
                        false
                )) {
                    AnalyticsEvents.logEvent(getBaseContext(), "open_push_keyword_list", null);
                }
            }

            notificationsFragment = new InboxFragment();

            // send args to the fragment
            final Bundle fragmentArgs = new Bundle(1);
            fragmentArgs.putInt("arg:selected_tab", selectedTab);
            notificationsFragment.setArguments(fragmentArgs);

            // The tag must match the findFragmentByTag lookup in the else branch, or the fragment
            // is lost after recreation.
            fm.beginTransaction()
              .add(com.batch.android.R.id.content, notificationsFragment, "PepperNotificationListsVPF")
              .commit();

            // canSendMessage throws NoAuthAccountFoundException when no account is found, and that
            // case is treated as not allowed to message.
            try {
                canMessage = AppUtils.canSendMessage(context);
            } catch (final AccountUtils.NoAuthAccountFoundException e) {
                canMessage = false;
            }

            // Track screen
            if (selectedTab == 0) {
                // Only tabs 0 and 1 log a screen name here; other start tabs log nothing.
                AnalyticsEvents.logCurrentScreen(this, "notifications");
            } else if (selectedTab == 1) {
                AnalyticsEvents.logCurrentScreen(this, "keyword_alert");
            }
        } else {
            notificationsFragment = (InboxFragment) fm.findFragmentByTag("PepperNotificationListsVPF");
            // Falls back to the field's current value, false, if the key was not saved.
            canMessage = savedInstanceState.getBoolean(STATE_CAN_MESSAGE, canMessage);
        }

        fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(this::onFabClick);

            // One behavior instance is reused for every show and hide cycle.
            fabBehavior = new FloatingActionButtonBehavior();
        }

        ((AppBarLayout.LayoutParams) appBarLayout.getLayoutParams()).setScrollFlags(0); // remove scroll flags
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pepper_notifications;
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull final Menu menu) {
        getMenuInflater().inflate(R.menu.activity_pepper_notifications, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(@Nullable final Intent intent) {
        // Intents without the tab key are ignored entirely, including their analytics flags.
        super.onNewIntent(intent);

        // get new selected tab arg
        final Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey(ARG_SELECTED_TAB)) {

            final boolean firebaseSendPushPmListEvent = extras.getBoolean(
                    "com.belnerex.pelando.extra:firebase_send_event_push_message_list",
                    false
            );

            final boolean firebaseSendOpenPushKeywordsListEvent = extras.getBoolean(
                    "com.belnerex.pelando.extra:firebase_send_event_open_push_keyword_list",
                    false
            );

            if (firebaseSendPushPmListEvent) {
                AnalyticsEvents.logEvent(getBaseContext(), "open_push_pm_list", null);
            }

            if (firebaseSendOpenPushKeywordsListEvent) {
                AnalyticsEvents.logEvent(getBaseContext(), "open_push_keyword_list", null);
            }

            final int selectedTab = extras.getInt(ARG_SELECTED_TAB, 0);

            // send args to the fragment
            if (notificationsFragment != null) {
                // Changes the page on the live fragment; if the fragment was not found, the tab
                // change is dropped.
                notificationsFragment.selectTab(selectedTab);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that recreation can skip the account lookup and reuse the earlier answer.
        outState.putBoolean(STATE_CAN_MESSAGE, canMessage);
    }

    @Override
    public void onResume() {
        super.onResume();

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        // Runs on every resume, so the screen name is reported as "inbox" whatever tab was logged
        // in onCreate.
        firebaseAnalytics.setCurrentScreen(this, "inbox", null);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // Asks the pager fragment to reload its visible page, and returns true to mark the
                // item handled.
                notificationsFragment.notifyCurrentFragment();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull final Menu menu) {
        // The refresh item is hidden only when the current cached page is an EmptyViewFragment
        // that is showing its empty state. A page not yet cached (null) or of another type keeps
        // it visible.
        final MenuItem refreshButton = menu.findItem(R.id.menu_refresh);
        if (refreshButton != null) {
            final Fragment fragment = ((HomePagerAdapter) notificationsFragment.pagerAdapter)
                    .getCachedItem(notificationsFragment.viewPager.getCurrentItem());

            boolean emptyState = false;
            if (fragment instanceof EmptyViewFragment) {
                emptyState = ((EmptyViewFragment) fragment).isEmptyStateShown();
            } else if (fragment != null) {
                fragment.toString();
            }

            refreshButton.setVisible(!emptyState);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    public void onFabClick(final View view) {
        // Switches on the pager's selected tab: 3 is the inbox and 1 is the keyword list. Other
        // tabs do nothing.
        switch (notificationsFragment.selectedTab) {
            case 3: // inbox fragment
                if (canMessage) {
                    ChooseMessageRecipientActivity.start(this);
                } else {
                    // Shown when the account cannot send messages, either because the check
                    // returned false or because no account was found.
                    CoroutineUtils.showMessage(
                            this,
                            0,
                            getString(R.string.snackbar_error_cannot_send_messages)
                    );
                }
                break;
            case 1: // keywords list
                // track
                AnalyticsEvents.logEvent(getBaseContext(), "open_keywords_edition", null);

                // Logged before the keyword editor starts, so the event is recorded even if the
                // user backs out.
                startActivity(KeywordsActivity.createIntent(this));
                break;
        }
    }

    @Override
    public void onLoadStart() {
        if (fab != null) {
            boolean shouldShow = false;
            final int currentItem = notificationsFragment.viewPager.getCurrentItem();
            if (currentItem == 3) { // inbox fragment
                final InboxConversationsFragment fragment =
                    (InboxConversationsFragment) ((HomePagerAdapter) notificationsFragment.pagerAdapter).getCachedItem(3);
                // On the inbox page the cached fragment must exist, be past its first load and
                // allow sending. It must also either show no empty state or show the
                // empty-conversations type. For example, if the empty state is shown with another
                // type, the fab stays hidden.
                shouldShow = fragment != null &&
                        !fragment.firstLoadPending &&
                        fragment.canSendMessages &&
                        (!fragment.isEmptyStateShown() ||
                                 fragment.emptyView.getType() == EmptyView.Type.EMPTY_INBOX_CONVERSATIONS);
            } else if (currentItem == 1) { // keywords fragment
                // On the keyword page, having the cached page at position 1 is enough.
                shouldShow = (DealThreadsFeedFragment) ((HomePagerAdapter) notificationsFragment.pagerAdapter).getCachedItem(1) != null;
            }

            if (shouldShow) {
                // Page 1 gets the edit icon; the only other page that reaches here, 3, gets the
                // add icon.
                fab.setImageResource(
                        notificationsFragment.viewPager.getCurrentItem() == 1 ?
                        R.drawable.ic_edit_white_24dp :
                        R.drawable.ic_add_white_24dp
                );

                // add behaviour to the button
                final CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
                // The behavior is set on the layout params and then applied again with
                // setLayoutParams so that the CoordinatorLayout picks up the change.
                p.setBehavior(fabBehavior);
                fab.setLayoutParams(p);

                fab.show();
            }
        }
    }

    @Override
    public void onLoadEnd() {
        if (fab != null) {
            // Hides the fab and drops its behavior, so it does not react to scrolling until
            // onLoadStart shows it again.
            fab.hide();

            // remove behaviour
            final CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            p.setBehavior(null);
            fab.setLayoutParams(p);
        }
    }


}
