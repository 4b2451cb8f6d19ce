/*
 * Opens the basic profile edit fragment for a given user ID, passes the ID as its argument, and
 * reports the screen to analytics on each resume. The window resizes with the soft keyboard so the
 * fields stay above it.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.UserProfileEditFragment;

public final class BasicUserProfileEditionActivity extends ToolbarActivity {

    public static void start(Activity activity, long userId) {
        Intent intent = new Intent(activity, BasicUserProfileEditionActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        activity.startActivity(intent);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (null != window) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // Only a fresh start adds the fragment; after recreation the fragment manager restores it
        // under TAG_FRAGMENT.
        if (null == savedInstanceState) {
            Bundle extras = getIntent().getExtras();
            if (null == extras) {
                finish();
            } else {
                long userId = extras.getLong(EXTRA_USER_ID, -1);
                // -1 is the default for a missing extra; any negative ID closes the screen, while
                // 0 and above go to the fragment. For example, userId 42 becomes "arg:user_id" 42.
                if (userId <= -1) {
                    finish();
                } else {
                    UserProfileEditFragment fr = new UserProfileEditFragment();
                    Bundle arguments = new Bundle(1);
                    arguments.putLong("arg:user_id", userId);
                    fr.setArguments(arguments);

                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction()
                            .add(R.id.content, fr, TAG_FRAGMENT)
                            .commit();
                }
            }

        }
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        mFirebaseAnalytics.setCurrentScreen(this, "settings_profile_admin", null);
    }

    /**
     * This key has no "extra:" segment, unlike the user ID key of
     * AdvancedUserProfileEditionActivity, so intents for the two screens cannot be swapped.
     */
    private static final String EXTRA_USER_ID = "com.belnerex.pelando.user_id";
    private static final String TAG_FRAGMENT = "EditUserProfileFragment";

}
