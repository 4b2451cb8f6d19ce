/*
 * Gives BaseSearchModelFragment its user-search parts. A UserSearchListPresenter loads
 * SearchResultUser rows through this fragment's LoaderManager under the search-users loader id,
 * and a SearchUserAdapter shows them.
 */
package com.belnerex.launchpad.ui.fragments;

import com.belnerex.launchpad.core.interactors.user_activity.add_subscription.UserSearchInteractor;
import com.belnerex.launchpad.core.models.temporary.SearchResultUser;
import com.belnerex.launchpad.ui.adapters.SearchUserAdapter;
import com.belnerex.launchpad.ui.adapters.base.BaseRecyclerCursorAdapter;
import com.belnerex.launchpad.ui.fragments.base.BaseSearchModelFragment;
import com.belnerex.launchpad.ui.presenters.UserSearchListPresenter;
import com.belnerex.launchpad.ui.presenters.contracts.base.ListPresenterContract;
import com.belnerex.launchpad.ui.util.LoaderIds;

public class UserSearchFragment extends BaseSearchModelFragment<SearchResultUser> {

  @Override
  protected ListPresenterContract createPresenter() {
    // The loader id must differ from every other loader in the same LoaderManager, or two loads
    // would share one slot.
    return new UserSearchListPresenter(LoaderIds.SEARCH_USERS_LOADER_ID.getId(),
                                         getLoaderManager(),
                                         this,
                                         new UserSearchInteractor(),
                                         getActivity(), null);
  }

  @Override
  protected BaseRecyclerCursorAdapter<SearchResultUser> createAdapter() {
    return new SearchUserAdapter(SearchResultUser.class, this);
  }
}
