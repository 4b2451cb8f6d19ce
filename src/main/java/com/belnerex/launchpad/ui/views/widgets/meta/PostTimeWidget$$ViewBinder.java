/*
 * Fills a PostTimeWidget's timeLabel and metaIcon fields from the post_time and
 * poster_widget_meta_icon views, and unbind sets both back to null.
 */
package com.belnerex.launchpad.ui.views.widgets.meta;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class PostTimeWidget$$ViewBinder<T extends PostTimeWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the view is absent, so both ids must
    // exist in the widget's layout.
    view = finder.findRequiredView(source, R.id.post_time, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.post_time, "field 'timeLabel'");
    view = finder.findRequiredView(source, R.id.poster_widget_meta_icon, "field 'metaIcon'");
    target.metaIcon = finder.castView(view, R.id.poster_widget_meta_icon, "field 'metaIcon'");
  }

  @Override public void unbind(T target) {
    target.timeLabel = null;
    target.metaIcon = null;
  }
}
