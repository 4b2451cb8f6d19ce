/*
 * Butter Knife binder that adds this fragment's progress bar and new-results widget on top of the
 * views bound by the parent binder.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

// Generated code from Butter Knife. Do not modify!
public class PaginatedListViewFragment$$ViewBinder<T extends PaginatedListViewFragment> extends ListViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so its fields are bound before these.
    super.bind(finder, target, source);

    View view;
    // Required views make binding fail if the layout lacks them. This is why the fragment uses
    // these fields without null checks.
    view = finder.findRequiredView(source, R.id.loading_previous, "field 'loadingPrevious'");
    target.loadingPrevious = finder.castView(view, R.id.loading_previous, "field 'loadingPrevious'");
    view = finder.findRequiredView(source, R.id.new_results, "field 'newResultsAvailableWidget'");
    target.newResultsAvailableWidget = finder.castView(view, R.id.new_results, "field 'newResultsAvailableWidget'");
  }

  @Override public void unbind(T target) {
    // The parent clears its fields first; these references are then dropped so the destroyed view
    // is not kept alive.
    super.unbind(target);

    target.loadingPrevious = null;
    target.newResultsAvailableWidget = null;
  }
}
