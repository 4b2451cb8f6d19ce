/*
 * Binds the count badge and the result text into the target's fields, raising an error if either
 * id is missing from the layout. unbind clears both fields.
 */
package com.belnerex.launchpad.ui.views.widgets.misc;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class NewResultsAvailableWidget$$ViewBinder<T extends com.belnerex.launchpad.ui.views.widgets.misc.NewResultsAvailableWidget> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.results_count, "field 'newResultsCount'");
    target.newResultsCount = finder.castView(view, R.id.results_count, "field 'newResultsCount'");
    view = finder.findRequiredView(source, R.id.results_text, "field 'newResultsText'");
    target.newResultsText = finder.castView(view, R.id.results_text, "field 'newResultsText'");
  }

  /**
   * Only the fields are cleared; the views themselves are untouched.
   */
  @Override public void unbind(T target) {
    target.newResultsCount = null;
    target.newResultsText = null;
  }
}
