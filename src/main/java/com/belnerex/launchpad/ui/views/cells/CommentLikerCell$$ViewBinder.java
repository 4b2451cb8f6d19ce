/*
 * Wires the avatar and username views of a CommentLikerCell layout into its fields. bind requires
 * both ids to be present under source and casts each view. unbind sets both fields back to null.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class CommentLikerCell$$ViewBinder<T extends CommentLikerCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatar'");
    target.userAvatar = finder.castView(view, R.id.user_avatar, "field 'userAvatar'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
  }

  @Override public void unbind(T target) {
    target.userAvatar = null;
    target.username = null;
  }
}
