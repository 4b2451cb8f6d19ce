/*
 * Binds the sort, filter and customize bar onto a FilteredThreadListFragment after the parent
 * binder has bound the inherited views, and clears that field again on unbind.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.views.widgets.filter.SortFilterAndCustomizeWidget;
import com.belnerex.pelando.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class FilteredThreadListFragment$$ViewBinder<T extends FilteredThreadListFragment> extends ThreadListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent binding runs first so the inherited fields are set before this subclass adds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.sort_filter_customize_bar, "field 'sortFilterAndCustomizeWidget'");
    target.sortFilterAndCustomizeWidget = finder.castView(view, R.id.sort_filter_customize_bar, "field 'sortFilterAndCustomizeWidget'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Cleared after the parent has cleared its fields, reversing the order of bind.
    target.sortFilterAndCustomizeWidget = null;
  }
}
