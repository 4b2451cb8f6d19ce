/*
 * Hosts WhatsNewFragment on a toolbar screen, adding it only on first creation. Each resume
 * reports the "whatsnew" screen to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.WhatsNewFragment;

public class WhatsNewActivity extends ToolbarActivity {

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, WhatsNewActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On recreation the FragmentManager restores the fragment by its tag, so it is not added again
    // and no field holds it.
    if (savedInstanceState == null) {
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.content, new WhatsNewFragment(), "WhatsNewFragment");
      transaction.commit();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to this screen is recorded again.
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
    firebaseAnalytics.setCurrentScreen(this, "whatsnew", null);
  }
}
