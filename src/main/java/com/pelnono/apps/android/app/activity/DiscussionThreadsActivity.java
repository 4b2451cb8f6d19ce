/*
 * Builds one DiscussionThreadsTabFragment under a fixed tag, or finds it again after a restore,
 * and sends the tab choice, the menu actions and the fab to it. The tab position travels in the
 * "com.belnerex.pelando.extra:tab" extra. On first creation onCreate passes it to the fragment as
 * its selected-tab argument, and onNewIntent forwards a later one to selectTab. Each onResume
 * reports the screen to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.presentation.search.SearchActivity;
import com.belnerex.pelando.R;

import app.common.coroutine.AnalyticsEvents;
import app.threads.list.DiscussionThreadsTabFragment;
import app.ui.base.FabTabActivity;

/**
 * The discussion threads of all groups, in the tabs of DiscussionThreadsTabFragment. The drawer and
 * the app's discussions shortcut open it.
 */
public class DiscussionThreadsActivity extends FabTabActivity {

    /**
     * Set in onCreate both on first creation and after a restore. It stays null if no fragment
     * with the tag is found, so every use checks it first.
     */
    public DiscussionThreadsTabFragment threadsFragment;

    /**
     * Puts the position in the tab extra. For example, 2 is read as the selected tab in onCreate,
     * or passed to selectTab when the intent arrives through onNewIntent.
     */
    public static Intent createTabIntent(Context context, int tabPosition) {
        Intent intent = new Intent(context, DiscussionThreadsActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:tab", tabPosition);
        return intent;
    }

    /**
     * Adds no tab extra, so onCreate falls back to tab 0.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DiscussionThreadsActivity.class));
    }

    @Override public void onFabReady(FloatingActionButton fab) {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // No group is passed, since this list is not tied to one group.
                PostDiscussionThreadActivity.startForGroup(DiscussionThreadsActivity.this, null);
            }
        });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a restore the FragmentManager brings the fragment back itself. Adding another one
        // here would stack a second copy, so the old one is looked up by the same tag instead.
        if (savedInstanceState == null) {
            DiscussionThreadsTabFragment fragment = new DiscussionThreadsTabFragment();
            Bundle args = new Bundle(2);
            args.putParcelable("arg:group", null);
            // An intent without the extra selects tab 0.
            args.putInt("arg:selected_tab", getIntent().getIntExtra("com.belnerex.pelando.extra:tab", 0));
            fragment.setArguments(args);
            threadsFragment = fragment;
            fragmentManager.beginTransaction()
                    .add(R.id.content, threadsFragment, "DiscussionThreadsTabFragment")
                    .commit();
        } else {
            threadsFragment = (DiscussionThreadsTabFragment) fragmentManager.findFragmentByTag("DiscussionThreadsTabFragment");
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_feedback_threads, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // An intent without the tab extra leaves the current tab as it is.
        if (extras != null && extras.containsKey("com.belnerex.pelando.extra:tab") && threadsFragment != null) {
            threadsFragment.selectTab(extras.getInt("com.belnerex.pelando.extra:tab", 0));
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_refresh) {
            if (threadsFragment != null) {
                // Refresh goes to the fragment, which passes it on to the page of the selected
                // tab.
                threadsFragment.notifyCurrentFragment();
            }
            return true;
        } else if (itemId == R.id.menu_search) {
            SearchActivity.start(this);
            AnalyticsEvents.logOpenSearch(getBaseContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();

        // This runs on every resume, not just on creation, so each return to the screen is
        // reported under "discussions".
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
        analytics.setCurrentScreen(this, "discussions", null);
    }
}
