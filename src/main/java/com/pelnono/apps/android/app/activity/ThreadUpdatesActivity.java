/*
 * Shows updates for one thread. start puts the thread id and thread type id into the intent, and
 * onCreate passes them to a new ThreadUpdatesFragment. The fragment is kept in updatesFragment and
 * re-bound by tag after recreation. A launch without extras finishes at once, and each resume
 * reports the "thread_updates" screen to Firebase Analytics.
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
import app.threads.list.ThreadUpdatesFragment;

public class ThreadUpdatesActivity extends ToolbarActivity {

  public static void start(Activity activity, long threadId, long threadTypeId) {
    Intent intent = new Intent(activity, ThreadUpdatesActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
    intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
    activity.startActivity(intent);
  }

  /**
   * Null when the launch had no extras, since the activity then finishes without creating one.
   * After recreation it holds whatever the tag lookup returns.
   */
  public ThreadUpdatesFragment updatesFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fetched once because both branches below use it.
    FragmentManager fragmentManager = getSupportFragmentManager();

    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        // A missing key yields -1, so both arguments are always present.
        long threadId = extras.getLong("com.belnerex.pelando.extra:thread_id", -1);
        long threadTypeId = extras.getLong("com.belnerex.pelando.extra:thread_type_id", -1);
        updatesFragment = new ThreadUpdatesFragment();
        Bundle arguments = new Bundle(2);
        arguments.putLong("arg:thread_id", threadId);
        arguments.putLong("arg:thread_type_id", threadTypeId);
        updatesFragment.setArguments(arguments);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content, updatesFragment, "ThreadUpdatesFragment");
        transaction.commit();
      } else {
        // Closes the activity when it is launched without extras.
        finish();
      }
    } else {
      updatesFragment = (ThreadUpdatesFragment) fragmentManager.findFragmentByTag("ThreadUpdatesFragment");
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getBaseContext());
    firebaseAnalytics.setCurrentScreen(this, "thread_updates", null);
  }
}
