/*
 * Binds the username, password and login button views to their fields and wires clicks on the
 * login button and the forgot-password view to login() and forgotPassword(). Unbind clears only
 * the three fields.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class LoginWithEmailFragment$$ViewBinder<T extends LoginWithEmailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_username, "field 'username'");
    target.username = finder.castView(view, R.id.login_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'password'");
    target.password = finder.castView(view, R.id.login_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'login'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    // The debouncing listener ignores a second click until the first has been handled, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.login();
      }
    });
    // The forgot-password view gets a click binding only, with no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.forgot_password, "method 'forgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.forgotPassword();
      }
    });
  }

  /**
   * The click listeners stay attached to the views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.password = null;
    target.loginButton = null;
  }
}
