/*
 * Wires the ask-meta, meta and content views of a CommentCell layout into its fields. bind
 * requires each id to be present under source and casts the view to the field's type. The
 * commentContentContainer field is filled from the input_content_container id. unbind sets all
 * three fields back to null.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class CommentCell$$ViewBinder<T extends CommentCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ask_comment_meta, "field 'askCommentMeta'");
    target.askCommentMeta = finder.castView(view, R.id.ask_comment_meta, "field 'askCommentMeta'");
    view = finder.findRequiredView(source, R.id.comment_meta, "field 'commentMeta'");
    target.commentMeta = finder.castView(view, R.id.comment_meta, "field 'commentMeta'");
    view = finder.findRequiredView(source, R.id.input_content_container, "field 'commentContentContainer'");
    target.commentContentContainer = finder.castView(view, R.id.input_content_container, "field 'commentContentContainer'");
  }

  @Override public void unbind(T target) {
    target.askCommentMeta = null;
    target.commentMeta = null;
    target.commentContentContainer = null;
  }
}
