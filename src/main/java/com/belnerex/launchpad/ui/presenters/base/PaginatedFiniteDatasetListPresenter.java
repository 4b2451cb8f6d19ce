/*
 * Presents a list whose full size is known and is split into numbered pages tracked by the view.
 * Scroll events go to the two abstract onScrolled overloads. prefetchPage loads page 1 first, then
 * starts at most one load per call for a page in the visible range that is not fully loaded.
 * Results reach onListLoaded, which sets the loaded flag and posts the refresh and ready
 * notifications. onLoaded ends a restore once remote data arrives. Page information is copied into
 * the view state and written back into the view when the state is applied.
 */
package com.belnerex.launchpad.ui.presenters.base;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.PageInformation;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository.RequestDirection;
import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedFiniteDatasetListPresenterContract;
import com.belnerex.launchpad.ui.views.contracts.base.ListViewContract;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedFiniteDatasetListViewContract;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ollie.WorkStats;
import ollie.query.ResultQuery;

public abstract class PaginatedFiniteDatasetListPresenter<T extends Model> extends ListPresenter<T> implements PaginatedFiniteDatasetListPresenterContract<T> {
    /**
     * loaded turns true when the matching loader delivers data, which stops prefetchPage from
     * forcing page 1; restoring is set by onViewStateChanged and cleared by the first remote
     * result.
     */
    protected boolean loaded = false, restoring;

    public PaginatedFiniteDatasetListPresenter(int listLoaderId, LoaderManager loaderManager, ListViewContract view, Context context, Integer pendingScrollPosition, OnListReadyCallback readyCallback) {
        super(listLoaderId, loaderManager, view, context, pendingScrollPosition, readyCallback);
    }

    @Override
    public abstract void onScrolled(RecyclerView recyclerView, int newState);

