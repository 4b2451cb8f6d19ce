/*
 * Shows MutedUsersFragment only to a logged-in account and closes right away otherwise. On
 * recreation it looks up the restored fragment by its tag instead of adding a new one, and each
 * resume reports the screen name to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.di.providers.AppUtils;
import app.ui.base.ToolbarActivity;
import app.threads.list.MutedUsersFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * {@link app.core.platform.android.ui.activity.base.ToolbarActivity} subclass for the mute and unmute users screen.
 */
public class MutedUsersActivity extends ToolbarActivity {
    /**
     * Holds either the newly added fragment or the one found by tag after recreation; it stays
     * null when a logged-out start finishes the activity.
     */
    public MutedUsersFragment mutedUsersFragment;

    public static Intent createIntent(Context context) {
        return new Intent(context, MutedUsersActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login check runs only on a fresh start; a recreated activity keeps whatever fragment
        // the manager restored.
        if (savedInstanceState == null) {
            if (AppUtils.isAccountLoggedIn(this)) {
                mutedUsersFragment = new MutedUsersFragment();
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.content, mutedUsersFragment, "MutedUsersFragment");
                transaction.commit();
            } else {
                finish();
            }
        } else {
            mutedUsersFragment = (MutedUsersFragment) getSupportFragmentManager()
                    .findFragmentByTag("MutedUsersFragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "settings_muted_users", null);
    }
}
