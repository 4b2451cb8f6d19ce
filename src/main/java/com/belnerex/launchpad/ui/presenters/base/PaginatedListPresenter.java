/*
 * Handles cursor-based paging in both directions. Scrolling checks whether the last or first
 * results are near and calls loadNext or loadPrevious, whose versions here only update the view.
 * Results come back through onLoaded, which hands remote pages to handleResults and merges the
 * returned cursors through updatePagination. hasNext and hasPrevious are cleared before each
 * request, so only one request per direction is started until a new cursor turns the flag back on.
 * Items from a page that is not a NEXT page can be held until the list reaches the top, when
 * prepareNextPage submits them and moves the pending cursor into the pagination.
 */
package com.belnerex.launchpad.ui.presenters.base;

import android.content.Context;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.RecyclerView;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.ErrorModel;
import com.belnerex.launchpad.core.models.utility.ViewState;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.models.utility.pagination.Pagination;
import com.belnerex.launchpad.core.repositories.base.ApiRepository.RequestDirection;
import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedListPresenterContract;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

import java.util.ArrayList;
import java.util.List;

import ollie.WorkStats;
import ollie.query.ResultQuery;

import static com.belnerex.launchpad.core.repositories.base.ApiRepository.RequestDirection.NEXT;
import static com.belnerex.launchpad.core.repositories.base.ApiRepository.RequestDirection.PREVIOUS;
import static com.belnerex.launchpad.core.repositories.base.ApiRepository.RequestDirection.REPLACE;

public abstract class PaginatedListPresenter<T extends Model> extends ListPresenter<T> implements PaginatedListPresenterContract<T> {

    /**
     * Models held from the last non-NEXT page; hasItems checks them, and prepareNextPage submits
     * and then drops them.
     */
    protected ArrayList<? extends T> items;
    protected Pagination pagination;
    /**
     * Next cursor saved along with the held items; it becomes the pagination's next cursor only in
     * prepareNextPage.
     */
    protected Cursor pendingCursor;
    /**
     * Each flag gates one request in checkLoadMore; hasNext starts true and hasPrevious false.
     */
    protected boolean hasNext, hasPrevious, restoring;

    protected PaginatedListPresenter(int listLoaderId, LoaderManager loaderManager, PaginatedListViewContract view, Context context, Integer pendingScrollPosition, OnListReadyCallback readyCallback) {
        super(listLoaderId, loaderManager, view, context, pendingScrollPosition, readyCallback);

        resetPaginationFlags();
    }

