/*
 * Hosts a DeleteAccountIntroFragment, adding it only on first creation and finding it again by tag
 * after recreation. newIntent gives callers the intent to start it, and onResume reports the
 * screen to Firebase Analytics.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.batch.android.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.base.ToolbarActivity;
import app.threads.list.DeleteAccountIntroFragment;

public class DeleteAccountIntroActivity extends ToolbarActivity {

  public DeleteAccountIntroFragment introFragment;

  public static Intent newIntent(Context context) {
    return new Intent(context, DeleteAccountIntroActivity.class);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final FragmentManager fragmentManager = getSupportFragmentManager();
    // Adding only when there is no saved state keeps the restored fragment from being duplicated.
    if (savedInstanceState == null) {
      introFragment = new DeleteAccountIntroFragment();
      fragmentManager.beginTransaction()
          .add(R.id.content, introFragment, "DeleteAccountIntroFragment")
          .commit();
    } else {
      introFragment = (DeleteAccountIntroFragment) fragmentManager.findFragmentByTag("DeleteAccountIntroFragment");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FirebaseAnalytics.getInstance(getBaseContext()).setCurrentScreen(this, "settings_delete_account", null);
  }
}
