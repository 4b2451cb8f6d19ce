/*
 * Base for a list screen that is driven by a presenter and a cursor adapter in a RecyclerView.
 * onCreateView gets or creates the presenter and applies its view state before the base class
 * restores state and binds views. onViewCreated then sets up the layout manager, the decoration,
 * the adapter and the swipe-refresh listener. onResume asks the presenter to load, and the
 * presenter calls back through the ListViewContract methods to move the cursor, show loading, show
 * errors and scroll. Position queries handle both the linear manager and the staggered grid
 * manager.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.belnerex.junkdrawer.DimensionHelpers;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.AppPreferencesRepository;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.ChildrenLoadingManager;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnViewReselectedListener;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.base.ListViewContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.ui.views.refresh_layouts.SwipeRefreshLayout;
import com.belnerex.launchpad.ui.views.widgets.progress_indicator.SmoothProgressBar;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.QuickReturnContainer;

public abstract class ListViewFragment<T extends Model> extends BaseFragment implements OnViewReselectedListener, ListViewContract,
		BaseRecyclerViewDecoration.CellMarginGetter, BaseRecyclerViewDecoration.CellStrokeGetter {
	/**
	 * Called at most once per fragment, through getPresenter.
	 */
	protected abstract ListPresenterContract createPresenter();

	protected abstract LayoutType getLayoutType();

	protected abstract Integer getStrokeColor();

	public enum LayoutType {
		LINEAR, GRID
	}

	protected abstract BaseRecyclerCursorAdapter<T> createAdapter();

	@Bind(R.id.grid_view)
	protected RecyclerView listView;

	@Bind(R.id.loading_next)
	protected SmoothProgressBar loadingNext;

	@Bind(R.id.refresh_container)
	protected SwipeRefreshLayout swipeRefreshLayout;

	@Bind(R.id.quick_return_container)
	protected QuickReturnContainer quickReturnContainer;

	@Bind(R.id.no_results_message)
	protected View noResults;

	/**
	 * Empty hook that runs when the error snackbar is dismissed.
	 */
	protected void retryLoad(ApiRepository.RequestDirection direction) {
	}

	protected void onErrorDismissed() {
	}

	/**
	 * Ignores the direction and asks the presenter for a forced load, passing true.
	 */
	protected void reloadData(ApiRepository.RequestDirection direction) {
		getPresenter().load(getActivity(), true);
	}

	protected RecyclerView.LayoutManager layoutManager;
	protected BaseRecyclerCursorAdapter<T> adapter;

	protected ListPresenterContract presenter;
	/**
	 * Set when the error snackbar is dismissed and cleared when it shows or when retry is pressed.
	 * While it is set, requestMoreResults dismisses the snackbar.
	 */
	protected boolean retryPending;
	/**
	 * Tracks which loads are active, so the bottom progress bar stops only after the last one
	 * ends.
	 */
	ChildrenLoadingManager childrenLoadingManager;

	/**
	 * Passed to the staggered manager's visible-position queries. It is allocated only when
	 * setSpanCount changes the count. While it is null, the manager allocates its own array.
	 */
	int[] spanPositions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This must run before super.onCreateView, because onViewCreated registers this presenter
		// field as the refresh listener.
		presenter = getPresenter();
		presenter.applyViewState(presenter.getViewState());
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public ListPresenterContract getPresenter() {
		if (null == presenter) {
			presenter = createPresenter();
		}
		return presenter;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// A fresh view starts with no retry pending, whatever the previous view left behind.
		retryPending = false;

		layoutManager = createLayoutManager();
		listView.setLayoutManager(layoutManager);
		// The decoration is added only when the subclass returns one. Returning null means no
		// strokes or margins.
		if (null != createItemDecoration()) {
			listView.addItemDecoration(createItemDecoration());
		}
		listView.setAdapter(getAdapter());
		listView.setHasFixedSize(true);

		// Pull-to-refresh goes straight to the presenter.
		swipeRefreshLayout.setOnRefreshListener(presenter);

		// Recreated with each view, so load tracking from an earlier view is discarded.
		childrenLoadingManager = new ChildrenLoadingManager();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loads again on each resume, passing false, unlike the forced load in reloadData.
		presenter.load(getActivity(), false);
	}

	@Override
	public void onPause() {
		// The presenter is given its view state twice, restored and then destroyed, before the
		// fragment pauses.
		presenter.onViewStateRestored(presenter.getViewState());
		presenter.onViewStateDestroyed(presenter.getViewState());
		super.onPause();
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		LayoutType type = getLayoutType();
		// GRID chooses a vertical staggered grid with calculateColumnCount columns. Anything else
		// chooses a vertical linear list. Both disable predictive item animations.
		return (LayoutType.GRID == type)
				? new StaggeredGridLayoutManager(calculateColumnCount(), StaggeredGridLayoutManager.VERTICAL) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		}
				: new LinearLayoutManager(getActivity()) {
			@Override
			public boolean supportsPredictiveItemAnimations() {
				return false;
			}
		};
	}

	protected RecyclerView.ItemDecoration createItemDecoration() {
		return new BaseRecyclerViewDecoration(getStrokeColor(), this, this);
	}

	protected BaseRecyclerCursorAdapter<T> getAdapter() {
		if (null == adapter) {
			adapter = createAdapter();
		}
		return adapter;
	}

	protected int calculateColumnCount() {
		// With the GRID display type, the column count is the screen width divided, with integer
		// division, by the cell width plus the gap, and it is never less than 2. For example, 1080
		// / (300 + 20) = 3. For a 500-pixel screen the same sum gives 1, which is raised to 2. Any
		// other display type gives one column.
		return AppPreferencesRepository.DisplayType.GRID == CoreController.getAppPreferencesRepository().swapDisplayType(StyleUtils.getDisplayType()) ?
				Math.max(DimensionHelpers.getScreenWidth(getActivity()) / (getResources().getDimensionPixelSize(R.dimen.grid_thread_cell_width) +
						getResources().getDimensionPixelSize(R.dimen.list_margin_between_cells)), 2) : 1;
	}

	public int getSpanCount() {
		// The cast assumes that GRID always produced the staggered manager in createLayoutManager.
		return getLayoutType() == LayoutType.GRID ? ((StaggeredGridLayoutManager) layoutManager).getSpanCount() : 1;
	}

	public void setSpanCount(int count) {
		if (layoutManager instanceof StaggeredGridLayoutManager) {
			if (((StaggeredGridLayoutManager) layoutManager).getSpanCount() != count) {
				((StaggeredGridLayoutManager) layoutManager).setSpanCount(count);
				// Reallocated only when the count really changes, so it always has one slot per
				// span.
				spanPositions = new int[count];
			}
		}
	}

	@Override
	public int getHeaderCount() {
		return getAdapter().getFooterCount() + getAdapter().getHeaderCount();
	}

	@Override
	public int getFooterCount() {
		return getAdapter().getExtraCount();
	}

	@Override
	public void refreshList() {
		// Stops the pull-to-refresh spinner.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void showChildrenLoading(ApiRepository.RequestDirection direction, ChildrenLoadingManager.ChildrenLoadingIds id) {
		// Only NEXT-direction loads affect the bottom bar. This method marks id as finished, and
		// the bar stops once no tracked load is left.
		if (ApiRepository.RequestDirection.NEXT == direction && isAdded()) {
			childrenLoadingManager.stopLoading(id);
			if (!childrenLoadingManager.hasLoading()) {
				loadingNext.progressiveStop();
			}
		}
	}

	@Override
	public void hideChildrenLoading(ApiRepository.RequestDirection direction, ChildrenLoadingManager.ChildrenLoadingIds id) {
		// Marks id as loading and starts the bottom bar. setListLoading comes through here.
		if (ApiRepository.RequestDirection.NEXT == direction && isAdded()) {
			childrenLoadingManager.startLoading(id);
			loadingNext.setVisibility(View.VISIBLE);
			loadingNext.progressiveStart();
		}
	}

	@Override
	public void setListLoading(ApiRepository.RequestDirection direction) {
		hideChildrenLoading(direction, ChildrenLoadingManager.ChildrenLoadingIds.LIST);
	}

	@Override
	public void setListDoneLoading(ApiRepository.RequestDirection direction) {
		showChildrenLoading(direction, ChildrenLoadingManager.ChildrenLoadingIds.LIST);
	}

	@Override
	public void setListNoResultsError(ErrorModel error) {
		// Swaps the list for the no-results message, but only when the layout has one. Otherwise
		// the list stays as it is.
		if (null != noResults) {
			noResults.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void refreshListView() {
		if (null != noResults) {
			listView.setVisibility(View.VISIBLE);
			noResults.setVisibility(View.GONE);
		}
	}

	@Override
	public void showListError(ErrorModel error, final ApiRepository.RequestDirection direction) {
		// Loading ends first, so the bottom bar stops before the error appears.
		setListDoneLoading(direction);
		FlashMessage.showSnackbar(quickReturnContainer, FlashMessage.Style.ERROR,
				error.getMessage(), direction != ApiRepository.RequestDirection.NEXT, FlashMessage.Action.RETRY, 0,
				new FlashMessage.FlashMessageListener() {
					@Override
					public void onSnackbarDismissed() {
						// Dismissal leaves a retry pending and calls the retryLoad hook with the
						// same direction.
						retryPending = true;
						retryLoad(direction);
					}

					@Override
					public void onSnackbarShown() {
						retryPending = false;
						onErrorDismissed();
					}

					@Override
					public void onRetry() {
						// Pressing retry clears the pending state and forces a reload.
						retryPending = false;
						reloadData(direction);
					}

					@Override
					public void onUndo() {
					}
				});
	}

	@Override
	public void requestMoreResults(ApiRepository.RequestDirection direction) {
		// Scrolling for more while a retry is pending dismisses the error snackbar.
		if (retryPending) {
			FlashMessage.dismissSnackbar();
		}
	}

	@Override
	public int getFirstVisiblePosition() {
		int offset = 0;

		// With no children, the position is 0. For a staggered grid, the smallest position across
		// all spans is taken and -1 entries are skipped. For example, {5, 3, -1} gives 5, then 3,
		// and the -1 is ignored, so the result is 3. If every entry is -1, the result is 0.
		if (0 != listView.getChildCount()) {
			if (layoutManager instanceof StaggeredGridLayoutManager) {
				int offsets[] = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(spanPositions);
				int position = -1;
				for (int i : offsets) {
					if (position == -1 || i < position && i != -1)
						position = i;
				}
				offset = position < 0 ? 0 : position;
			} else {
				offset = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
			}
		}

		return offset;
	}

	@Override
	public int getFirstVisiblePositionOffset() {
		// Pixel top of the first attached child, or 0 when nothing is laid out.
		return (0 == listView.getChildCount())
				? 0
				: listView.getLayoutManager().getChildAt(0).getTop();
	}

	@Override
	public int getLastVisiblePosition() {
		int position;

		// Mirrors the first-position search but keeps the largest value. For example, {5, 7, -1}
		// gives 7. Unlike getFirstVisiblePosition, it does not check the child count first.
		if (layoutManager instanceof StaggeredGridLayoutManager) {
			int offsets[] = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(spanPositions);
			position = -1;
			for (int i : offsets) {
				if (position == -1 || i > position && i != -1)
					position = i;
			}
			position = position < 0 ? 0 : position;
		} else {
			position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
		}

		return position;
	}

	@Override
	public int getNumberOfVisibleItems() {
		// Counts attached child views, not adapter items.
		return layoutManager.getChildCount();
	}

	/**
	 * Walks the attached children in layout order and returns the first whose bottom edge is below
	 * the given y. It returns null when there is no layout manager or no such child.
	 */
	public View findChildBelow(int pixels) {
		if (null != layoutManager) {
			int count = layoutManager.getChildCount();
			for (int i = 0; i < count; ++i) {
				View child = layoutManager.getChildAt(i);
				if (null != child && child.getBottom() > pixels) {
					return child;
				}
			}
		}

		return null;
	}

	@Override
	public void setPositionSelected(int position, boolean smoothScroll) {
		// Smooth scrolling is used only within 10 positions of the first visible item. For
		// example, scrolling from 40 to 0 jumps instantly, even when smoothScroll is true.
		if (smoothScroll && Math.abs(getFirstVisiblePosition() - position) <= 10) {
			listView.smoothScrollToPosition(position);
		} else {
			listView.scrollToPosition(position);
		}
	}

	@Override
	public void scrollToPosition(int position, int offset) {
		// The staggered manager is not a LinearLayoutManager, so each needs its own branch to
		// honour the offset. Any other manager ignores the offset.
		if (layoutManager instanceof StaggeredGridLayoutManager) {
			((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
		} else if (layoutManager instanceof LinearLayoutManager) {
			((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
		} else {
			listView.scrollToPosition(position);
		}
	}

	@Override
	public void setSwipeRefreshing(boolean refreshing) {
		// Scrolls to the top, smoothly when refreshing and instantly otherwise.
		setPositionSelected(0, refreshing);
	}

	@Override
	public void clearResults() {
		setPositionSelected(adapter.getFooterCount() + adapter.getContentCount() - 1, false);
	}

	@Override
	public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setCurrentResults(final Cursor results) {
		if (isAdded()) {
			// changeCursor has to run on the main thread, so calls from other threads are posted
			// to the activity's UI thread.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				adapter.changeCursor(results);
			} else {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.changeCursor(results);
					}
				});
			}
		}
	}

	@Override
	public Cursor getCurrentResults() {
		return adapter.getCursor();
	}

	@Override
	public int getNumberOfResults() {
		// Returns 0 before the adapter exists.
		return null != adapter ? adapter.getContentCount() : 0;
	}

	@Override
	public void postOnListReady(Runnable task) {
		// Queues the task on the list's message queue. It does nothing if the view is not bound or
		// the task is null.
		if (null != listView && null != task) {
			listView.post(task);
		}
	}

	@Override
	public View getChildViewAt(int position) {
		// The index is among the attached children, not an adapter position.
		return listView.getLayoutManager().getChildAt(position);
	}

	@Override
	public boolean isAttached() {
		return isAdded();
	}

	@Override
	public void onViewReselected() {
		// Reselecting this view scrolls smoothly back to the top through setSwipeRefreshing.
		setSwipeRefreshing(true);
	}
}