    protected void resetPaginationFlags() {
        hasNext = true;
        hasPrevious = false;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public ArrayList<? extends T> getItems() {
        return items;
    }

    public void setItems(ArrayList<? extends T> items) {
        this.items = items;
    }

    public void prepareNextPage() {
        // Order matters: submitChanges reads items before they are cleared.
        submitChanges();
        items = null;

        if (pagination == null) {
            pagination = new Pagination();
        }

        pagination.setNext(pendingCursor);
        pendingCursor = null;
    }

    /*
        Results
     */
    public void setPendingCursor(Cursor pendingCursor) {
        this.pendingCursor = pendingCursor;
    }

    public void updatePagination(Cursor cursor, RequestDirection cursorDirection, RequestDirection requestDirection, boolean hasResults) {
        // The first call creates the pagination and sets hasNext from whether results came back.
        if (pagination == null) {
            pagination = new Pagination();
            setHasNext(hasResults);
        }

        // Empty results leave cursors and flags unchanged.
        if (!hasResults)
            return;

        // If this is the first page, reset any previous pages.
        if (requestDirection == REPLACE) {
            // A REPLACE request starts over with hasNext true and hasPrevious false.
            resetPaginationFlags();
        }

        if (cursorDirection == PREVIOUS) {
            pagination.setPrevious(cursor);
            // Only a non-null cursor from a PREVIOUS request turns hasPrevious on, so a REPLACE
            // response alone never enables backward loading.
            if (cursor != null && requestDirection == PREVIOUS)
                hasPrevious = true;
        }

        if (cursorDirection == NEXT) {
            // Each NEXT cursor counts as one more page.
            pagination.incrementPageNumber();
            pagination.setNext(cursor);
            if (cursor != null && requestDirection == NEXT)
                hasNext = true;
        }
    }

    protected void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public Cursor getCursor(RequestDirection direction) {
        // With no pagination yet, or a REPLACE direction, null is returned.
        if (pagination == null)
            return null;

        Cursor cursor = null;

        if (direction == NEXT) {
            cursor = pagination.getNext();
        } else if (direction == PREVIOUS) {
            cursor = pagination.getPrevious();
        }

        return cursor;
    }

    /*
        Load
     */
    @Override
    public void loadPrevious(Context context) {
        // Only the view is updated here; BaseSearchModelPresenter sends the search request after
        // calling this.
        view.requestMoreResults(PREVIOUS);
        view.setListLoading(PREVIOUS);
    }

    @Override
    public void loadNext(Context context) {
        view.requestMoreResults(NEXT);
        view.setListLoading(NEXT);
    }

    /*
        Scrolling
     */
    @Override
    public RecyclerView.OnScrollListener getScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                PaginatedListPresenter.this.onScrolled(recyclerView, dx, dy);
            }
        };
    }

    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Runs on every scroll event, and each check reads positions fresh from the view.
        onTopReached(view.getFirstVisiblePosition());
        checkLoadMore(view.getFirstVisiblePosition(), view.getNumberOfVisibleItems(), view.getNumberOfResults());
        onPageChanged(view.getFirstVisiblePosition());
    }

    protected void onTopReached(int firstItem) {
        // Held items are committed only when position 0 is visible and some items exist.
        if (firstItem == 0 && hasItems()) {
            prepareNextPage();
        }
    }

    protected void checkLoadMore(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int startItem = firstVisibleItem - ((PaginatedListViewContract) view).getHeaderCount();
        int headerCount = ((PaginatedListViewContract) view).getHeaderCount();
        // Example: 22 rows with one header and one footer give 20 results; first visible 10 gives
        // startItem 9, and 10 visible rows make 9 + 10 + 1 = 20, which reaches 20 and calls
        // loadNext.
        int allResultCount = totalItemCount - (headerCount + ((PaginatedListViewContract) view).getFooterCount());

        if (hasNext && allResultCount > 0 && (startItem + visibleItemCount + 1) >= allResultCount) {
            if (pagination != null && pagination.getNext() != null) {
                // Cleared before loading so later scroll events in the same region don't repeat
                // the request; updatePagination turns it back on.
                hasNext = false;
                loadNext(context);
            }
        }

        // Backward loading starts once startItem is 1 or less.
        if (hasPrevious && allResultCount > 0 && (startItem - 1) <= 0) {
            if (pagination != null && pagination.getPrevious() != null) {
                hasPrevious = false;
                loadPrevious(context);
            }
        }
    }

    protected void onPageChanged(int newPage) {
        if (newPage == 0)
            ((PaginatedListViewContract)view).onScrolledToTop();
    }

    protected boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /*
        Handling
     */
    @Override
    public void onLoaded(Context context, ResultQuery query, WorkStats<T> stats, List<ErrorModel> errors, Pagination results, RequestDirection direction, boolean local, boolean isFirstLocal, boolean hasMorePages) {
        super.onLoaded(context, query, stats, errors, results, direction, local, isFirstLocal, hasMorePages);

        // Only remote results scroll, hold items or end a restore; local results just update the
        // cursors below.
        if (!local) {
            if (!restoring) {
                // Scroll to position and prepare next page.
                handleResults(stats, results, direction);
            } else {
                onRestoreFinished();
                view.setSwipeRefreshing(false);
                restoring = false;
            }
        }

        if (results != null) {
            // stats being null counts as having results; otherwise the sizes of stats.a() and
            // stats.b() must not sum to zero.
            boolean hasResults = stats == null || (stats.a().size() + stats.b().size()) != 0;
            // The previous cursor is applied when none is stored yet, or on any PREVIOUS or
            // REPLACE response.
            if ((getCursor(PREVIOUS) == null && results.getPrevious() != null) || direction == PREVIOUS || direction == REPLACE) {
                // Always update with previous first.
                updatePagination(results.getPrevious(), PREVIOUS, direction, hasResults);

                // Now set the next again
                pagination.setNextAfterFirst(results.getNext());
            }

            // The next cursor is applied when none is stored and one came back, or on a NEXT
            // response; onPageNumberSet then gets the page number.
            if ((getCursor(NEXT) == null && results.getNext() != null) || direction == NEXT) {
                updatePagination(results.getNext(), NEXT, direction, hasResults);
                onPageNumberSet(results.getPageNumber());
            }
        }
    }

    protected void handleResults(final WorkStats<T> stats, final Pagination results, RequestDirection direction) {

        // NEXT responses, an empty view, and batches where stats.c() is empty cause no scroll and
        // hold no items.
        if (stats == null || view.getNumberOfResults() == 0 || stats.c().size() == 0 || direction == NEXT)
            return;

        // Scroll past the new models.
        view.postOnListReady(new Runnable() {
            @Override
            public void run() {
                // Moves forward by the size of stats.c() from the current first visible position,
                // with no offset.
                view.scrollToPosition(view.getFirstVisiblePosition() + stats.c().size(), 0);
            }
        });

        // Set up prepare next page.
        if (!stats.e()) {
            ((PaginatedListViewContract) view).setPageLoading(stats.a().size(), false);
        } else {
            // stats.a() is copied into items and the next cursor stays pending until onTopReached
            // calls prepareNextPage.
            setItems(new java.util.ArrayList<>(stats.a()));
            setPendingCursor(results != null ? results.getNext() : null);
            ((PaginatedListViewContract) view).setPageLoading(stats.a().size(), true);
        }
    }

    public void onPageNumberSet(int pageNumber) {

    }

    public void onRestoreFinished() {

    }

    // region ViewState

    @Override
    public void applyViewState(ViewState viewState) {
        if (viewState == null || viewState.getPagination() == null)
            return;

        // Cleared in the state after use, so applying the same state again doesn't overwrite newer
        // pagination.
        pagination = viewState.getPagination();
        viewState.setPagination(null);
    }

    public void saveState() {
        // Copies the view's position into the state first, then persists it.
        onViewStateRestored(getViewState());
        onViewStateDestroyed(getViewState());
    }

    @Override
    public void onViewStateRestored(ViewState viewState) {
        super.onViewStateRestored(viewState);

        if (hasItems()) {
            // Held items are submitted first, and the saved position becomes 0 with offset 0.
            prepareNextPage();
            viewState.setFirstVisiblePosition(0);
            viewState.setFirstVisiblePositionOffset(0);
        }
        // Pagination is stored even when it is null.
        viewState.setPagination(pagination);
    }

    @Override
    public void onViewStateChanged(ViewState viewState) {
        // All paging state is cleared before super obtains and applies the new state, which may
        // bring back a saved pagination through applyViewState.
        pagination = null;
        items = null;
        pendingCursor = null;
        resetPaginationFlags();
        // Marks the restore so onLoaded skips handleResults until the next remote result.
        restoring = true;
        super.onViewStateChanged(viewState);
    }
    // endregion
}
