/*
 * Binds the four annotated views of a HottestThreadsListCell and releases them again. bind looks
 * up the period spinner, the horizontal deals list, the no-results container and its subtitle by
 * id, requiring each one and casting it to the field's declared type. unbind nulls the same four
 * fields.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.views.SloppyRecyclerView;
import com.belnerex.launchpad.ui.views.widgets.spinner.HottestPeriodSpinnerWidget;
import com.belnerex.pelando.R;

public class HottestThreadsListCell$$ViewBinder<T extends HottestThreadsListCell> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error raised when the id is absent or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.hottest_periods_spinner, "field 'hottestPeriodSpinner'");
    target.hottestPeriodSpinner = finder.castView(view, R.id.hottest_periods_spinner, "field 'hottestPeriodSpinner'");
    view = finder.findRequiredView(source, R.id.hottest_deals_list, "field 'hottestDealsRecyclerView'");
    target.hottestDealsRecyclerView = finder.castView(view, R.id.hottest_deals_list, "field 'hottestDealsRecyclerView'");
    view = finder.findRequiredView(source, R.id.no_results_message, "field 'noResultsMessage'");
    target.noResultsMessage = finder.castView(view, R.id.no_results_message, "field 'noResultsMessage'");
    view = finder.findRequiredView(source, R.id.no_results_message_subtitle, "field 'noResultsMessageSubtitle'");
    target.noResultsMessageSubtitle = finder.castView(view, R.id.no_results_message_subtitle, "field 'noResultsMessageSubtitle'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields bind assigns; a field added to bind needs a matching null here.
    target.hottestPeriodSpinner = null;
    target.hottestDealsRecyclerView = null;
    target.noResultsMessage = null;
    target.noResultsMessageSubtitle = null;
  }
}