    protected abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    @Override
    public RecyclerView.OnScrollListener getScrollListener() {
        // A new listener is built on each call; it forwards both the state change and the scroll
        // deltas to the two abstract onScrolled overloads, which differ only by parameters.
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                PaginatedFiniteDatasetListPresenter.this.onScrolled(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                PaginatedFiniteDatasetListPresenter.this.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    protected void prefetchPage(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has nothing to prefetch.
        if (totalItemCount == 0)
            return;

        // Don't prefetch while a page load is still running.
        if (((PaginatedFiniteDatasetListViewContract) view).isPageLoading())
            return;

        // Load the first page if it's not loaded yet.
        if (!loaded) {
            // Page 1 is fetched remotely only when its page info exists and reports zero records
            // loaded; otherwise useRemote is false.
            boolean useRemote = getLoadedPageInformation(1) != null && getLoadedPageInformation(1).getNumberOfRecordsLoaded() == 0;
            loadPage(1, getContext(), useRemote);
            return;
        }


        // Attempt to prefetch all of results.
        // Offset by header as the position is from the recycler view adapter.
        int headerOffset = ((PaginatedListViewContract) view).getHeaderCount();
        // Example: firstVisibleItem 3 with one header and visibleItemCount 10 gives model
        // positions 2 through 11.
        int startingPosition = firstVisibleItem - headerOffset;
        int endingPosition = startingPosition + visibleItemCount - 1;

        // Both ends negative means only header rows are visible.
        if (startingPosition < 0 && endingPosition < 0)
            return;

        PageInformation startingPage = getPageInformation(startingPosition);
        PageInformation endingPage = getPageInformation(endingPosition);

        if (totalItemCount <= 0 || (startingPage == null && endingPage == null))
            return;

        // If only one end maps to a page, the range collapses to that single page.
        int startingPageNumber = startingPage != null ? startingPage.getPage() : endingPage.getPage();
        int endingPageNumber = endingPage != null ? endingPage.getPage() : startingPage.getPage();

        for (int i = startingPageNumber; i <= endingPageNumber; i++) {
            // Pages the view has no information for are skipped rather than loaded.
            PageInformation loadedPageInformation = getLoadedPageInformation(i);
            if (loadedPageInformation == null)
                continue;

            // If this page hasn't been loaded for this range and this isn't the last page, or
            // if this is the last page and the last missing item within the range is not loaded, load it.
            if ((i != getTotalPages() && loadedPageInformation.getNumberOfRecordsLoaded() < ((PaginatedFiniteDatasetListViewContract) view).getPageSize())
                    || (i == getTotalPages() && (((((PaginatedFiniteDatasetListViewContract) view).getPageSize() * (i - 1)) + loadedPageInformation.getNumberOfRecordsLoaded()) < totalItemCount)))
            {
                // For the last page, with view.getPageSize() at 20, i at 3 and 5 loaded, 40
                // + 5 is compared against totalItemCount. The method returns after one request so
                // each scroll event starts at most one load.
                loadPage(i, getContext(), true);
                return;
            }
        }
    }

    /**
     * Here only the view's pagination is reset; the page, context and useRemote arguments are not
     * read.
     */
    public void loadPage(int page, Context context, boolean useRemote) {
        ((PaginatedFiniteDatasetListViewContract)getView()).resetPagination();
    }

    public PageInformation getPageInformation(int modelPosition) {
        // Expects a header-adjusted model position, as prefetchPage passes, and returns the view's
        // page for it.
        return ((PaginatedFiniteDatasetListViewContract) getView()).getPageInfoForPosition(modelPosition);
    }

    public PageInformation getLoadedPageInformation(int pageNumber) {
        return ((PaginatedFiniteDatasetListViewContract) getView()).getPageInfo(pageNumber);
    }

    public PageInformation[] getAllPageInformation() {
        return ((PaginatedFiniteDatasetListViewContract) getView()).getPages();
    }

    public int getTotalPages() {
        return ((PaginatedFiniteDatasetListViewContract) getView()).getTotalPages();
    }

    /**
     * Hook run when a remote result ends a restore; empty here.
     */
    public void onRestored() {

    }

    /**
     * Hook given the page number of each result that carries pagination; empty here.
     */
    public void onPageNumberChanged(int pageNumber) {

    }

    @Override
    public void onLoaded(Context context, ResultQuery query, WorkStats<T> stats, List<ErrorModel> errors, Pagination pagination, RequestDirection direction, boolean local, boolean isFirstLocal, boolean hasMorePages) {
        super.onLoaded(context, query, stats, errors, pagination, direction, local, isFirstLocal, hasMorePages);
        // Local results never end a restore; only a remote result after a view-state change runs
        // onRestored and stops the swipe indicator.
        if (!local && restoring) {
            onRestored();
            view.setSwipeRefreshing(false);
            restoring = false;
        }

        if (pagination != null) {
            onPageNumberChanged(pagination.getPageNumber());
        }
    }

    @Override
    public void onListLoaded(Loader<Cursor> loader, Cursor data, final boolean hasMorePages, final RequestDirection direction, final Pagination pagination, final int numberOfResults) {
        // Results from another loader, or arriving while the view is detached, are ignored.
        if (isViewAttached() && loader.getId() == listLoaderId) {
            loaded = true;
            view.setCurrentResults(data);
            // The refresh, ready callback and onListResultsReady are posted until the list is
            // ready, so they run after the new cursor is in place.
            view.postOnListReady(new Runnable() {
                @Override
                public void run() {
                    view.refreshListView();

                    // Notifty ready callback.
                    if (readyCallback != null) {
                        readyCallback.onListReady(hasMorePages);
                    }

                    // Notify ready.
                    onListResultsReady(hasMorePages, pagination, numberOfResults);

                    // The direction is marked done only when no pages remain.
                    if (!hasMorePages)
                        view.setListDoneLoading(direction);
                }
            });
        }
    }

    @Override
    public void onError(List<ErrorModel> errors, RequestDirection direction) {
        // The view is told its pages changed even when the request failed.
        super.onError(errors, direction);
        ((PaginatedFiniteDatasetListViewContract) getView()).notifyPagesChanged();
    }

    // region ViewState

    @Override
    public void onViewStateChanged(ViewState viewState) {
        // Set before super, so onLoaded treats the next remote result as the end of this restore.
        restoring = true;
        super.onViewStateChanged(viewState);
    }

    @Override
    public void applyViewState(ViewState viewState) {
        // Saved pages are written back into the view as an array; a state without pages leaves the
        // view's pages unchanged.
        if (viewState != null && viewState.getPages() != null) {
            ((PaginatedFiniteDatasetListViewContract) getView()).setPageInformation(viewState.getPages().toArray(new PageInformation[viewState.getPages().size()]));
        }
    }

    @Override
    public void onViewStateRestored(ViewState viewState) {
        super.onViewStateRestored(viewState);
        // Page information is stored in the state only while the view is attached.
        if (view.isAttached()) {
            // The view's array is copied into a new list before it is stored in the state.
            viewState.setPages(new ArrayList<PageInformation>(Arrays.asList(getAllPageInformation())));
        }
    }
    // endregion

    @Override
    public void onListResultsReady(boolean hasMoreResults, Pagination pagination, int numberOfResults) {
        super.onListResultsReady(hasMoreResults, pagination, numberOfResults);

        // With pagination, the visible range comes from its page number and the result count;
        // without it and with no more results, the view only re-notifies its pages.
        if (pagination != null) {
            ((PaginatedFiniteDatasetListViewContract)getView()).setVisiblePageRange(pagination.getPageNumber(), numberOfResults);
        } else if (!hasMoreResults) {
            ((PaginatedFiniteDatasetListViewContract)getView()).notifyPagesChanged();
        }
    }
}
