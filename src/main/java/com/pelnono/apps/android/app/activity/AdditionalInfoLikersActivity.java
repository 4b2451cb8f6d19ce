/*
 * Lists the users who liked one additional info entry of a thread, through the hooks of the base
 * user-list activity. start puts both IDs into the intent. createListFragment reads them back and
 * sets them as the fragment's arguments, and getFragmentTag names the fragment. Each resume
 * reports the screen to analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.activity.base.BaseUserListActivity;
import app.threads.list.AdditionalInfoLikersFragment;
import app.threads.list.CursorListFragment;

public class AdditionalInfoLikersActivity extends BaseUserListActivity<CursorListFragment> {

    private static final String EXTRA_THREAD_INFO_ID = "com.belnerex.pelando.extra:thread_info_id";
    private static final String EXTRA_ADDITIONAL_INFO_ID = "com.belnerex.pelando.extra:additional_info_id";
    private static final String FRAGMENT_TAG = "AdditionalInfoLikersFragment";

    public static void start(Activity activity, long threadInfoId, long additionalInfoId) {
        Intent intent = new Intent(activity, AdditionalInfoLikersActivity.class);
        intent.putExtra(EXTRA_THREAD_INFO_ID, threadInfoId);
        intent.putExtra(EXTRA_ADDITIONAL_INFO_ID, additionalInfoId);
        activity.startActivity(intent);
    }

    @Override public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    /**
     * Returns null when the extras are missing or when either ID is absent or negative; -1 is the
     * default that marks an absent ID. For example, thread ID 12 with no additional info ID reads
     * as -1, and no fragment is built.
     */
    @Override public CursorListFragment createListFragment(Intent intent) {
        AdditionalInfoLikersFragment fr = null;
        Bundle bundle = intent.getExtras();

        if (null != bundle) {
            long threadInfoId = bundle.getLong(EXTRA_THREAD_INFO_ID, -1);
            long additionalInfoId = bundle.getLong(EXTRA_ADDITIONAL_INFO_ID, -1);

            // Both IDs are required; 0 passes this check, and only negative values are refused.
            if (threadInfoId > -1 && additionalInfoId > -1) {
                fr = new AdditionalInfoLikersFragment();
                Bundle args = new Bundle(2);
                args.putLong("arg:thread_id", threadInfoId);
                args.putLong("arg:additional_info_id", additionalInfoId);
                fr.setArguments(args);
            }
        }

        return fr;
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        mFirebaseAnalytics.setCurrentScreen(this, "additional_info_likers", null);
    }
}
