/*
 * Shows ObsoleteVersionFragment full screen and reports the screen name to Firebase Analytics on
 * each resume.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.ObsoleteVersionFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ObsoleteVersionActivity extends ToolbarActivity {
    /**
     * NEW_TASK together with CLEAR_TASK clears the existing task, so this screen becomes its only
     * activity and back leaves the app instead of returning to the caller.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, ObsoleteVersionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because the fragment manager restores it
        // after recreation.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(android.R.id.content, new ObsoleteVersionFragment(), "ObsoleteVersionFragment");
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "obsolete_version", null);
    }
}
