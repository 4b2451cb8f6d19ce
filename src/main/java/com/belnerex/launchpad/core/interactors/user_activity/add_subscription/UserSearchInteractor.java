/*
 * Drives the search for new users to follow, and keeps result pages under the SearchResultUser
 * class. A search is forwarded to the user repository, the caller stores pages of results, and
 * setSearching clears them. A chosen result is saved under the User class, which is kept apart
 * from the search results.
 */
package com.belnerex.launchpad.core.interactors.user_activity.add_subscription;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.SearchModelInteractorContract;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.temporary.SearchResultUser;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

public class UserSearchInteractor implements SearchModelInteractorContract<SearchResultUser> {
    @Override
    public void searchModels(String query, ApiRepository.RequestDirection direction, Cursor requestCursor, Context context, Boolean skipFirst, Repository.CreateLoaderCallback<SearchResultUser> callback) {
        CoreController.getUserRepository().findNewSubscriptions(query, direction, requestCursor, context, skipFirst, callback);
    }

    @Override
    public void setSearching(boolean isSearching) {
        // The flag is passed straight to deleteAll, and only records stored under SearchResultUser
        // are targeted.
        CoreController.getUserRepository().deleteAll(isSearching, SearchResultUser.class);
    }

    @Override
    public void storeSearchResults(List<? extends SearchResultUser> results, boolean replaceOldData) {
        // The results are copied into a new ArrayList before saving. replaceOldData decides
        // whether they replace earlier pages or are added to them.
        CoreController.getUserRepository().saveList(new ArrayList<>(results), replaceOldData, SearchResultUser.class);
    }

    @Override
    public void addItem(SearchResultUser model) {
        // Saves under User.class with the flag false, moving the picked result into user storage
        // rather than search-result storage.
        CoreController.getUserRepository().saveModel(model, false, User.class);
    }
}
