/*
 * Binds the five child views of the thread meta grid into the target's fields and wires two of
 * them to the target's profile handler. bind looks each view up by id, raising an error if it is
 * absent, and casts it to the field's type. The avatar and username views also get click listeners
 * that call goToUserProfile. unbind clears the same five fields.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class ThreadCellMetaGrid$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.meta.ThreadCellMetaGrid> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so the error for a missing view
    // says which bindings needed it.
    view = finder.findRequiredView(source, R.id.poster_avatar, "field 'posterAvatar' and method 'goToUserProfile'");
    target.posterAvatar = finder.castView(view, R.id.poster_avatar, "field 'posterAvatar'");
    // Butter Knife's debouncing listener collapses rapid repeated clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToUserProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.poster_username, "field 'posterUsername' and method 'goToUserProfile'");
    target.posterUsername = finder.castView(view, R.id.poster_username, "field 'posterUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToUserProfile();
      }
    });
    view = finder.findRequiredView(source, R.id.post_time_widget, "field 'postTimeWidget'");
    target.postTimeWidget = finder.castView(view, R.id.post_time_widget, "field 'postTimeWidget'");
    view = finder.findRequiredView(source, R.id.comment_count_widget, "field 'commentAndShareCountWidget'");
    target.commentAndShareCountWidget = finder.castView(view, R.id.comment_count_widget, "field 'commentAndShareCountWidget'");
    view = finder.findRequiredView(source, R.id.fsft_info_text, "field 'fsftInfoText'");
    target.fsftInfoText = finder.castView(view, R.id.fsft_info_text, "field 'fsftInfoText'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.posterAvatar = null;
    target.posterUsername = null;
    target.postTimeWidget = null;
    target.commentAndShareCountWidget = null;
    target.fsftInfoText = null;
  }
}
