/*
 * Generic search contract over any Model subtype T. Paged query results go to a loader callback,
 * and results can be stored in bulk, appended one at a time and flagged as in progress.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.base.Model;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public interface SearchModelInteractorContract<T extends Model> {

    void searchModels(String query, ApiRepository.RequestDirection direction, Cursor cursor, Context context, Boolean force, Repository.CreateLoaderCallback<T> callback);

    void addItem(T item);

    /**
     * Stores a batch of results, with force passed alongside the list.
     */
    void storeSearchResults(List<? extends T> items, boolean force);

    void setSearching(boolean isSearching);

}
