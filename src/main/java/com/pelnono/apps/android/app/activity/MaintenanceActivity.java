/*
 * Shows a maintenance screen in a fresh task. A MaintenanceFragment is added straight to the
 * window content, and the screen is reported to Firebase Analytics on resume.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.MaintenanceFragment;

public class MaintenanceActivity extends ToolbarActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MaintenanceActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so this screen
        // becomes the root and back cannot return to them.
        intent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add the fragment if coming from scratch
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .add(android.R.id.content, new MaintenanceFragment(), "MaintenanceFragment")
                    .commit();
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Log screen for analytics
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getBaseContext());
        analytics.setCurrentScreen(this, "maintenance", null);
    }
}
