/*
 * Fragment base for a paged list whose pages the adapter already knows, so it can jump straight to
 * any page and name the page on screen. Each query and command is passed to the adapter cast to
 * BasePaginatedFiniteDatasetAdapter, which holds the page table, page size and exhausted flag.
 * List positions and content indexes differ by the adapter's header count plus footer count. That
 * sum is subtracted when reading a page and added when scrolling to one. After a jump, the
 * presenter is sent a scroll callback once the list is ready.
 */
package com.belnerex.launchpad.ui.fragments.base;

import android.view.View;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.PageInformation;
import com.belnerex.launchpad.ui.adapters.base.BasePaginatedFiniteDatasetAdapter;
import com.belnerex.launchpad.ui.presenters.contracts.base.PaginatedFiniteDatasetListPresenterContract;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedFiniteDatasetListViewContract;

/**
 * Encompasses functionality for an {@link PaginatedListViewFragment} which is backed by a
 * paginated, finite dataset.
 */
public abstract class PaginatedFiniteDatasetListViewFragment<T extends Model> extends PaginatedListViewFragment<T> implements PaginatedFiniteDatasetListViewContract {

    /**
     * Default constructor
     */
    public PaginatedFiniteDatasetListViewFragment() {
    }

    /**
     * Finds the page shown just under a y coordinate, such as the bottom edge of the quick return
     * views. Near the top it is pinned to page 1. Otherwise the list position under y, or failing
     * that the first visible position, is turned into a content index before the page lookup.
     * Example: with one header, no footers and no child under y, a first visible position of 5
     * reads page info for content index 4.
     */
    @Override
    public int getPageBelow(int y) {
        // Any position below header count plus footer count is not content yet, so there is no
        // content index to look up.
        if (getFirstVisiblePosition() < getAdapter().getFooterCount() + getAdapter().getHeaderCount()) {
            //The user is at the top of the list, so pin it to the first page.
            return 1;
        } else {
            //See if we can instead use the position below the quick return view instead
            int position2 = getPositionBelow(y);
            // A negative value is the -1 that getPositionBelow returns when no child lies under y.
            if (position2 >= 0)
                return getPageInfo(position2 - (getAdapter().getFooterCount() + getAdapter().getHeaderCount())).getPage();
            else
                return getPageInfo(getFirstVisiblePosition() - (getAdapter().getFooterCount() + getAdapter().getHeaderCount())).getPage();
        }
    }

    @Override
    public int getPositionBelow(int yCoordinate) {
        // The argument is a y coordinate. It returns -1 when
        // no child lies below it.
        View childView = findChildBelow(yCoordinate);
        if (childView != null) {
            // Turns the child view into its adapter position through the layout manager.
            return layoutManager.getPosition(childView);
        } else {
            return -1;
        }
    }

    @Override
    public PageInformation getPageInfo(int position) {
        // Takes a content index (header and footer offset already removed), not a raw list
        // position.
        return ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getPageForPosition(position);
    }

    @Override
    public PageInformation getPageInfoForPosition(int position) {
        // The argument is passed to the adapter as a page number, not as a list position.
        return ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getPageByNumber(position);
    }

    @Override
    public PageInformation[] getPages() {
        return ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getPages();
    }

    /**
     * Passes the visible window on to the adapter, which updates which records it holds as loaded.
     */
    @Override
    public void setVisiblePageRange(int visibleStartPosition, int numberOfVisibleItems) {
        ((BasePaginatedFiniteDatasetAdapter) getAdapter()).updateLoadedRecords(visibleStartPosition, numberOfVisibleItems);
    }

    /**
     * Clears the adapter's exhausted flag.
     */
    @Override
    public void notifyPagesChanged() {
        ((BasePaginatedFiniteDatasetAdapter) getAdapter()).clearExhausted();
    }

    /**
     * Sets the adapter's exhausted flag.
     */
    @Override
    public void resetPagination() {
        ((BasePaginatedFiniteDatasetAdapter) getAdapter()).markExhausted();
    }

    @Override
    public void setPageInformation(PageInformation[] pageInformations) {
        ((BasePaginatedFiniteDatasetAdapter) getAdapter()).setPages(pageInformations);
    }

    /**
     * Returns the adapter's exhausted flag as the loading state.
     */
    @Override
    public boolean isPageLoading() {
        return ((BasePaginatedFiniteDatasetAdapter) getAdapter()).isExhausted();
    }

    /**
     * Maps a 1-based page number to a list position and scrolls there with a pixel offset.
     * Example: with no footers, one header and a page size of 20, page 3 maps to 0 + 1 + 20 * 2 =
     * 41. Page 1 uses 1 - 1 = 0, the very top, so the header stays in view.
     */
    public void scrollToPage(final int page, int offset) {
        int realPosition = ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getFooterCount()
                + ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getHeaderCount()
                + ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getPageSize() * (page - 1);
        scrollToPosition(page == 1 ? realPosition - 1 : realPosition, offset);
        // The scroll may not be laid out yet, so the callback waits for the list. The onScrolled
        // call with a distance of 0 lets the presenter react to the new position without any user
        // scroll.
        postOnListReady(new Runnable() {
            @Override
            public void run() {
                ((PaginatedFiniteDatasetListPresenterContract) getPresenter()).onScrolled(listView, 0);
            }
        });
    }

    @Override
    public int getTotalPages() {
        return ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getPageCount();
    }

    @Override
    public int getPageSize() {
        return ((BasePaginatedFiniteDatasetAdapter) getAdapter()).getPageSize();
    }

}
