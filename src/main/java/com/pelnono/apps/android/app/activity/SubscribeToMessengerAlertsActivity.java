/*
 * Shows WhatsNewThreadsFragment inside a ChangeableBackgroundActivity. The three overridden
 * getters supply the messenger background drawable, the navigation icon color and the default
 * background color. Each resume reports the "whatsnew_messenger" screen to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ChangeableBackgroundActivity;
import app.threads.list.WhatsNewThreadsFragment;

public class SubscribeToMessengerAlertsActivity extends ChangeableBackgroundActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentManager fragmentManager = getSupportFragmentManager();
    // The fragment is added only on first creation; after recreation the FragmentManager restores
    // it under the same tag. No field keeps a reference to it.
    if (savedInstanceState == null) {
      WhatsNewThreadsFragment fragment = new WhatsNewThreadsFragment();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.content, fragment, "SubToSocialNtkAlertsFr");
      transaction.commit();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
    firebaseAnalytics.setCurrentScreen(this, "whatsnew_messenger", null);
  }

  /**
   * This and the two getters below return resource ids from the app's R class, not resolved
   * drawables or colors.
   */
  @Override
  public int getBackgroundDrawableRes() {
    return com.belnerex.pelando.R.drawable.bg_messenger;
  }

  @Override
  public int getNavigationIconColor() {
    return com.belnerex.pelando.R.color.subscribe_to_messenger_alerts_navigation_icon;
  }

  @Override
  public int getBackgroundColor() {
    return com.belnerex.pelando.R.color.default_background;
  }
}
