/*
 * Lists the users who liked one comment, through the hooks of the base user-list activity. start
 * puts the comment ID into the intent, createListFragment turns it into the fragment's argument,
 * and getFragmentTag names the fragment. Each resume reports the screen to analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.activity.base.BaseUserListActivity;
import app.threads.list.CommentLikersFragment;
import app.threads.list.CursorListFragment;

public class CommentLikersActivity extends BaseUserListActivity<CursorListFragment> {

    private static final String EXTRA_COMMENT_ID = "com.belnerex.pelando.extra:comment_id";
    private static final String FRAGMENT_TAG = "CommentLikersFragment";

    public static void start(Activity activity, long commentId) {
        Intent intent = new Intent(activity, CommentLikersActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        activity.startActivity(intent);
    }

    @Override public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    /**
     * Returns null when the ID extra is missing or negative; -1 is the default for a missing
     * extra. For example, commentId 7 gives a fragment whose "arg:comment_id" is 7.
     */
    @Override public CursorListFragment createListFragment(Intent intent) {
        CommentLikersFragment fr = null;

        long commentId = intent.getLongExtra(EXTRA_COMMENT_ID, -1);
        if (commentId > -1) {
            fr = new CommentLikersFragment();
            Bundle bundle = new Bundle(1);
            bundle.putLong("arg:comment_id", commentId);
            fr.setArguments(bundle);
        }

        return fr;
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        mFirebaseAnalytics.setCurrentScreen(this, "comment_likers", null);
    }
}
