/*
 * Binds a ThreadCellMeta's poster widget, info text and comment count widget from their layout
 * ids, and unbind nulls all three fields. No click handlers are attached.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ThreadCellMeta$$ViewBinder<T extends ThreadCellMeta> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.poster_widget, "field 'posterWidget'");
    target.posterWidget = finder.castView(view, R.id.poster_widget, "field 'posterWidget'");
    view = finder.findRequiredView(source, R.id.fsft_info_text, "field 'fsftInfoText'");
    target.fsftInfoText = finder.castView(view, R.id.fsft_info_text, "field 'fsftInfoText'");
    // The field commentAndShareCountWidget is read from comment_count_widget, so the id here must
    // match the @Bind annotation on that field.
    view = finder.findRequiredView(source, R.id.comment_count_widget, "field 'commentAndShareCountWidget'");
    target.commentAndShareCountWidget = finder.castView(view, R.id.comment_count_widget, "field 'commentAndShareCountWidget'");
  }

  @Override public void unbind(T target) {
    target.posterWidget = null;
    target.fsftInfoText = null;
    target.commentAndShareCountWidget = null;
  }
}
