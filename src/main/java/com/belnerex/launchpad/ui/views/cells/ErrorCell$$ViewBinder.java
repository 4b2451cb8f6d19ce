/*
 * Binds ErrorCell's errorText and retryButton fields to the views with the same ids, raising an
 * error if either is missing, and nulls both on unbind so the cell stops referencing its views.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ErrorCell$$ViewBinder<T extends ErrorCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.errorText, "field 'errorText'");
    target.errorText = finder.castView(view, R.id.errorText, "field 'errorText'");
    view = finder.findRequiredView(source, R.id.retryButton, "field 'retryButton'");
    target.retryButton = finder.castView(view, R.id.retryButton, "field 'retryButton'");
  }

  @Override public void unbind(T target) {
    target.errorText = null;
    target.retryButton = null;
  }
}
