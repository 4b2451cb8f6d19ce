/*
 * Hosts the keyword alerts list: onCreate adds a KeywordAlertsFragment on a first creation, and
 * onResume reports the screen to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.KeywordAlertsFragment;

public class KeywordsActivity extends ToolbarActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, KeywordsActivity.class);
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only on a first creation; after a restore the fragment manager brings back the earlier
        // fragment, so adding one here as well would show two.
        if (savedInstanceState == null) {
            KeywordAlertsFragment keywordsFragment = new KeywordAlertsFragment();
            fragmentManager.beginTransaction().add(R.id.content, keywordsFragment, "KeywordsFragment").commit();
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Log screen for analytics
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
        firebaseAnalytics.setCurrentScreen(this, "keyword_alerts_list", null);
    }
}
