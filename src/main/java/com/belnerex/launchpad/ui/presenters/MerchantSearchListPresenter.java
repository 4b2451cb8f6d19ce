/*
 * Presents the merchant results of a search. The superclass handles loading and paging with the
 * given loader id, view, interactor and page size. This class supplies its identifier and hands a
 * selected merchant back to the interactor.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.interactors.contracts.SearchModelInteractorContract;
import com.belnerex.launchpad.core.models.temporary.SearchResultMerchant;
import com.belnerex.launchpad.ui.presenters.base.BaseSearchModelPresenter;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

public class MerchantSearchListPresenter extends BaseSearchModelPresenter<SearchResultMerchant> {

    @Override
    protected String getIdentifier() {
        // The identifier is a constant, so every instance of this presenter returns the same
        // string to the superclass.
        return "searchMercantList";
    }

    public MerchantSearchListPresenter(int loaderId, LoaderManager loaderManager, PaginatedListViewContract view, SearchModelInteractorContract<SearchResultMerchant> interactor, Context context, Integer pageSize) {
        super(loaderId, loaderManager, view, interactor, context, pageSize);
    }

    @Override
    public void onModelSelected(SearchResultMerchant merchant) {
        // Selecting a merchant does not touch the view here; it only adds the item through the
        // inherited interactor.
        interactor.addItem(merchant);
    }
}
