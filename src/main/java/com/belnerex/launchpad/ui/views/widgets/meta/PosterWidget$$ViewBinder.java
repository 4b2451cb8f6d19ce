/*
 * Binds a PosterWidget's avatar, time widget and username fields, and unbind nulls all three. The
 * avatar and the username each get their own debouncing listener that calls goToUserProfile, so
 * tapping either one runs the same action. The time widget takes no clicks.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class PosterWidget$$ViewBinder<T extends PosterWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poster_avatar, "field 'avatarImageView' and method 'goToUserProfile'");
    target.avatarImageView = finder.castView(view, R.id.poster_avatar, "field 'avatarImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToUserProfile();
      }
    });
    // The one view variable is reused for every lookup, so each listener has to be attached before
    // the next findRequiredView replaces it.
    view = finder.findRequiredView(source, R.id.post_time_widget, "field 'postTimeWidget'");
    target.postTimeWidget = finder.castView(view, R.id.post_time_widget, "field 'postTimeWidget'");
    view = finder.findRequiredView(source, R.id.poster_username, "field 'usernameLabel' and method 'goToUserProfile'");
    target.usernameLabel = finder.castView(view, R.id.poster_username, "field 'usernameLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToUserProfile();
      }
    });
  }

  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.postTimeWidget = null;
    target.usernameLabel = null;
  }
}
