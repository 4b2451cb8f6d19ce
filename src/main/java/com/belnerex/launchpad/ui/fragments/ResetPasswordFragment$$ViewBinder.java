/*
 * Wires the reset-password screen's email field and send button to the fragment after inflation.
 * Button clicks go to resetPassword through a listener that ignores rapid repeat clicks.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.R;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the layout lacks this id, so a layout
    // missing either view fails at bind time.
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, com.belnerex.pelando.R.id.send_email_button, "field 'sendEmailButton' and method 'resetPassword'");
    target.sendEmailButton = finder.castView(view, com.belnerex.pelando.R.id.send_email_button, "field 'sendEmailButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  /**
   * Clears both bound fields so the fragment keeps no view references once its view is gone.
   */
  @Override public void unbind(T target) {
    target.email = null;
    target.sendEmailButton = null;
  }
}
