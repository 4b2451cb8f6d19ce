/*
 * Extends the filtered-list binding with the search screen's search view, its toolbar container
 * and the no-results prompt. Taps on the prompt are routed to addKeyword. The parent binding runs
 * first, so inherited fields are set before these.
 */
package com.belnerex.launchpad.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belnerex.pelando.R;

public class SearchThreadsFragment$$ViewBinder<T extends SearchThreadsFragment> extends FilteredThreadListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'searchToolbar'");
    target.searchToolbar = finder.castView(view, R.id.search_container, "field 'searchToolbar'");
    // One lookup serves both the prompt field and the click listener. Binding fails at once if the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.no_results_add_keyword, "field 'addKeywordsPrompt' and method 'addKeyword'");
    target.addKeywordsPrompt = finder.castView(view, R.id.no_results_add_keyword, "field 'addKeywordsPrompt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addKeyword();
      }
    });
  }

  /**
   * Clears the parent's fields first, then the three views bound here, mirroring the order in
   * bind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.searchView = null;
    target.searchToolbar = null;
    target.addKeywordsPrompt = null;
  }
}
