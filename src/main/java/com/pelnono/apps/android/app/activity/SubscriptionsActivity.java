/*
 * Hosts the followed-users list in FollowedUsersFragment. The fragment is held in the inherited
 * fragment field, which is filled on first launch or re-bound by the "SubscriptionsFragment" tag
 * after recreation. The refresh menu item is hidden while the fragment is refreshing, and
 * selecting it requests a refresh. Each resume reports the "followed_users" screen to Firebase
 * Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarFragmentActivity;
import app.threads.list.FollowedUsersFragment;

public class SubscriptionsActivity extends ToolbarFragmentActivity<FollowedUsersFragment> {

  /**
   * The application context only supplies the package for the intent's component. The launch still
   * goes through the calling activity.
   */
  public static void start(Activity activity) {
    Context context = activity.getApplicationContext();
    Intent intent = new Intent(context, SubscriptionsActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Builds the launch intent without starting it.
   */
  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, SubscriptionsActivity.class);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // First creation adds the fragment; otherwise the restored fragment is looked up by tag, so it
    // is never added twice.
    if (savedInstanceState == null) {
      fragment = new FollowedUsersFragment();
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.content, fragment, "SubscriptionsFragment");
      transaction.commit();
    } else {
      fragment = (FollowedUsersFragment) getSupportFragmentManager().findFragmentByTag("SubscriptionsFragment");
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(com.belnerex.pelando.R.menu.activity_subscriptions, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == com.belnerex.pelando.R.id.menu_refresh) {
      // Always passes true, unlike the saved-threads screen, which passes the inverse of its
      // refreshing state. The item can only be tapped while visible, that is, when the fragment
      // was not refreshing at the last menu preparation.
      fragment.refreshContent(true);
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem refreshMenuItem = menu.findItem(com.belnerex.pelando.R.id.menu_refresh);
    if (refreshMenuItem != null) {
      // fragment can be null if the tag lookup found nothing, and the item is then hidden.
      refreshMenuItem.setVisible(fragment != null && !fragment.isRefreshing());
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
    firebaseAnalytics.setCurrentScreen(this, "followed_users", null);
  }
}
