/*
 * Fragment base that adds quick return behaviour, a new-results widget and a "loading previous"
 * bar to a list fragment. onViewCreated sets up the quick return container, wires the widget's
 * click to a refresh, and creates the loading manager. A margin listener on the container turns
 * its margin into a header count on the adapter and an offset for the swipe-refresh spinner.
 * Subclasses can add further views through onConfigureQuickReturn. Loads that are not NEXT are
 * tracked by id in the loading manager, which controls the thin progress bar. Reloads in either
 * direction go to the presenter's loadNext or loadPrevious when the presenter supports paging.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.belnerex.launchpad.core.events.QuickReturnViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.events.ShouldAutoshowViewPreferenceChangedEvent;
import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedListPresenterContract;
import com.belnerex.launchpad.ui.util.ChildrenLoadingManager;
import com.belnerex.launchpad.ui.util.StyleUtils;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;
import com.belnerex.launchpad.ui.views.widgets.misc.NewResultsAvailableWidget;
import com.belnerex.launchpad.ui.views.widgets.progress_indicator.SmoothProgressBar;
import com.belnerex.pelando.R;
import com.belnerex.quickreturn.library.OnMarginRecalculatedListener;
import com.belnerex.quickreturn.library.QuickReturnContainer;

/**
 * Extends {@link ListViewFragment} with handling for quick return autoshow and autohide
 */
public abstract class PaginatedListViewFragment<T extends Model> extends ListViewFragment<T> implements PaginatedListViewContract {

    /**
     * Filled in by the generated view binder.
     */
    @Bind(R.id.new_results)
    protected NewResultsAvailableWidget newResultsAvailableWidget;
    @Bind(R.id.loading_previous)
    protected SmoothProgressBar         loadingPrevious;

    /**
     * Tracks the ids of loads in progress, so the "loading previous" bar stops only once none are
     * left.
     */
    ChildrenLoadingManager childrenLoadingManager;

