/*
 * Shows EditAccountInfoFragment for one kind of account edit, chosen by an int edit type that
 * createEditIntent puts in the intent. On a fresh start onCreate forwards that type as the
 * fragment's only argument, and it finishes when the type is absent; finish hides the soft
 * keyboard before closing.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.batch.android.R;

import app.ui.base.ToolbarActivity;
import app.threads.list.EditAccountInfoFragment;
import app.common.coroutine.CoroutineUtils;

public class EditUserAccountInfoActivity extends ToolbarActivity {

  public static Intent createEditIntent(Context context, int editType) {
    final Intent intent = new Intent(context, EditUserAccountInfoActivity.class);
    intent.putExtra("com.belnerex.pelando.extra:edit_type", editType);

    return intent;
  }

  @Override
  public void finish() {

    // Hiding the keyboard here covers every close path, including the early finish in onCreate.
    CoroutineUtils.hideKeyboard(this);
    super.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState == null) {

      final Bundle extras = getIntent().getExtras();

      // containsKey is checked because getInt would quietly return 0 for a missing key and open an
      // edit type nobody asked for.
      if (extras == null || !extras.containsKey("com.belnerex.pelando.extra:edit_type")) {
        finish();
      } else {

        final int editType = extras.getInt("com.belnerex.pelando.extra:edit_type");

        final Fragment fragment = new EditAccountInfoFragment();
        final Bundle args = new Bundle(1);
        args.putInt("arg:edit_type", editType);
        fragment.setArguments(args);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Added only on first creation; after recreation the FragmentManager restores the fragment
        // by itself.
        fragmentManager.beginTransaction()
                .add(R.id.content, fragment, "PepperNotificationsPreferenceFragment")
                .commit();
      }
    }
  }
}
