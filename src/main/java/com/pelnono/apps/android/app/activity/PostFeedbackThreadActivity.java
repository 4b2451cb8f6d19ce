/*
 * Hosts FeedbackPostFragment for writing or editing a feedback thread, with the thread type id
 * fixed at 4. The only extra is the thread id: startNewFeedback passes -1, startEditFeedback
 * passes the real id, and createIntent passes none, which onCreate also reads as -1. A thread id
 * above -1 selects the edit title. The fragment is created once and found again by tag after
 * recreation.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnerex.pelando.R;

import app.ui.activity.base.ThreadActivityBase;
import app.threads.list.FeedbackPostFragment;

public class PostFeedbackThreadActivity extends ThreadActivityBase<FeedbackPostFragment> {

    @NonNull
    public static Intent createIntent(@NonNull final Context context) {
        return new Intent(context, PostFeedbackThreadActivity.class);
    }

    public static void startNewFeedback(@NonNull final Activity activity) {
        final Intent intent = new Intent(activity, PostFeedbackThreadActivity.class);
        // Stored as a long so that the getLong read in onCreate finds it.
        intent.putExtra("com.belnerex.pelando.extra:thread_id", -1L);
        activity.startActivityForResult(intent, 22149);
    }

    public static void startEditFeedback(@NonNull final Activity activity, final long threadId) {
        final Intent intent = new Intent(activity, PostFeedbackThreadActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
        activity.startActivityForResult(intent, 22149);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window theWindow = getWindow();
        if (theWindow != null) {
            // Makes the window resize when the soft keyboard opens.
            theWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // get thread Id
        final long threadId;

        // get the intent parameters
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key or missing extras both give -1, which means a new thread.
            threadId = extras.getLong("com.belnerex.pelando.extra:thread_id", -1);
        } else {
            threadId = -1;
        }

        // update title
        final boolean isEdit = threadId > -1;
        setTitle(
            isEdit ?
                R.string.activity_title_edit_feedback_thread :
                R.string.activity_title_post_feedback_thread
        );

        final FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            threadFragment = new FeedbackPostFragment();
            final Bundle fragmentArgs = new Bundle(2);
            // The type id is always 4 here; only the thread id varies.
            fragmentArgs.putLong("arg:thread_type_id", 4L);
            fragmentArgs.putLong("arg:thread_id", threadId);

            threadFragment.setArguments(fragmentArgs);

            // add the fragment
            fm.beginTransaction()
                           .add(
                               com.batch.android.R.id.content,
                               threadFragment,
                               "PostDiscussionFeedbackThreadFragment"
                           )
                           .commit();
        } else {
            // Looked up by the tag string that the add call above uses.
            threadFragment = (FeedbackPostFragment) fm
                    .findFragmentByTag("PostDiscussionFeedbackThreadFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        firebaseAnalytics.setCurrentScreen(this, "feedback_post", null);
    }
}
