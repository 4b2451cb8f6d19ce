/*
 * Fills a sort-order spinner widget from the sort-order interactor, passing itself as the
 * callback. It keeps three flags, set at construction or through the contract setters. When
 * onDoneLoading fires, useAltOrder chooses between a refresh and a load, and both are filtered by
 * excludeDeals and featureable.
 */
package com.belnerex.launchpad.ui.presenters;

import com.belnerex.launchpad.core.interactors.contracts.SortOrderInteractorContract;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.ui.presenters.base.ListSpinnerPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.SortOrderListPresenterContract;
import com.belnerex.launchpad.ui.views.widgets.spinner.ThreadSortOrderSpinnerWidget;

public class SortOrderListPresenter
        extends ListSpinnerPresenter<SortOrder>
        implements SortOrderListPresenterContract {
    SortOrderInteractorContract interactor;
    boolean excludeDeals;
    boolean useAltOrder;
    boolean featureable;

    public SortOrderListPresenter(
            ThreadSortOrderSpinnerWidget view,
            SortOrderInteractorContract interactor,
            boolean excludeDeals,
            boolean useAltOrder,
            boolean featureable,
            SortOrder selectedSortOrder
    ) {
        super(view, selectedSortOrder, null);
        this.interactor = interactor;
        this.useAltOrder = useAltOrder;
        this.excludeDeals = excludeDeals;
        this.featureable = featureable;
    }

    /**
     * Each contract setter overwrites one flag: excludeDeals here, then useAltOrder and
     * featureable below. New values take effect on the next onDoneLoading.
     */
    @Override
    public void setAscending(boolean ascending) {
        this.excludeDeals = ascending;
    }

    @Override
    public void setIncludeReplies(boolean includeReplies) {
        this.useAltOrder = includeReplies;
    }

    @Override
    public void setIncludeArchived(boolean includeArchived) {
        this.featureable = includeArchived;
    }

    @Override
    public void onDoneLoading(boolean success) {
        // The success argument is not consulted, so sort orders are requested on every call.
        if(useAltOrder) {
            interactor.refreshSortOrders(excludeDeals, featureable, this);
        } else {
            interactor.loadSortOrders(excludeDeals, featureable, this);
        }
    }
}
