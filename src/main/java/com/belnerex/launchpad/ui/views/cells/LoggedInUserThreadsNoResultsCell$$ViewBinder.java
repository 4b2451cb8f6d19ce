/*
 * Wires a LoggedInUserThreadsNoResultsCell to its views: bind finds the submit button, stores it
 * in submitButton and sends its clicks to openSubmitPage, and unbind clears that field.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class LoggedInUserThreadsNoResultsCell$$ViewBinder<T extends LoggedInUserThreadsNoResultsCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field and method that needed it.
    view = finder.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'openSubmitPage'");
    target.submitButton = finder.castView(view, R.id.submit_button, "field 'submitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSubmitPage();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.submitButton = null;
  }
}
