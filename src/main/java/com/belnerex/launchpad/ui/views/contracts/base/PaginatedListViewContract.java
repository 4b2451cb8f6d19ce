/*
 * Extends the list contract with scroll-to-top, new-results reveal and per-page loading state
 * calls.
 */
package com.belnerex.launchpad.ui.views.contracts.base;

public interface PaginatedListViewContract extends ListViewContract {

    void onScrolledToTop();

    void revealNewResultsWidget();
    void setPageLoading(int page, boolean isLoading);
}
