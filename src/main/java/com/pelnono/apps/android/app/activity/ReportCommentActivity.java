/*
 * Hosts ReportCommentFragment for one comment. The thread id, thread type id and comment id travel
 * from intent extras into the fragment's arguments. start() launches with a plain startActivity,
 * so no result is returned to the caller. An intent without extras closes the activity straight
 * away.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.threads.list.ReportCommentFragment;
import app.ui.base.ToolbarActivity;

public class ReportCommentActivity extends ToolbarActivity {

    public static void start(@NonNull Fragment source, long threadId, long threadTypeId, long commentId) {
        // The source fragment's host activity serves as the intent context.
        Intent intent = new Intent(source.getActivity(), ReportCommentActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
        intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
        intent.putExtra("com.belnerex.pelando.extra:comment_id", commentId);
        source.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // Missing ids read as -1 and are forwarded unchanged; nothing here validates them.
            long threadId = arguments.getLong("com.belnerex.pelando.extra:thread_id", -1);
            long threadTypeId = arguments.getLong("com.belnerex.pelando.extra:thread_type_id", -1);
            long commentId = arguments.getLong("com.belnerex.pelando.extra:comment_id", -1);
            // Only a first creation adds the fragment. After re-creation the fragment manager
            // restores it together with its arguments.
            if (savedInstanceState == null) {
                Fragment fragment = new ReportCommentFragment();
                Bundle fragmentArguments = new Bundle(3);
                fragmentArguments.putLong("arg:thread_id", threadId);
                fragmentArguments.putLong("arg:comment_id", commentId);
                fragmentArguments.putLong("arg:thread_type_id", threadTypeId);
                fragment.setArguments(fragmentArguments);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.content, fragment, "ReportCommentFragment")
                        .commit();
            }
        }
        else {
            // With no extras there is nothing to report, so the activity closes.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume.
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "comment_report", null);
    }
}
