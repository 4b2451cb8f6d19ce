/*
 * Binds the pagination bar, comment box and rich text tools from the inflated layout onto the
 * fragment's fields, after the superclass binder has bound the list views. unbind clears them
 * again. findRequiredView fails with the quoted field description when an id is absent, so the
 * layout must contain all three ids.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.pelando.R;

public class ThreadDetailFragment$$ViewBinder<T extends com.belnerex.launchpad.ui.fragments.ThreadDetailFragment> extends com.belnerex.launchpad.ui.fragments.base.PaginatedListViewFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.pagination_controller, "field 'paginationWidget'");
    target.paginationWidget = finder.castView(view, R.id.pagination_controller, "field 'paginationWidget'");
    view = finder.findRequiredView(source, R.id.submit_comment_widget, "field 'submitCommentWidget'");
    target.submitCommentWidget = finder.castView(view, R.id.submit_comment_widget, "field 'submitCommentWidget'");
    view = finder.findRequiredView(source, R.id.rich_text_tools_widget, "field 'richTextToolsWidget'");
    target.richTextToolsWidget = finder.castView(view, R.id.rich_text_tools_widget, "field 'richTextToolsWidget'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after the superclass unbind drops the references to the destroyed view
    // hierarchy.
    target.paginationWidget = null;
    target.submitCommentWidget = null;
    target.richTextToolsWidget = null;
  }
}
