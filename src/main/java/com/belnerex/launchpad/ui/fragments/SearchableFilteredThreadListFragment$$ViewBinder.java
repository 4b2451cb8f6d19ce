/*
 * Binds the no-results prompt on top of the parent filtered-list binding and routes taps to
 * addKeyword, dropping rapid repeat clicks. Unbind clears the parent's fields first, then the
 * prompt.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class SearchableFilteredThreadListFragment$$ViewBinder<T extends SearchableFilteredThreadListFragment> extends FilteredThreadListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Binding fails at once if the layout lacks this id, so any layout used with this class must
    // contain it.
    view = finder.findRequiredView(source, R.id.no_results_add_keyword, "field 'addKeywordsPrompt' and method 'addKeyword'");
    target.addKeywordsPrompt = finder.castView(view, R.id.no_results_add_keyword, "field 'addKeywordsPrompt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addKeyword();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.addKeywordsPrompt = null;
  }
}
