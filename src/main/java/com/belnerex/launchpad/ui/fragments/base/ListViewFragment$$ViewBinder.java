/*
 * Fills a ListViewFragment's view fields from the layout and clears them again on unbind. The grid
 * view, the bottom progress bar, the refresh container and the quick-return container are
 * required, and each lookup is cast to the field's type. The no-results view is optional and can
 * stay null.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.belnerex.launchpad.ui.views.refresh_layouts.SwipeRefreshLayout;
import com.belnerex.launchpad.ui.views.widgets.progress_indicator.SmoothProgressBar;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;

public class ListViewFragment$$ViewBinder<T extends ListViewFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails when the id is absent, and the description string names the field
		// in that failure.
		target.listView = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.grid_view, "field 'listView'"), R.id.grid_view, "field 'listView'");
		target.loadingNext = (SmoothProgressBar) finder.castView(finder.findRequiredView(source, R.id.loading_next, "field 'loadingNext'"), R.id.loading_next, "field 'loadingNext'");
		target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.refresh_container, "field 'swipeRefreshLayout'"), R.id.refresh_container, "field 'swipeRefreshLayout'");
		target.quickReturnContainer = (QuickReturnContainer) finder.castView(finder.findRequiredView(source, R.id.quick_return_container, "field 'quickReturnContainer'"), R.id.quick_return_container, "field 'quickReturnContainer'");
		// Optional lookup, so layouts without a no-results message leave this field null. This is
		// why ListViewFragment checks it before use.
		target.noResults = (View) finder.findOptionalView(source, R.id.no_results_message, null);
	}

	@Override
	public void unbind(T target) {
		// Drops every view reference so the fragment does not hold views after they are gone.
		target.listView = null;
		target.loadingNext = null;
		target.swipeRefreshLayout = null;
		target.quickReturnContainer = null;
		target.noResults = null;
	}
}
