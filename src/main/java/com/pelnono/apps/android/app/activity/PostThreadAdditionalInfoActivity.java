/*
 * Opens the editor for a thread's additional info, either blank or loaded from an existing rich
 * content key, inside a ThreadAdditionalInfoFragment. start() packs an action code, the optional
 * key and the thread and thread type ids into the intent and launches the activity for a result.
 * onCreate reads the same extras back. On a first creation it builds the fragment's arguments and
 * adds the fragment; on re-creation it looks the fragment up again by the shared tag. In both
 * cases it assigns the inherited fragment field.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.content.RichContentKey;

import app.content.editor.BaseRichContentEditorFragment;
import app.threads.list.ThreadAdditionalInfoFragment;
import app.ui.base.RichContentConfirmActivity;

public class PostThreadAdditionalInfoActivity extends RichContentConfirmActivity<ThreadAdditionalInfoFragment> {

    /**
     * A non-null key sets the action extra to 3 and stores the key; a null key sets it to 0.
     * CLEAR_TOP with SINGLE_TOP reuses an instance already at the top of the task rather than
     * stacking a second one. The result comes back to source's onActivityResult under request code
     * 22144.
     */
    public static void start(@NonNull Fragment source, @Nullable RichContentKey richContentKey,
                             long threadId, long threadTypeId) {
        Context context = source.getContext();
        Intent intent = new Intent(context, PostThreadAdditionalInfoActivity.class);
        if (richContentKey != null) {
            intent.putExtra("com.belnerex.pelando.extra:action", 3);
            intent.putExtra("com.belnerex.pelando.extra:rich_content_key", richContentKey);
        }
        else {
            intent.putExtra("com.belnerex.pelando.extra:action", 0);
        }
        intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
        intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        source.startActivityForResult(intent, 22144);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra reads as -1, so the check below treats an absent id the same as any
            // negative one.
            final long threadId = extras.getLong("com.belnerex.pelando.extra:thread_id", -1L);
            final long threadTypeId = extras.getLong("com.belnerex.pelando.extra:thread_type_id", -1L);
            if (threadId <= -1 || threadTypeId <= -1) {
                finish();
            }
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // Only a first creation builds the fragment. After a configuration change the fragment
            // manager has already re-added the old one, so adding again would stack a duplicate
            // under the same tag.
            if (savedInstanceState == null) {
                if (isEditAction()) {
                    RichContentKey key = this.richContentKey;
                    ThreadAdditionalInfoFragment additionalInfoFragment = new ThreadAdditionalInfoFragment();
                    // Both branches pass the same first value 2 and the same two ids; they differ
                    // only in whether the key is included for the editor to load.
                    Bundle arguments = BaseRichContentEditorFragment.buildKeyArguments(2, key);
                    arguments.putLong("arg:thread_id", threadId);
                    arguments.putLong("arg:thread_type_id", threadTypeId);
                    additionalInfoFragment.setArguments(arguments);
                    fragment = additionalInfoFragment;
                }
                else {
                    ThreadAdditionalInfoFragment additionalInfoFragment = new ThreadAdditionalInfoFragment();
                    Bundle arguments = BaseRichContentEditorFragment.buildEmptyArguments(2);
                    arguments.putLong("arg:thread_id", threadId);
                    arguments.putLong("arg:thread_type_id", threadTypeId);
                    additionalInfoFragment.setArguments(arguments);
                    fragment = additionalInfoFragment;
                }
                // This tag must match the findFragmentByTag lookup in the re-creation branch.
                fragmentManager.beginTransaction()
                        .add(R.id.content, fragment, "PostThreadAdditionalInfoFragment").commit();
            }
            else {
                // Reattaches the inherited field to the restored fragment; it is null if nothing
                // was found under the tag.
                fragment = (ThreadAdditionalInfoFragment) fragmentManager.findFragmentByTag("PostThreadAdditionalInfoFragment");
            }
            // The title follows the same isEditAction() test that chose the fragment arguments, so
            // an edit never shows the post title.
            setTitle(isEditAction() ? com.belnerex.pelando.R.string.activity_title_edit_thread_additional_info
                    : com.belnerex.pelando.R.string.activity_title_post_thread_additional_info);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from another one reports it to
        // analytics again.
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "deal_additional_info_edition", null);
    }
}
