/*
 * Passes sort-order requests straight to the sort-order repository, looked up from CoreController
 * on each call. Loading uses loadSortOrders and refreshing uses loadAlternateSortOrders, with both
 * flags and the callback forwarded unchanged.
 */
package com.belnerex.launchpad.core.interactors;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.SortOrderInteractorContract;
import com.belnerex.launchpad.core.repositories.base.Repository;

public class SortOrderListInteractor implements SortOrderInteractorContract {
    @Override
    public void loadSortOrders(boolean pullToLoad, boolean forceRefresh, Repository.LoadModelListCallback callback) {
        CoreController.getSortOrderRepository().loadSortOrders(pullToLoad, forceRefresh, callback);
    }

    @Override
    public void refreshSortOrders(boolean pullToRefresh, boolean forceRefresh, Repository.LoadModelListCallback callback) {
        // Refresh is routed to loadAlternateSortOrders, not loadSortOrders, and pullToRefresh
        // fills the slot that pullToLoad fills when loading.
        CoreController.getSortOrderRepository().loadAlternateSortOrders(pullToRefresh, forceRefresh, callback);
    }
}
