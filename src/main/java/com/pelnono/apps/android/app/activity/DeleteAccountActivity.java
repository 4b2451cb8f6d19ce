/*
 * Hosts the DeleteAccountFragment, adding it on first creation and recovering it by tag after
 * recreation. Back navigation depends on whether that fragment shows its empty state.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.DeleteAccountFragment;

public class DeleteAccountActivity extends ToolbarActivity {

  public DeleteAccountFragment introFragment;

  public static void start(Context context) {
    Intent intent = new Intent(context, DeleteAccountActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final FragmentManager fragmentManager = getSupportFragmentManager();
    if (savedInstanceState == null) {
      // The tag string here and in the lookup below must stay identical.
      introFragment = new DeleteAccountFragment();
      fragmentManager.beginTransaction()
          .add(R.id.content, introFragment, "DeleteAccountIntroFragment")
          .commit();
    } else {
      introFragment = (DeleteAccountFragment) fragmentManager.findFragmentByTag("DeleteAccountIntroFragment");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "settings_delete_account2", null);
  }

  @Override
  public void onBackPressed() {
    // While the empty state is shown, back starts MainActivity with NEW_TASK and CLEAR_TASK, which
    // clears the whole task, this activity included, instead of returning to the previous screen.
    if (introFragment.isEmptyStateShown()) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
    } else {
      super.onBackPressed();
    }
  }
}
