/*
 * Presenter for a paginated list of user search results. The constructor passes every argument
 * straight to BaseSearchModelPresenter, and this class adds two things: a fixed identifier string
 * and a selection handler that hands the picked result to the search interactor.
 */
package com.belnerex.launchpad.ui.presenters;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.belnerex.launchpad.core.interactors.contracts.SearchModelInteractorContract;
import com.belnerex.launchpad.core.models.temporary.SearchResultUser;
import com.belnerex.launchpad.ui.presenters.base.BaseSearchModelPresenter;
import com.belnerex.launchpad.ui.views.contracts.base.PaginatedListViewContract;

public class UserSearchListPresenter extends BaseSearchModelPresenter<SearchResultUser> {

    public UserSearchListPresenter(
            int startingPage,
            LoaderManager loaderManager,
            PaginatedListViewContract listView,
            SearchModelInteractorContract<SearchResultUser> searchInteractor,
            Context context,
            Integer initialPostId)
    {
        super(startingPage, loaderManager, listView, searchInteractor, context, initialPostId);
    }

    @Override
    protected String getIdentifier() {
        // The key is a constant, so every instance of this presenter returns the same one.
        return "searchUserList";
    }

    @Override
    public void onModelSelected(SearchResultUser searchResult) {
        // Selecting a result only forwards it to interactor.addItem, and nothing here changes the
        // view.
        interactor.addItem(searchResult);
    }
}
