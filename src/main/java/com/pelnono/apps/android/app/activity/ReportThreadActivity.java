/*
 * Hosts ThreadReportFragment for one thread. The thread id and thread type id are copied from
 * intent extras into the fragment's arguments. start() launches for a result, and the activity
 * closes at once if the intent carries no extras.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.threads.list.ThreadReportFragment;
import app.ui.base.ToolbarActivity;

public class ReportThreadActivity extends ToolbarActivity {

    public static void start(@NonNull Fragment source, long threadId, long threadTypeId) {
        // The source fragment's host activity is the context, and the result returns to source
        // under request code 22146.
        Intent intent = new Intent(source.getActivity(), ReportThreadActivity.class);
        intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
        intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
        source.startActivityForResult(intent, 22146);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            // Missing ids become -1 and are passed through unchecked.
            long threadId = arguments.getLong("com.belnerex.pelando.extra:thread_id", -1);
            long threadTypeId = arguments.getLong("com.belnerex.pelando.extra:thread_type_id", -1);
            // The fragment is added only on a first creation; after re-creation the fragment
            // manager restores it.
            if (savedInstanceState == null) {
                Fragment fragment = new ThreadReportFragment();
                Bundle fragmentArguments = new Bundle(2);
                fragmentArguments.putLong("arg:thread_id", threadId);
                fragmentArguments.putLong("arg:thread_type_id", threadTypeId);
                fragment.setArguments(fragmentArguments);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.content, fragment, "ReportThreadFragment")
                        .commit();
            }
        }
        else {
            // Without extras the activity closes immediately.
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext())
                .setCurrentScreen(this, "thread_report", null);
    }
}
