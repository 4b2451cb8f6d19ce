/*
 * Connects the comment widget's fields to the views in its inflated layout by id, and clears those
 * references again in unbind. bind runs `findRequiredView` on `source` for each id. `castView`
 * narrows the view to the field's type. The quoted field names are the descriptions that
 * `ButterKnife` reports when a required view is missing.
 */
package com.belnerex.launchpad.ui.views.widgets.comment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.belnerex.pelando.R;

public class SubmitCommentWidget$$ViewBinder<T extends SubmitCommentWidget> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.submit_comment_wrapper, "field 'submitCommentWrapper'");
    // The wrapper field is typed as a plain View, so no cast step is needed.
    target.submitCommentWrapper = view;
    view = finder.findRequiredView(source, R.id.comment_quote_scroll_view, "field 'commentQuoteScrollView'");
    target.commentQuoteScrollView = finder.castView(view, R.id.comment_quote_scroll_view, "field 'commentQuoteScrollView'");
    view = finder.findRequiredView(source, R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, R.id.reason, "field 'reason'");
    view = finder.findRequiredView(source, R.id.comment_quote_content, "field 'commentQuoteContent'");
    target.commentQuoteContent = finder.castView(view, R.id.comment_quote_content, "field 'commentQuoteContent'");
    // The layout id `content` feeds the field `commentInput`, so renaming either side needs this
    // pair kept in step.
    view = finder.findRequiredView(source, R.id.content, "field 'commentInput'");
    target.commentInput = finder.castView(view, R.id.content, "field 'commentInput'");
  }

  /**
   * Nulls every bound field so the widget no longer references views from a torn-down layout.
   */
  @Override public void unbind(T target) {
    target.submitCommentWrapper = null;
    target.commentQuoteScrollView = null;
    target.reason = null;
    target.commentQuoteContent = null;
    target.commentInput = null;
  }
}
