/*
 * Drives the search for new merchants to subscribe to, and stores the results locally under the
 * SearchResultMerchant class. A search is forwarded to the merchant repository together with its
 * paging arguments. The caller then stores pages of results and can clear them with setSearching.
 * Adding a result saves it under the Merchant class, which is separate from the search results.
 */
package com.belnerex.launchpad.core.interactors.user_activity.add_subscription;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.SearchModelInteractorContract;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.temporary.SearchResultMerchant;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

public class MerchantSearchInteractor implements SearchModelInteractorContract<SearchResultMerchant> {
    @Override
    public void searchModels(final String query, final ApiRepository.RequestDirection direction, final Cursor requestCursor, final Context context, final Boolean skipFirst, final Repository.CreateLoaderCallback<SearchResultMerchant> callback) {
        // All search arguments, including the query string, are passed to findNewSubscriptions
        // unchanged.
        CoreController.getMerchantRepository().findNewSubscriptions(query,direction, requestCursor, context, skipFirst, callback);
    }

    @Override
    public void setSearching(boolean isSearching) {
        // The flag is passed straight to deleteAll, and the clear is limited to
        // SearchResultMerchant records.
        CoreController.getMerchantRepository().deleteAll(isSearching, SearchResultMerchant.class);
    }

    @Override
    public void storeSearchResults(List<? extends SearchResultMerchant> results, boolean replaceOldData) {
        // Copying into a new ArrayList turns the wildcard-typed list into a concrete list.
        // replaceOldData decides whether earlier pages are kept.
        CoreController.getMerchantRepository().saveList(new ArrayList<>(results), replaceOldData, SearchResultMerchant.class);
    }

    @Override
    public void addItem(SearchResultMerchant model) {
        // Saves under Merchant.class with the flag false, so the chosen result is stored as a
        // merchant, not as another search result.
        CoreController.getMerchantRepository().saveModel(model, false, Merchant.class);
    }
}
