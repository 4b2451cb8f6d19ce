/*
 * Hosts PostDealThreadFragment for creating or editing a deal thread. A thread id above -1 means
 * editing, and a thread type id chooses between two kinds that a TabLayout switches. onCreate
 * reads the ids from the intent, sets the title, builds or recovers the fragment under a fixed tag
 * and wires the tab listener, hiding the tabs when editing. Tab 0 maps to type 1 and tab 1 to type
 * 2 in both onTabSelected and selectThreadTypeTab. onNewIntent pushes a new type to the existing
 * fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnerex.pelando.R;

import app.ui.activity.base.ThreadActivityBase;
import app.threads.list.PostDealThreadFragment;

public class PostDealThreadActivity extends ThreadActivityBase<PostDealThreadFragment>
                                    implements TabLayout.OnTabSelectedListener {

    /**
     * Carries only the type id; with no thread id, onCreate reads -1 and opens in new-thread mode.
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context,
            final long threadTypeId) {
        final Intent intent = new Intent(context, PostDealThreadActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
        return intent;
    }

    public static void startFromFragment(@NonNull final Fragment fragment, final long threadTypeId) {
        // Passes -1 as the thread id, so no id extra is written and the screen posts a new thread.
        // The fragment must be attached to supply its activity.
        startThread(fragment.getActivity(), -1, threadTypeId);
    }

    public static void startThread(@NonNull final Activity activity,
            final long threadId,
            final long threadTypeId) {
        // A type id of 0 is replaced by 1. For example, startThread(activity, 42, 0) sends thread
        // id 42 and type 1.
        final long _threadTypeId = threadTypeId != 0 ? threadTypeId : 1;
        final Intent intent = new Intent(activity, PostDealThreadActivity.class);
        // The id extra is written only for real ids; leaving it out is how onCreate knows to
        // create a new thread.
        if (threadId > -1) {
            intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
        }
        intent.putExtra("com.belnerex.pelando.extra:thread_type_id", _threadTypeId);
        activity.startActivityForResult(intent, 22149);
    }

    public TabLayout tabLayout;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get thread Id and Type Id
        final Intent startupIntent = getIntent();
        // Defaults are -1 for the thread (new) and 1 for the type.
        final long threadId = startupIntent.getLongExtra("com.belnerex.pelando.extra:thread_id", -1);
        final long threadTypeId =
                startupIntent.getLongExtra("com.belnerex.pelando.extra:thread_type_id", 1);

        // update title
        setTitle(
                threadId > -1 ? R.string.activity_title_edit_deal_thread :
                                R.string.activity_title_post_deal_thread
        );

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is built only on first creation; after recreation it is found by the same
        // tag used in the add call.
        if (savedInstanceState == null) {
            // create the fragment
            threadFragment = new PostDealThreadFragment();
            final Bundle fragmentArgs = new Bundle(2);
            fragmentArgs.putLong("arg:thread_id", threadId);
            fragmentArgs.putLong("arg:thread_type_id", threadTypeId);
            threadFragment.setArguments(fragmentArgs);

            // add the fragment
            fragmentManager.beginTransaction()
                           .add(com.batch.android.R.id.content, threadFragment, "PostDealThreadFragment")
                           .commit();
        } else {
            threadFragment = (PostDealThreadFragment) fragmentManager
                    .findFragmentByTag("PostDealThreadFragment");
        }

        // get tab layout
        tabLayout = findViewById(R.id.tab_layout);
        if (tabLayout != null) {
            // listen for tab changes
            tabLayout.setOnTabSelectedListener(this);

            // hide the tab layout when editing
            final boolean isEdit = threadId > -1;
            // When editing, the tabs are hidden, so the type cannot be switched.
            if (isEdit) {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_deal_thread;
    }

    @Override
    public void onNewIntent(@NonNull final Intent intent) {
        super.onNewIntent(intent);

        // get type id arguments
        final Bundle extras = intent.getExtras();
        // Only intents that carry a type id change anything here; a type of -1 or lower is
        // ignored.
        if (extras != null && extras.containsKey("com.belnerex.pelando.extra:thread_type_id")) {
            // get thread type param
            final long threadTypeId = intent.getLongExtra("com.belnerex.pelando.extra:thread_type_id", 1);

            // send the type id to the fragment
            if (threadFragment != null && threadTypeId > -1) {
                ((PostDealThreadFragment) threadFragment).setDealType(threadTypeId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        firebaseAnalytics.setCurrentScreen(this, "deal_post", null);
    }

    /**
     * Selects one of the tab layout's tabs, depending on the thread type ID
     * @param threadTypeId the thread type ID of the tab to select
     */
    public void selectThreadTypeTab(final long threadTypeId) {
        if (tabLayout == null) {
            return;
        }

        // Type 1 maps to tab 0 and any other type to tab 1. For example, type 2 and type 5 both
        // select tab 1, which sets deal type 2.
        final int selectedTab = threadTypeId == 1 ? 0 : 1;
        final TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        if (tab != null) { // check if null to avoid crashes
            // If the tab was not already selected, select() also fires onTabSelected, which sets
            // the same type.
            tab.select();
            threadFragment.setDealType(
                tab.getPosition() != 0 ?
                2 :
                1
            );
        }
    }

    @Override
    public void onTabReselected(final TabLayout.Tab g) { }

    @Override
    public void onTabUnselected(final TabLayout.Tab g) { }

    @Override
    public void onTabSelected(final TabLayout.Tab g) {
        ((PostDealThreadFragment) threadFragment)
                .setDealType(g.getPosition() == 0 ? 1 : 2);
    }
}
