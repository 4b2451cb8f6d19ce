/*
 * Opens the editor for a thread update, either blank or loaded from an existing rich content key,
 * inside a ThreadUpdateFragment. start() encodes the action, the optional key and both ids as
 * intent extras and launches for a result. onCreate decodes them into fragment arguments on a
 * first creation, or finds the restored fragment by tag on re-creation. Either way it assigns the
 * inherited fragment field.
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
import app.threads.list.ThreadUpdateFragment;
import app.ui.base.RichContentConfirmActivity;

public class PostThreadUpdateActivity extends RichContentConfirmActivity<ThreadUpdateFragment> {

    /**
     * @param source        Source fragment
     * @param richContentKey Editing action if not null, otherwise creation
     * @param threadId      Target thread ID
     */
    public static void start(@NonNull Fragment source, @Nullable RichContentKey richContentKey,
                             long threadId, long threadTypeId) {
        // As the javadoc says, the action extra is 3 with a key and 0 without one. The caller's
        // onActivityResult receives request code 22137.
        Context context = source.getContext();
        Intent intent = new Intent(context, PostThreadUpdateActivity.class);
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
        source.startActivityForResult(intent, 22137);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final long threadId = extras.getLong("com.belnerex.pelando.extra:thread_id", -1L);
            final long threadTypeId = extras.getLong("com.belnerex.pelando.extra:thread_type_id", -1L);
            // Only the thread id is checked here. A missing type id stays -1 and is passed to the
            // fragment unchanged.
            if (threadId <= -1) {
                finish();
            }
            final FragmentManager fragmentManager = getSupportFragmentManager();
            if (savedInstanceState == null) {
                // The key is used only when isEditAction() holds; otherwise it is treated as null
                // and the editor starts empty.
                final RichContentKey richContentKey = isEditAction() ? this.richContentKey : null;
                ThreadUpdateFragment updateFragment = new ThreadUpdateFragment();
                Bundle arguments;
                if (richContentKey == null) {
                    // With no key the editor receives empty arguments. The builder is called with
                    // the same first value 2 in both branches.
                    arguments = BaseRichContentEditorFragment.buildEmptyArguments(2);
                }
                else {
                    arguments = BaseRichContentEditorFragment.buildKeyArguments(2, richContentKey);
                }
                arguments.putLong("arg:thread_id", threadId);
                arguments.putLong("arg:thread_type_id", threadTypeId);
                updateFragment.setArguments(arguments);
                fragment = updateFragment;
                // The tag must match the lookup used after re-creation.
                fragmentManager.beginTransaction()
                        .add(R.id.content, fragment, "PostThreadUpdateFragment").commit();
            }
            else {
                // This is null if no fragment is registered under the tag.
                fragment = (ThreadUpdateFragment) fragmentManager.findFragmentByTag("PostThreadUpdateFragment");
            }
            // The title is chosen by the same isEditAction() test that decided whether the key was
            // used.
            setTitle(isEditAction() ? com.belnerex.pelando.R.string.activity_title_edit_thread_update
                    : com.belnerex.pelando.R.string.activity_title_post_thread_update);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, including returns from other screens.
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "thread_post_update", null);
    }
}
