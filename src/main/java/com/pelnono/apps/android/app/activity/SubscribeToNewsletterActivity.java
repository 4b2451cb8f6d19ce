/*
 * Toolbar screen with its own layout that hosts NewsletterSubscribeFragment. onCreate adds the
 * fragment on first launch only, but tints the toolbar navigation icon on every creation with
 * CoroutineUtils.tintDrawable. Each resume reports the "newsletter_subscribe" screen to Firebase
 * Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.NewsletterSubscribeFragment;
import app.common.coroutine.CoroutineUtils;

public class SubscribeToNewsletterActivity extends ToolbarActivity {

  /**
   * Supplies this screen's layout resource id through the base class hook.
   */
  @Override
  public int getLayoutResource() {
    return com.belnerex.pelando.R.layout.activity_subscribe_to_newsletter;
  }

  /**
   * Starts this screen from the given activity with no extras.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, SubscribeToNewsletterActivity.class);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentManager fragmentManager = getSupportFragmentManager();
    // On recreation the FragmentManager restores the fragment by itself, so it is added only here.
    if (savedInstanceState == null) {
      NewsletterSubscribeFragment fragment = new NewsletterSubscribeFragment();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.content, fragment, "RegisterToNewsletterF");
      transaction.commit();
    }

    // Sits outside the savedInstanceState check, because a recreated activity gets a fresh toolbar
    // whose icon needs tinting again. toolbar must already be set by super.onCreate. The null
    // check covers a toolbar with no navigation button.
    Drawable navigationIcon = toolbar.getNavigationIcon();
    if (navigationIcon != null) {
      CoroutineUtils.tintDrawable(getBaseContext(),
              navigationIcon,
              com.belnerex.pelando.R.color.black_navigation_icon,
              true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
    firebaseAnalytics.setCurrentScreen(this, "newsletter_subscribe", null);
  }
}
