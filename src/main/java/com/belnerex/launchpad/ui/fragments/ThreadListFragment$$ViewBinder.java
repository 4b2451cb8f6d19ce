/*
 * Binds ThreadListFragment views after the parent binder has run. When the layout holds the
 * no-results suggestion view, a debounced click on it calls clickSuggestion.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment$$ViewBinder;
import com.belnerex.pelando.R;

public class ThreadListFragment$$ViewBinder<T extends ThreadListFragment> extends PaginatedListViewFragment$$ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // This is an optional lookup, so a layout without the view gets no listener rather than an
    // error.
    view = (View) finder.findOptionalView(source, R.id.no_results_suggestion, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.clickSuggestion();
        }
      });
    }
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
