/*
 * Connects OtherProfileActionsWidget to its layout. It finds the follow, ignore and
 * private-message buttons by id, stores each one in the widget's field, and attaches a click
 * listener that calls followUser, ignoreUser or sendPm. unbind nulls the three fields but leaves
 * the listeners on the views.
 */
package com.belnerex.launchpad.ui.views.widgets.user_account;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class OtherProfileActionsWidget$$ViewBinder<T extends OtherProfileActionsWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_user_button, "field 'followUserButton' and method 'followUser'");
    target.followUserButton = finder.castView(view, R.id.follow_user_button, "field 'followUserButton'");
    // A debouncing listener ignores a rapid repeat click, so a double tap does not send the same
    // follow or unfollow request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.followUser();
      }
    });
    view = finder.findRequiredView(source, R.id.ignore_user_button, "field 'ignoreUserButton' and method 'ignoreUser'");
    target.ignoreUserButton = finder.castView(view, R.id.ignore_user_button, "field 'ignoreUserButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.ignoreUser();
      }
    });
    view = finder.findRequiredView(source, R.id.send_pm_button, "field 'sendPmButton' and method 'sendPm'");
    target.sendPmButton = finder.castView(view, R.id.send_pm_button, "field 'sendPmButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.sendPm();
      }
    });
  }

  @Override public void unbind(T target) {
    target.followUserButton = null;
    target.ignoreUserButton = null;
    target.sendPmButton = null;
  }
}
