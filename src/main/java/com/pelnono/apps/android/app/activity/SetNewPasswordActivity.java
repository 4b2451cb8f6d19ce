/*
 * Hosts the password reset form. It passes the reset token from the launch intent to
 * SetNewPasswordFragment as "arg:token" and keeps the fragment in passwordFragment, re-bound by
 * tag after recreation. When a new intent brings a different non-empty token, onNewIntent stores
 * it on the fragment and drops any running reset loader. It then either restarts the reset or
 * returns the fragment to its form, and finally clears both password fields.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.batch.android.R;

import app.ui.base.ChangeableBackgroundActivity;
import app.threads.list.SetNewPasswordFragment;

public class SetNewPasswordActivity extends ChangeableBackgroundActivity {
  public SetNewPasswordFragment passwordFragment;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentManager fragmentManager = getSupportFragmentManager();
    if (savedInstanceState == null) {
      // The token is null when the extra is absent and is passed on unchanged.
      String token = getIntent().getStringExtra("com.belnerex.pelando.extra:token");
      passwordFragment = new SetNewPasswordFragment();
      Bundle arguments = new Bundle(1);
      arguments.putString("arg:token", token);
      passwordFragment.setArguments(arguments);
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.add(R.id.content, passwordFragment, "SetNewPasswordFragment");
      transaction.commit();
    } else {
      passwordFragment = (SetNewPasswordFragment) fragmentManager.findFragmentByTag("SetNewPasswordFragment");
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    String token = intent.getStringExtra("com.belnerex.pelando.extra:token");
    // A missing, empty or unchanged token leaves the screen exactly as it is.
    if (!TextUtils.isEmpty(token)) {
      if (!token.equals(passwordFragment.token)) {
        passwordFragment.token = token;
        LoaderManager loaderManager = passwordFragment.getLoaderManager();
        // A loader under this id means a reset request was started with the old token. Destroying
        // it stops that old result from being delivered.
        Loader privateLoader = loaderManager.getLoader(com.belnerex.pelando.R.id.loader_post_user_reset_execute);
        boolean hasLoader = privateLoader != null;
        if (hasLoader) {
          loaderManager.destroyLoader(com.belnerex.pelando.R.id.loader_post_user_reset_execute);
        }

        // The reset restarts with the new token when a request was in flight or the fragment shows
        // its empty state. Otherwise the success view is hidden, the form is shown again and the
        // background is switched off.
        boolean loading = hasLoader || passwordFragment.isEmptyStateShown();
        if (loading) {
          // Token is different, we restart the request with the new one
          SetNewPasswordFragment.resetPassword(passwordFragment);
        } else {
          passwordFragment.successView.setVisibility(View.GONE);
          passwordFragment.contentForm.setVisibility(View.VISIBLE);
          ((SetNewPasswordActivity) passwordFragment.getActivity()).applyBackground(false);
        }

        // Clears the fields after either branch, so text typed for the old token is not carried
        // over.
        passwordFragment.passwordField.setText(null);
        passwordFragment.passwordConfirmationField.setText(null);
      }
    }
  }
}
