/*
 * Opens the comment editor in a mode picked by an integer action extra. The starters set it to 0
 * with no holder, 1 with a RichContentHolder, 2 for a quote reply to a content key with an
 * optional username, and 3 for a content key alone. Each starter also puts the thread id and
 * thread type id in the intent and starts for a result with the same request code. onCreate builds
 * a CommentPostFragment whose arguments depend on the mode and adds it under a tag used to find it
 * again after recreation. The title switches between edit and post through isEditAction.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.api.content.RichContentKey;

import app.ui.base.RichContentConfirmActivity;
import app.threads.list.CommentPostFragment;
import app.content.editor.BaseRichContentEditorFragment;

/**
 * Comment editor for posting, quoting and editing comments on a thread.
 */
public class PostCommentActivity extends RichContentConfirmActivity<CommentPostFragment> {

    /**
     * A non-null holder gives action 1 together with the holder; a null holder gives action 0 and
     * no holder extra.
     */
    public static void startWithHolder(@NonNull final Activity theActivity,
            @Nullable RichContentHolder theHolder,
            long theThreadId,
            long theThreadTypeId) {
        final Intent intent = new Intent(theActivity, PostCommentActivity.class);

        if (theHolder != null) {
            intent.putExtra("com.belnerex.pelando.extra:action", 1);
            intent.putExtra("com.belnerex.pelando.extra:rich_content_holder", theHolder);
        } else {

            intent.putExtra("com.belnerex.pelando.extra:action", 0);
        }

        intent.putExtra("com.belnerex.pelando.extra:thread_id", theThreadId);
        intent.putExtra("com.belnerex.pelando.extra:type_thread_id", theThreadTypeId);

        // With CLEAR_TOP and SINGLE_TOP, a running instance already on top receives the intent
        // instead of a new activity starting.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        theActivity.startActivityForResult(intent, 22136);
    }

    public static void startWithKey(@NonNull final Activity theActivity,
            @NonNull RichContentKey theKey,
            long theThreadId,
            long theThreadTypeId) {
        final Intent intent = new Intent(theActivity, PostCommentActivity.class);

        // Action 3 carries only the content key, with no holder or username.
        intent.putExtra("com.belnerex.pelando.extra:action", 3);
        intent.putExtra("com.belnerex.pelando.extra:rich_content_key", theKey);
        intent.putExtra("com.belnerex.pelando.extra:thread_id", theThreadId);
        intent.putExtra("com.belnerex.pelando.extra:type_thread_id", theThreadTypeId);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        theActivity.startActivityForResult(intent, 22136);
    }

    public static void startQuoteReply(@NonNull final Activity theActivity,
            @NonNull RichContentKey theKey,
            @Nullable String theUsername,
            long theThreadId,
            long theThreadTypeId) {
        final Intent intent = new Intent(theActivity, PostCommentActivity.class);

        // Action 2 carries the key of the quoted content plus the username, which may be null.
        intent.putExtra("com.belnerex.pelando.extra:action", 2);
        intent.putExtra("com.belnerex.pelando.extra:rich_content_key", theKey);
        intent.putExtra("com.belnerex.pelando.extra:quote_username", theUsername);
        intent.putExtra("com.belnerex.pelando.extra:thread_id", theThreadId);
        intent.putExtra("com.belnerex.pelando.extra:type_thread_id", theThreadTypeId);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        theActivity.startActivityForResult(intent, 22136);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = getIntent().getExtras();
        // Without extras, no fragment is added and no title is set.
        if (extras != null) {
            // Both ids default to -1. If either is -1 or lower, finish() is called.
            final long threadId = extras.getLong("com.belnerex.pelando.extra:thread_id", -1);
            final long threadTypeId = extras.getLong("com.belnerex.pelando.extra:type_thread_id", -1);
            if (threadId <= -1 || threadTypeId <= -1) {
                finish();
            }

            final FragmentManager fragmentManager = getSupportFragmentManager();

            if (savedInstanceState == null) {
                // action, richContentKey, richContentHolder and quoteUsername are inherited
                // fields. The quote username travels to the fragment under
                // "arg:rich_content_string".
                if (action == 2) {
                    final CommentPostFragment fragment = new CommentPostFragment();
                    final Bundle fragmentArgs = new Bundle(5);
                    fragmentArgs.putInt("arg:action", 2);
                    fragmentArgs.putParcelable("arg:rich_content_key", richContentKey);
                    fragmentArgs.putString("arg:rich_content_string", quoteUsername);
                    fragmentArgs.putLong("arg:thread_id", threadId);
                    fragmentArgs.putLong("arg:thread_type_id", threadTypeId);
                    fragment.setArguments(fragmentArgs);
                    // Each branch stores its new fragment in the inherited fragment field, which
                    // is what the add call below passes to the transaction.
                    this.fragment = fragment;
                } else if (isEditAction()) {
                    final CommentPostFragment fragment = new CommentPostFragment();
                    // Key-based arguments come from the base editor helper, and the thread ids are
                    // added on top of them.
                    final Bundle fragmentArgs = BaseRichContentEditorFragment.buildKeyArguments(2, richContentKey);
                    fragmentArgs.putLong("arg:thread_id", threadId);
                    fragmentArgs.putLong("arg:thread_type_id", threadTypeId);
                    fragment.setArguments(fragmentArgs);
                    this.fragment = fragment;
                } else {
                    final CommentPostFragment fragment = new CommentPostFragment();
                    final Bundle fragmentArgs;
                    // The holder branch builds action 1 arguments by hand; with no holder the
                    // helper's empty arguments are used. Both paths then get the thread ids.
                    if (richContentHolder != null) {
                        fragmentArgs = new Bundle(4);
                        fragmentArgs.putInt("arg:action", 1);
                        fragmentArgs.putParcelable("arg:rich_content_holder", richContentHolder);
                    } else {
                        fragmentArgs = BaseRichContentEditorFragment.buildEmptyArguments(2);
                    }
                    fragmentArgs.putLong("arg:thread_id", threadId);
                    fragmentArgs.putLong("arg:thread_type_id", threadTypeId);
                    fragment.setArguments(fragmentArgs);
                    this.fragment = fragment;
                }

                fragmentManager.beginTransaction()
                               .add(R.id.content, fragment, "PostCommentFragment")
                               .commit();
            } else {
                // After recreation the fragment manager has already restored the fragment, so it
                // is only looked up by tag.
                fragment =
                    (CommentPostFragment) fragmentManager.findFragmentByTag("PostCommentFragment");
            }

            setTitle(
                    isEditAction()
                            ? com.belnerex.pelando.R.string.activity_title_edit_comment
                            : com.belnerex.pelando.R.string.activity_title_post_comment
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        // Reports the screen name to Firebase Analytics on every resume.
        firebaseAnalytics.setCurrentScreen(this, "comment_full_screen", null);
    }
}
