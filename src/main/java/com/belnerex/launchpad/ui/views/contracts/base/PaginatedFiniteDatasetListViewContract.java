/*
 * Extends the list contract for a dataset split into a known number of pages, adding page
 * metadata, page loading state, the visible range, and lookups from a y coordinate or position to
 * a page.
 */
package com.belnerex.launchpad.ui.views.contracts.base;

import com.belnerex.launchpad.core.models.utility.PageInformation;

public interface PaginatedFiniteDatasetListViewContract extends ListViewContract {

    void resetPagination();

    boolean isPageLoading();
    int getTotalPages();
    int getPageSize();

    void setPageInformation(PageInformation[] pages);
    void setVisiblePageRange(int firstVisiblePosition, int numberVisibleItems);

    int getPageBelow(int y);
    int getPositionBelow(int y);

    PageInformation getPageInfo(int page);
    PageInformation getPageInfoForPosition(int position);

    boolean isAdded();

    PageInformation[] getPages();
    void notifyPagesChanged();
}
