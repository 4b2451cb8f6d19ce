/*
 * Looks up each sign-up form view by resource id in the given source, casts it and stores it in
 * the matching field of the target fragment, and attaches the sign-up click handler. unbind clears
 * those same fields, so bind must run before the fragment touches its views, and the fields are
 * usable only until unbind.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

public class SignUpWithEmailFragment$$ViewBinder<T extends SignUpWithEmailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every one of
    // these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.register_username, "field 'username'");
    target.username = finder.castView(view, R.id.register_username, "field 'username'");
    view = finder.findRequiredView(source, R.id.register_email, "field 'email'");
    target.email = finder.castView(view, R.id.register_email, "field 'email'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'password'");
    target.password = finder.castView(view, R.id.register_password, "field 'password'");
    view = finder.findRequiredView(source, R.id.subscribe_to_community_newsletter_check_box, "field 'subscribeToCommunityNewsletterCheckBox'");
    target.subscribeToCommunityNewsletterCheckBox = finder.castView(view, R.id.subscribe_to_community_newsletter_check_box, "field 'subscribeToCommunityNewsletterCheckBox'");
    view = finder.findRequiredView(source, R.id.subscribe_to_newsletter_check_box, "field 'subscribeToNewsletterCheckBox'");
    target.subscribeToNewsletterCheckBox = finder.castView(view, R.id.subscribe_to_newsletter_check_box, "field 'subscribeToNewsletterCheckBox'");
    view = finder.findRequiredView(source, R.id.sign_up_button, "field 'signUpButton' and method 'signUp'");
    target.signUpButton = finder.castView(view, R.id.sign_up_button, "field 'signUpButton'");
    // The debouncing listener drops taps that arrive right after one it has just handled, so a
    // quick double tap on the button does not call signUp twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.signUp();
      }
    });
    view = finder.findRequiredView(source, R.id.policies_blurb, "field 'policiesTextView'");
    target.policiesTextView = finder.castView(view, R.id.policies_blurb, "field 'policiesTextView'");
  }

  /**
   * Nulling every bound field drops the target's references to the views, and any later access
   * finds null.
   */
  @Override public void unbind(T target) {
    target.username = null;
    target.email = null;
    target.password = null;
    target.subscribeToCommunityNewsletterCheckBox = null;
    target.subscribeToNewsletterCheckBox = null;
    target.signUpButton = null;
    target.policiesTextView = null;
  }
}
