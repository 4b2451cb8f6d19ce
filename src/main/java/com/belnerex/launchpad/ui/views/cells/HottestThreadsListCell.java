/*
 * A vertical cell showing a period spinner above a horizontal list of hottest threads, with a
 * no-results message in place of the list when nothing comes back. The constructor stores the
 * presenter, the parent list contract and the consume listener, then builds the adapter, the
 * recycler view and the spinner in that order. Picking a new period in the spinner stores it on
 * the presenter and in user preferences, then asks the presenter to reload. The view-contract
 * methods show rows, errors or the empty message, and forward loading state to the parent list
 * under the HOTTEST_THREADS id.
 */
package com.belnerex.launchpad.ui.views.cells;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.phrase.Phrase;
import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.HottestPeriodsListInteractor;
import com.belnerex.launchpad.core.models.HottestPeriod;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.adapters.HottestThreadsAdapter;
import com.belnerex.launchpad.ui.fragments.EventThreadListFragment;
import com.belnerex.launchpad.ui.presenters.HottestPeriodsListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.HottestThreadsListPresenterContract;
import com.belnerex.launchpad.ui.util.ChildrenLoadingManager;
import com.belnerex.launchpad.ui.util.FlashMessage;
import com.belnerex.launchpad.ui.util.OnModelSelectedListener;
import com.belnerex.launchpad.ui.views.SloppyRecyclerView;
import com.belnerex.launchpad.ui.views.base.BaseXmlBackedLinearLayout;
import com.belnerex.launchpad.ui.views.contracts.HottestThreadsListViewContract;
import com.belnerex.launchpad.ui.views.contracts.base.ListViewContract;
import com.belnerex.launchpad.ui.views.item_decorations.BaseRecyclerViewDecoration;
import com.belnerex.launchpad.ui.views.widgets.button.ConsumeThreadButton;
import com.belnerex.launchpad.ui.views.widgets.spinner.HottestPeriodSpinnerWidget;
import com.belnerex.launchpad.utils.AppRouter;
import com.belnerex.pelando.R;
import com.belnerex.recyclerviewhelpers.HeaderFooterAdapter;

import java.util.List;

