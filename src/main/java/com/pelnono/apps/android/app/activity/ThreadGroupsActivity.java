/*
 * Lists the groups of one thread. start puts the thread id and thread type id into the intent, and
 * onCreate passes them to GroupListFragment as its arguments. A launch without extras finishes the
 * activity at once. No field keeps the fragment.
 */
package com.pelnono.apps.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.batch.android.R;

import app.ui.base.ToolbarActivity;
import app.threads.list.GroupListFragment;

public class ThreadGroupsActivity extends ToolbarActivity {

  /**
   * The extra keys must match those read in onCreate.
   */
  public static void start(Activity activity, long threadId, long threadTypeId) {
    Intent intent = new Intent(activity, ThreadGroupsActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:thread_id", threadId);
    intent.putExtra("com.belnerex.pelando.extra:thread_type_id", threadTypeId);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Recreation skips this block, and the FragmentManager restores the existing fragment.
    if (savedInstanceState == null) {
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        // A missing key yields -1, so the fragment always receives both arguments.
        long threadId = extras.getLong("com.belnerex.pelando.extra:thread_id", -1);
        long threadTypeId = extras.getLong("com.belnerex.pelando.extra:thread_type_id", -1);
        Fragment fragment = new GroupListFragment();
        Bundle arguments = new Bundle(2);
        arguments.putLong("arg:thread_id", threadId);
        arguments.putLong("arg:thread_type_id", threadTypeId);
        fragment.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content, fragment, "ThreadGroupsFragment");
        transaction.commit();
      } else {
        // With no extras the activity closes before any fragment is created.
        finish();
      }
    }
  }
}
