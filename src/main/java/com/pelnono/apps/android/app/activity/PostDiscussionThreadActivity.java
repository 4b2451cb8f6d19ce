/*
 * Hosts DiscussionPostFragment for writing or editing a discussion thread, with the thread type id
 * fixed at 3 and an optional group id. The thread id and group id come from extras and both
 * default to -1. A thread id above -1 selects the edit title. On first creation the fragment
 * receives these values and is added under a tag that recreation uses to find it again.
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
import com.pelnono.apps.android.api.object.PepperGroup;
import com.belnerex.pelando.R;

import app.ui.activity.base.ThreadActivityBase;
import app.threads.list.DiscussionPostFragment;

public class PostDiscussionThreadActivity extends ThreadActivityBase<DiscussionPostFragment> {

    @NonNull
    public static Intent createIntent(@NonNull final Context context) {
        final Intent intent = new Intent(context, PostDiscussionThreadActivity.class);
        // Carries no extras, so onCreate reads -1 for both ids. CLEAR_TOP finishes any activities
        // above an existing instance of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * A null group writes no group extra, which onCreate reads as -1. This starter does not ask
     * for a result, unlike startEditThread.
     */
    public static void startForGroup(@NonNull final Activity activity,
            @Nullable final PepperGroup group) {
        final Intent intent = new Intent(activity, PostDiscussionThreadActivity.class);
        if (group != null) {
            intent.putExtra("com.belnerex.pelando.extra:pepper_group_id", group.id);
        }
        activity.startActivity(intent);
    }

    public static void startEditThread(@NonNull final Activity activity,
            final long threadId,
            final long groupId) {
        final Intent intent = new Intent(activity, PostDiscussionThreadActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
        intent.putExtra("com.belnerex.pelando.extra:pepper_group_id", groupId);
        // Uses the same request code as the deal and feedback starters.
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

        // get thread Id / group Id
        final long threadId;
        final long groupId;

        // get the intent parameters
        final Bundle extras = getIntent().getExtras();
        // Without extras, both ids fall back to -1, the same as when the keys are absent.
        if (extras != null) {
            threadId = extras.getLong("com.belnerex.pelando.extra:thread_id", -1);
            groupId = extras.getLong("com.belnerex.pelando.extra:pepper_group_id", -1);
        } else {
            threadId = -1;
            groupId = -1;
        }

        // update title
        final boolean isEdit = threadId > -1;
        setTitle(
            isEdit ?
                R.string.activity_title_edit_discussion_thread :
                R.string.activity_title_post_discussion_thread
        );

        final FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            threadFragment = new DiscussionPostFragment();
            final Bundle fragmentArgs = new Bundle(3);
            // The type id is always 3 here; only the group and thread ids vary.
            fragmentArgs.putLong("arg:thread_type_id", 3L);
            fragmentArgs.putLong("arg:group", groupId);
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
            // Found by the same tag string that the feedback screen uses. Each activity has its
            // own fragment manager, so the two do not collide.
            threadFragment = (DiscussionPostFragment) fm
                    .findFragmentByTag("PostDiscussionFeedbackThreadFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        firebaseAnalytics.setCurrentScreen(this, "discussion_post", null);
    }
}