    /**
     * Default constructor
     */
    public PaginatedListViewFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent must run first so that the views and quickReturnContainer exist before they
        // are configured.
        super.onViewCreated(view, savedInstanceState);
        setupQuickReturn();
        setupNewResultsWidget();
        childrenLoadingManager =  new ChildrenLoadingManager();
    }

    /**
     * Order matters. The offset view must be set as the adapter placeholder before the observed
     * list is attached. The new-results widget is added before the subclass hook, so subclass
     * views come after it.
     */
    protected void setupQuickReturn() {
        StyleUtils.configureQuickReturn(quickReturnContainer, getActivity());
        StyleUtils.applyHeaderOverlap(quickReturnContainer, getActivity());
        FrameLayout offsetView = new FrameLayout(getActivity());
        quickReturnContainer.setOffsetView(offsetView);
        // The same FrameLayout is the container's offset view and an adapter placeholder, so list
        // content starts below the quick return views.
        getAdapter().setPlaceholderView(offsetView, 1);
        quickReturnContainer.setObservedView(listView);
        // Scroll events from the container go to the presenter's scroll listener.
        quickReturnContainer.setOnScrollListener(getPresenter().getScrollListener());
        attachNewResultsWidget(quickReturnContainer);
        onConfigureQuickReturn(quickReturnContainer);
        // The margin decides the header count that the page math in subclasses depends on. A
        // margin of 0 means no header; any other margin means one header and moves the spinner
        // down by that many pixels.
        quickReturnContainer.setOnMarginRecalculatedListener(new OnMarginRecalculatedListener() {
            @Override
            public void onMarginChanged(final int margin) {
                // The callback can come after the fragment is detached; it is ignored then.
                if (isAdded()) {
                    if (margin == 0) {
                        getAdapter().setHeaderCount(0);
                    } else {
                        getAdapter().setHeaderCount(1);
                        swipeRefreshLayout.setVerticalOffset(margin);
                    }
                }
            }
        });
    }

    /**
     * Specifies an action to take on the new results widget
     */
    protected void setupNewResultsWidget() {
        newResultsAvailableWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the widget starts a swipe refresh.
                setSwipeRefreshing(true);
            }
        });
    }

    /**
     * Attaches a new results widget
     *
     * @param quickReturnContainer the container to which the new results widget will be attached
     */
    protected void attachNewResultsWidget(QuickReturnContainer quickReturnContainer) {
        // All three flags passed are true.
        quickReturnContainer.addQuickReturnView(newResultsAvailableWidget,
                true, true,
                true);
    }

    /**
     * Subclass hook for {@link #setupQuickReturn()}
     *
     * @param quickReturnContainer {@link QuickReturnContainer} being configured
     */
    protected void onConfigureQuickReturn(QuickReturnContainer quickReturnContainer) {
        //No op
    }

    /**
     * After the parent runs, NEXT loads do nothing more here. Other directions remove the ids from
     * the manager and stop the bar only when no load is still tracked.
     */
    @Override
    public void showChildrenLoading(ApiRepository.RequestDirection direction, ChildrenLoadingManager.ChildrenLoadingIds childrenLoadingIds) {
        super.showChildrenLoading(direction, childrenLoadingIds);
        if (direction != ApiRepository.RequestDirection.NEXT) {
            if (isAdded()) {
                childrenLoadingManager.stopLoading(childrenLoadingIds);
                if (!childrenLoadingManager.hasLoading()) {
                    loadingPrevious.progressiveStop();
                }
            }
        }
    }

    /**
     * For directions other than NEXT, the ids start being tracked and the bar is shown and
     * started. The isAdded guard avoids touching views after the fragment has left its activity.
     */
    @Override
    public void hideChildrenLoading(ApiRepository.RequestDirection direction, ChildrenLoadingManager.ChildrenLoadingIds childrenLoadingIds) {
        super.hideChildrenLoading(direction, childrenLoadingIds);
        if (direction != ApiRepository.RequestDirection.NEXT) {
            if (isAdded()) {
                childrenLoadingManager.startLoading(childrenLoadingIds);
                loadingPrevious.setVisibility(View.VISIBLE);
                loadingPrevious.progressiveStart();
            }
        }
    }

    /**
     * NEXT and PREVIOUS go to the paging presenter. Other directions, or a presenter without the
     * paging contract, fall back to the parent's reload.
     */
    @Override
    protected void reloadData(ApiRepository.RequestDirection direction) {
        if (presenter instanceof PaginatedListPresenterContract && direction == ApiRepository.RequestDirection.NEXT) {
            ((PaginatedListPresenterContract) getPresenter()).loadNext(getActivity());
        } else if (presenter instanceof PaginatedListPresenterContract && direction == ApiRepository.RequestDirection.PREVIOUS) {
            ((PaginatedListPresenterContract) getPresenter()).loadPrevious(getActivity());
        } else {
            super.reloadData(direction);
        }
    }

    @Override
    public void setPageLoading(int totalPages, boolean isLoading) {
        // At position 0 new results are already in view, so the widget is only filled in and
        // revealed when the user has scrolled away from the top.
        if (getFirstVisiblePosition() != 0) {
            newResultsAvailableWidget.setResultsCount(R.plurals.results, totalPages);
            newResultsAvailableWidget.setOnlyNewResultsAvailable(isLoading);
            quickReturnContainer.showView(newResultsAvailableWidget, true);
        }
    }

    /** At the top of the list the new results show anyway: their widget hides. */
    @Override
    public void onScrolledToTop() {
        newResultsAvailableWidget.setVisibility(View.GONE);
    }

    @Override
    public void revealNewResultsWidget() {
        quickReturnContainer.showView(newResultsAvailableWidget, true);
    }

    /**
     * Preference events can arrive while the fragment is detached; they are skipped then.
     */
    public void updateQuickReturnAutoshow(ShouldAutoshowViewPreferenceChangedEvent event) {
        if (isAdded()) {
            quickReturnContainer.setRevealOnIdle(event.getShouldAutoshowView());
        }
    }

    /**
     * Turns quick return on or off from the preference value, only while the fragment is added.
     */
    public void updateQuickReturnAutohide(QuickReturnViewPreferenceChangedEvent event) {
        if (isAdded()) {
            quickReturnContainer.setEnableQuickReturn(event.getQuickReturnViewEnabled());
        }
    }

}
