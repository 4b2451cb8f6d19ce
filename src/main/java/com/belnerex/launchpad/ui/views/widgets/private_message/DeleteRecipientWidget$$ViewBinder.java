/*
 * Looks up the avatar and username views by id, casts them into the target widget's fields, and
 * attaches a click handler to the delete button that calls onDeleteButtonPressed. Lookups are
 * required, so a layout missing any of the three ids fails during bind.
 */
package com.belnerex.launchpad.ui.views.widgets.private_message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class DeleteRecipientWidget$$ViewBinder<T extends DeleteRecipientWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.delete_button, "method 'onDeleteButtonPressed'");
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast double
    // tap does not run the delete handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDeleteButtonPressed();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays attached to the delete button view.
   */
  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.username = null;
  }
}
