/*
 * Connects LoginSplashWidget to its inflated layout. bind looks up six views by id and casts each
 * into the matching widget field. It also gives the three login buttons click listeners that call
 * the widget's open methods, and unbind clears the fields again. The descriptive strings only feed
 * the error raised when a required view is missing or has the wrong type.
 */
package com.belnerex.launchpad.ui.views.widgets.login_signup;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;
import com.belnerex.tcandroidviewslib.buttons.SubmitButton;

public class LoginSplashWidget$$ViewBinder<T extends LoginSplashWidget> implements ButterKnife.ViewBinder<T> {
  /**
   * Every findRequiredView must succeed, and the views are assigned one after another. If a later
   * id is absent, the bind fails with the earlier fields already set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_image, "field 'headerImage'");
    target.headerImage = finder.castView(view, R.id.header_image, "field 'headerImage'");
    view = finder.findRequiredView(source, R.id.header_title, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.header_title, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.header_subtitle, "field 'headerSubtitle'");
    target.headerSubtitle = finder.castView(view, R.id.header_subtitle, "field 'headerSubtitle'");
    view = finder.findRequiredView(source, R.id.facebook_button, "field 'facebookButton' and method 'openFacebookLoginActivity'");
    target.facebookButton = finder.castView(view, R.id.facebook_button, "field 'facebookButton'");
    // The listener goes on the view that was just cast into facebookButton. Debouncing keeps a
    // quick burst of taps from calling the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.openFacebookLoginActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.twitter_button, "field 'twitterButton' and method 'openTwitterLoginActivity'");
    target.twitterButton = finder.castView(view, R.id.twitter_button, "field 'twitterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.openTwitterLoginActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.email_button, "field 'emailButton' and method 'openEmailLoginActivity'");
    target.emailButton = finder.castView(view, R.id.email_button, "field 'emailButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.openEmailLoginActivity();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears every field that bind assigned, so the widget no longer holds references to its
    // views.
    target.headerImage = null;
    target.headerTitle = null;
    target.headerSubtitle = null;
    target.facebookButton = null;
    target.twitterButton = null;
    target.emailButton = null;
  }
}
