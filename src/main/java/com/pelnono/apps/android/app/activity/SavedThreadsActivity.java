/*
 * Hosts the saved-threads list on a toolbar screen. On first launch onCreate adds a
 * SavedThreadsFragment; after recreation it finds the restored one by tag. Either way the fragment
 * goes into the inherited fragment field, which the menu callbacks rely on. The refresh menu item
 * is hidden while the fragment reports a refresh in progress, and selecting it asks the fragment
 * to refresh. Each resume reports the screen to Firebase Analytics.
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
import app.threads.list.SavedThreadsFragment;
import app.common.coroutine.AnalyticsEvents;
import app.common.coroutine.CoroutineUtils;

public class SavedThreadsActivity extends ToolbarFragmentActivity<SavedThreadsFragment> {

  /**
   * Starts this screen from the given activity with no extras; the screen needs none.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, SavedThreadsActivity.class);
    activity.startActivity(intent);
  }

  /**
   * Builds the same intent without starting it, for callers that launch it themselves.
   */
  public static Intent newIntent(Context context) {
    Intent intent = new Intent(context, SavedThreadsActivity.class);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A null bundle means first creation. After recreation the FragmentManager restores the
    // fragment on its own, so adding another would stack a duplicate; the tag lookup only re-binds
    // the field.
    if (savedInstanceState == null) {
      fragment = new SavedThreadsFragment();
      FragmentManager fragmentManager = getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.content, fragment, "SavedThreadsFragment");
      transaction.commit();

      // Inside the first-creation branch, so rotation does not log the screen a second time.
      AnalyticsEvents.logCurrentScreen(this, "saved");
    } else {
      fragment = (SavedThreadsFragment) getSupportFragmentManager().findFragmentByTag("SavedThreadsFragment");
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(com.belnerex.pelando.R.menu.activity_saved_threads, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == com.belnerex.pelando.R.id.menu_refresh) {
      // The argument is true only when the fragment is not already refreshing.
      fragment.refreshContent(!fragment.isRefreshing());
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
    // Runs on every resume, so returning to this screen from another is recorded again.
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
    firebaseAnalytics.setCurrentScreen(this, "saved_threads", null);
  }
}
