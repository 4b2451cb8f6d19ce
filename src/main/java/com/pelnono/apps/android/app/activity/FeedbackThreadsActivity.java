/*
 * Hosts the tabbed feedback thread list and keeps a handle to its FeedbackThreadsFragment in
 * threadsFragment so later calls can reach the tabs. On a first launch the fragment is created
 * with the requested tab; after a restore it is found again by its tag. onNewIntent switches tabs
 * on it, the refresh menu item asks it to reload its current page, and the floating button opens
 * the new-feedback screen.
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

import com.batch.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.presentation.search.SearchActivity;

import app.common.coroutine.AnalyticsEvents;
import app.ui.base.FabTabActivity;
import app.threads.list.FeedbackThreadsFragment;

public class FeedbackThreadsActivity extends FabTabActivity {

    /**
     * Set in onCreate on both paths; after a restore the tag lookup yields null if no fragment
     * with that tag was attached.
     */
    public FeedbackThreadsFragment threadsFragment;

    /**
     * Lets a caller pick the starting tab; start sends no tab extra, which onCreate reads as tab
     * 0.
     */
    public static Intent createTabIntent(Context context, int tabPosition) {
        Intent intent = new Intent(context, FeedbackThreadsActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:tab", tabPosition);
        return intent;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackThreadsActivity.class));
    }

    @Override public void onFabReady(FloatingActionButton fab) {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                PostFeedbackThreadActivity.startNewFeedback(FeedbackThreadsActivity.this);
            }
        });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            int selectedTab = getIntent().getIntExtra("com.belnerex.pelando.extra:tab", 0);
            FeedbackThreadsFragment fragment = new FeedbackThreadsFragment();
            Bundle args = new Bundle(1);
            args.putInt("arg:selected_tab", selectedTab);
            fragment.setArguments(args);
            threadsFragment = fragment;
            fragmentManager.beginTransaction()
                    .add(R.id.content, threadsFragment, "FeedbackThreadListsViewPagerFragment")
                    .commit();
        }
        else {
            // The restored fragment is fetched by the same tag used when it was added, because a
            // recreated activity starts with this field empty.
            threadsFragment = (FeedbackThreadsFragment) fragmentManager.findFragmentByTag("FeedbackThreadListsViewPagerFragment");
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.belnerex.pelando.R.menu.activity_feedback_threads, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent.toString();

        Bundle extras = intent.getExtras();
        // Only a new intent that carries the tab key moves the tab; any other intent leaves the
        // current selection as it is.
        if (extras != null && extras.containsKey("com.belnerex.pelando.extra:tab")) {
            int tabPosition = extras.getInt("com.belnerex.pelando.extra:tab", 0);
            threadsFragment.selectTab(tabPosition);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == com.belnerex.pelando.R.id.menu_refresh) {
            // The refresh item is reported as handled even when no fragment is held.
            if (threadsFragment != null) {
                threadsFragment.notifyCurrentFragment();
            }
            return true;
        }
        else if (itemId == com.belnerex.pelando.R.id.menu_search) {
            SearchActivity.start(this);

            // Opening search also records an analytics event, and both happen before the item is
            // reported as handled.
            final Context context = getBaseContext();
            AnalyticsEvents.logOpenSearch(context);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();

        // Log screen for analytics
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
        analytics.setCurrentScreen(this, "feedbacks", null);
    }
}