public class HottestThreadsListCell extends BaseXmlBackedLinearLayout implements HottestThreadsListViewContract,
								BaseRecyclerViewDecoration.CellMarginGetter {

	@Bind(R.id.hottest_periods_spinner) HottestPeriodSpinnerWidget hottestPeriodSpinner;
	@Bind(R.id.hottest_deals_list) SloppyRecyclerView hottestDealsRecyclerView;
	@Bind(R.id.no_results_message) ViewGroup noResultsMessage;
	@Bind(R.id.no_results_message_subtitle) TextView noResultsMessageSubtitle;

	/**
	 * Holds the selected hottest period and performs the loads; both the spinner listener and the
	 * no-results text read it.
	 */
	HottestThreadsListPresenterContract presenter;
	HottestThreadsAdapter adapter;
	/**
	 * Created in setupRecyclerView; every position and scroll query below depends on it.
	 */
	LinearLayoutManager layoutManager;
	ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener;
	/**
	 * The parent list; its runtime type decides which stored period preference is used.
	 */
	ListViewContract listViewContract;

	public HottestThreadsListCell(Context context, LoaderManager loaderManager,
								  HottestThreadsListPresenterContract presenter,
								  ListViewContract parent,
								  ConsumeThreadButton.OnThreadConsumedListener threadConsumedListener) {
		super(context);
		this.presenter = presenter;
		this.listViewContract = parent;
		this.threadConsumedListener = threadConsumedListener;
		// Runs only after the three fields above are set: createAdapter passes
		// threadConsumedListener, and setupHottestPeriodSpinner reads listViewContract.
		initialize(loaderManager);
	}

	/**
	 * Order matters: the adapter must exist before setupRecyclerView attaches it, and the spinner
	 * comes last because its listener reloads through the presenter.
	 */
	protected void initialize(LoaderManager loaderManager) {
		createAdapter();
		setupRecyclerView();
		setupHottestPeriodSpinner(loaderManager);
	}

	protected void createAdapter() {
		adapter = new HottestThreadsAdapter(getContext(), AppRouter.Screens.THREADS_LIST, HeaderFooterAdapter
				.LayoutType.OTHER, threadConsumedListener);
	}

	protected void setupRecyclerView() {
		layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
		// Tells RecyclerView that adapter changes do not alter its own size, so it can skip
		// re-measuring itself on updates.
		hottestDealsRecyclerView.setHasFixedSize(true);
		hottestDealsRecyclerView.setLayoutManager(layoutManager);
		// Passes this cell as the CellMarginGetter, so getCellMargin below supplies each item's
		// offsets.
		hottestDealsRecyclerView.addItemDecoration(new BaseRecyclerViewDecoration(this));
		hottestDealsRecyclerView.setAdapter(adapter);
	}

	protected void setupHottestPeriodSpinner(LoaderManager loaderManager) {
		int selectedHottestPeriodId;
		// Event thread lists keep their own stored period, separate from other lists; the listener
		// below saves with the same split and must stay in step with this check.
		if (listViewContract instanceof EventThreadListFragment) {
			selectedHottestPeriodId = (int) CoreController.getUserPreferences().getEventHottestPeriodId();
		} else {
			selectedHottestPeriodId = (int)  CoreController.getUserPreferences().getHottestPeriodId();
		}

		// A stored id of 0 selects index 1. Any other id takes its index from the repository's
		// countHottestPeriods for that id.
		int selectedPeriodIndex = selectedHottestPeriodId == 0 ? 1 :
				  CoreController.getHottestPeriodRepository().countHottestPeriods(getContext(), selectedHottestPeriodId);

		// The spinner's presenter gets the same index that setSelection applies below, so both
		// start on the same entry.
		HottestPeriodsListPresenter hottestPeriodsListPresenter
				= new HottestPeriodsListPresenter(hottestPeriodSpinner, loaderManager,
				new HottestPeriodsListInteractor(), getContext(), selectedPeriodIndex);
		hottestPeriodSpinner.initialize(getContext(), hottestPeriodsListPresenter, false, getResources().getColor
				(R.color.text_hottest_spinner_label), getResources().getColor(R.color.text_hottest_spinner_label), null, null,
				new OnModelSelectedListener<HottestPeriod>() {
					@Override
					public void onModelSelected(HottestPeriod hottestPeriod) {
						// Does nothing when the chosen period has the same id as the presenter's
						// current one, so re-selecting it neither saves nor reloads.
						if ((presenter.getHottestPeriod() == null) || !presenter.getHottestPeriod().getId().equals
								(hottestPeriod.getId())) {
							// The presenter is updated before reloadThreads, so the load uses the
							// new period; the saved id is what setupHottestPeriodSpinner restores
							// the next time a cell is built.
							presenter.setHottestPeriod(hottestPeriod);
							if (listViewContract instanceof EventThreadListFragment) {
								CoreController.getUserPreferences().setEventHottestPeriodId(hottestPeriod.getId());
							} else {
								CoreController.getUserPreferences().setHottestPeriodId(hottestPeriod.getId());
							}
							reloadThreads(true);
						}
					}
				});
		hottestPeriodSpinner.setSelection(selectedPeriodIndex);
	}

	/**
	 * Forwards the user-initiated flag unchanged to presenter.load, together with this cell's
	 * context.
	 */
	public void reloadThreads(boolean userInitiated) {
		presenter.load(getContext(), userInitiated);
	}

	@Override protected void setup(Context context) {
		super.setup(context);
		setBackgroundResource(R.color.hottest_threads_cell_background);
	}

	@Override protected int getLayoutResource() {
		return R.layout.cell_hottest_threads;
	}

	@Override protected Orientation getViewOrientation() {
		return Orientation.VERTICAL;
	}

	@Override public void setListLoading(ApiRepository.RequestDirection direction) {
		listViewContract.hideChildrenLoading(direction, ChildrenLoadingManager.ChildrenLoadingIds.HOTTEST_THREADS);
	}

	@Override public void setListDoneLoading(ApiRepository.RequestDirection direction) {
		listViewContract.showChildrenLoading(direction, ChildrenLoadingManager.ChildrenLoadingIds.HOTTEST_THREADS);
	}

	/**
	 * Fills the "period" slot with the lowercased period name, for example "Today" becomes
	 * "today". When there is no period or no name, the slot gets an empty string. The list is then
	 * hidden and the message shown.
	 */
	@Override public void setListNoResultsError(ErrorModel errorModel) {
		HottestPeriod hottestPeriod = presenter.getHottestPeriod();
		noResultsMessageSubtitle.setText(Phrase.from(getContext(), R.string.no_results_hottest_subtitle)
				.put("period", (hottestPeriod != null) && (hottestPeriod.getName() != null) ? hottestPeriod.getName()
						.toLowerCase() : "")
				.format());
		hottestDealsRecyclerView.setVisibility(GONE);
		noResultsMessage.setVisibility(VISIBLE);
	}

	/**
	 * Reverses setListNoResultsError: the list becomes visible and the message is hidden.
	 */
	@Override public void refreshListView() {
		hottestDealsRecyclerView.setVisibility(VISIBLE);
		noResultsMessage.setVisibility(GONE);
	}

	/**
	 * Every list error is shown with the no-results message, then forwarded to the parent list.
	 */
	@Override public void showListError(ErrorModel errorModel, ApiRepository.RequestDirection direction) {
		setListNoResultsError(errorModel);
		listViewContract.showChildrenLoading(direction, ChildrenLoadingManager.ChildrenLoadingIds.HOTTEST_THREADS);
	}

	/**
	 * Only restores list visibility; no load is started here.
	 */
	@Override public void requestMoreResults(ApiRepository.RequestDirection direction) {
		refreshListView();
	}

	@Override public int getFirstVisiblePosition() {
		return layoutManager.findFirstVisibleItemPosition();
	}

	/**
	 * getChildAt(0) is the first child the layout manager holds, not adapter position 0; the
	 * method returns 0 while no child is laid out.
	 */
	@Override public int getFirstVisiblePositionOffset() {
		if (layoutManager.getChildCount() != 0) {
			View firstChild = layoutManager.getChildAt(0);
			return firstChild.getTop();
		}
		return 0;
	}

	@Override public int getLastVisiblePosition() {
		return layoutManager.findLastVisibleItemPosition();
	}

	@Override public int getNumberOfVisibleItems() {
		return layoutManager.getChildCount();
	}

	/**
	 * Scrolls with animation to the position.
	 */
	@Override public void setPositionSelected(int position, boolean infinityScrolling) {
		hottestDealsRecyclerView.smoothScrollToPosition(position);
	}

	@Override public void scrollToPosition(int position, int offsetFromTop) {
		layoutManager.scrollToPositionWithOffset(position, offsetFromTop);
	}

	/**
	 * Example: a 1080 px list with a 600 px cell_max_width gives center = 540 - 300 = 240. The
	 * first item gets a left margin of 240 plus ribbon_overflow_difference, but never less than
	 * list_margin_left_for_ribbons. The last item gets a right margin of max(240, list_margin_lr).
	 * A single item is both first and last. Middle items get left 0 and the inter-cell gap on the
	 * right, and top and bottom are always 0.
	 */
	@Override public Rect getCellMargin(RecyclerView parent, int position, View view) {
		boolean isFirst = position == 0;
		boolean isLast = position == (parent.getAdapter().getItemCount() - 1);

		int leftMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen
				.list_margin_left_for_ribbons);
		int bottomMargin = 0;
		int topMargin = 0;
		int rightMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen
				.list_margin_lr);
		int interCellMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen
				.list_margin_between_cells);

		if (isFirst || isLast) {
			// offset that would centre a cell of maximum width in the list
			int center = (int) (parent.getWidth() / 2.0f) - (int) (parent.getContext().getResources().getDimensionPixelSize(R.dimen
					.cell_max_width) / 2.0f);
			if (isFirst) {
				// shift by the ribbon overflow, but never below the ribbon margin
				int adjustedLeftMargin = center + parent.getContext().getResources().getDimensionPixelSize(R.dimen
						.ribbon_overflow_difference);
				leftMargin = adjustedLeftMargin < leftMargin ? leftMargin : adjustedLeftMargin;
			} else { leftMargin = 0; }

			if (isLast) {
				rightMargin = center < rightMargin ? rightMargin : center;
			} else {
				rightMargin = interCellMargin;
			}
		} else {
			leftMargin = 0;
			rightMargin = interCellMargin;
		}

		return new Rect(leftMargin, topMargin, rightMargin, bottomMargin);
	}

	/**
	 * Any call, true or false, scrolls the list back to position 0.
	 */
	@Override public void setSwipeRefreshing(boolean refreshing) {
		setPositionSelected(0, refreshing);
	}

	@Override public void clearResults() {
		// Example: with 1 footer and 5 content rows, the list scrolls to position 5.
		setPositionSelected(adapter.getFooterCount() + adapter.getContentCount() - 1, false);
	}

	@Override public void notifyDataChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * changeCursor must run on the main thread. From another thread it is posted there, so until
	 * the post runs, getCurrentResults still returns the previous cursor.
	 */
	@Override public void setCurrentResults(final Cursor cursor) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			adapter.changeCursor(cursor);
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override public void run() {
					adapter.changeCursor(cursor);
				}
			});
		}
	}

	@Override public Cursor getCurrentResults() {
		return adapter.getCursor();
	}

	@Override public int getNumberOfResults() {
		// Returns 0 if the adapter has not been created yet.
		return adapter != null ? adapter.getContentCount() : 0;
	}

	/**
	 * Queued through View.post, so r runs later on the UI thread, not inline.
	 */
	@Override public void postOnListReady(Runnable r) {
		hottestDealsRecyclerView.post(r);
	}

	@Override public View getChildViewAt(int index) {
		return hottestDealsRecyclerView.getChildAt(index);
	}

	/**
	 * Judged only by having a non-null context, not by attachment to a window.
	 */
	@Override public boolean isAttached() {
		return getContext() != null;
	}

	/**
	 * Shows the messages with the given style and no action.
	 */
	@Override public void showErrors(List<ErrorModel> errorModel, FlashMessage.Style style) {
		FlashMessage.showMessages(getContext(), style, errorModel, false, FlashMessage.Action.NONE, 0, null);
	}

	@Override public void clearMessages() {
		FlashMessage.dismissSnackbar();
	}
}
