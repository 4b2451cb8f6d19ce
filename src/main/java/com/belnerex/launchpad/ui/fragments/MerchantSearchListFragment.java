/*
 * Lists merchant search results on top of the generic search fragment. It supplies a presenter
 * that loads SearchResultMerchant results with a MerchantSearchInteractor and this fragment as its
 * view, and an adapter that renders those results with this fragment passed in.
 */
package com.belnerex.launchpad.ui.fragments;

import com.belnerex.launchpad.core.interactors.user_activity.add_subscription.MerchantSearchInteractor;
import com.belnerex.launchpad.core.models.temporary.SearchResultMerchant;
import com.belnerex.launchpad.ui.adapters.SearchMerchantAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.BaseSearchModelFragment;
import com.belnerex.launchpad.ui.presenters.MerchantSearchListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;

public class MerchantSearchListFragment extends BaseSearchModelFragment<SearchResultMerchant>
{
    @Override
    protected ListPresenterContract createPresenter()
    {
        // The merchant-search loader id keeps this loader apart from others in the same
        // LoaderManager; the final constructor argument is null.
        return new MerchantSearchListPresenter(LoaderIds.SEARCH_MERCHANTS_LOADER_ID.getId(),
                getLoaderManager(),
                this,
                new MerchantSearchInteractor(),
                getActivity(), null);
    }

    @Override
    protected BaseRecyclerCursorAdapter<SearchResultMerchant> createAdapter()
    { return new SearchMerchantAdapter(SearchResultMerchant.class, this); }
}
