/*
 * Wires a CommentCountCell to its inflated views: bind looks up the required ribbon_text view into
 * the ribbon field and gives the jump button a debounced listener that calls
 * onJumpToLastCommentButtonClicked, while unbind clears only the ribbon field.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class CommentCountCell$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.comment.CommentCountCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view makes findRequiredView fail, with the quoted text naming the field or method
    // that needed it.
    view = finder.findRequiredView(source, R.id.ribbon_text, "field 'ribbon'");
    target.ribbon = finder.castView(view, R.id.ribbon_text, "field 'ribbon'");
    view = finder.findRequiredView(source, R.id.jump_to_last_comment_button, "method 'onJumpToLastCommentButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onJumpToLastCommentButtonClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.ribbon = null;
  }
}
