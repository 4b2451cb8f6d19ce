/*
 * Hosts the fragment where a private message recipient is chosen; the screen takes no extras. The
 * window resizes for the soft keyboard, the fragment is added only on a fresh start, and each
 * resume reports the screen to analytics.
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
import app.threads.list.MessageRecipientFragment;

public class ChooseMessageRecipientActivity extends ToolbarActivity {

    private final static String TAG_FRAGMENT = "ChooseMessageRecipientFragment";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChooseMessageRecipientActivity.class);
        activity.startActivity(intent);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (null != window) {
            // Resizing instead of panning keeps all of the content reachable while the keyboard is
            // up.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // With saved state the fragment manager restores the fragment, so adding it again would
        // create a duplicate.
        if (savedInstanceState == null) {
            MessageRecipientFragment fr = new MessageRecipientFragment();
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction()
                    .add(R.id.content, fr, TAG_FRAGMENT)
                    .commit();
        }
    }

    @Override public void onResume() {
        super.onResume();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        mFirebaseAnalytics.setCurrentScreen(this, "private_message_recipient", null);
    }
}
