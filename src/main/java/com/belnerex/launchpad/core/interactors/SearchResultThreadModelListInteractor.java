/*
 * Loads search results for the query currently held by the search repository, applying the
 * hide-expired and hide-closed preferences. It clears the stored search results on refresh or
 * save.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelListInteractorContract;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.temporary.SearchResultThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.List;

public class SearchResultThreadModelListInteractor implements ThreadModelListInteractorContract {

    @Override
    public void loadThreadModelList(ThreadType type, ThreadTopic topic, Merchant merchant, User owner, EventModel model, SortOrder order, ApiRepository.RequestDirection direction, Cursor cursor, Context context, Boolean disableCache, Repository.CreateLoaderCallback<? extends ThreadModel> callback) {
        // The query is read at call time, and the event model is not used. A cursor's string is
        // parsed as an int, so "40" becomes 40, and a null cursor sends null. A non-numeric cursor
        // makes Integer.parseInt throw NumberFormatException.
        CoreController.getThreadModelRepository().loadSearchResultThreads(
                CoreController.getSearchRepository().getQuery(), type, topic,
                merchant, owner, order,
                CoreController.getAppPreferencesRepository().shouldHideExpired(),
                CoreController.getAppPreferencesRepository().shouldHideClosed(),
                direction, context, disableCache,
                (Repository.CreateLoaderCallback) callback, cursor != null ? Integer.parseInt(cursor.getCursor()) : null);
    }

    @Override
    public void refreshThreads(ThreadType type, ThreadTopic topic, boolean deleteSaved) {
        // Only deleteSaved and the SearchResultThreadModel class reach deleteAll, so type and
        // topic do not narrow it.
        CoreController.getThreadModelRepository().deleteAll(deleteSaved, SearchResultThreadModel.class);
    }

    @Override
    public void saveThreads(List<? extends ThreadModel> items, ThreadType type, ThreadTopic topic, boolean deleteSaved) {
        // Makes the same deleteAll call as refreshThreads; the items, the type and the topic are
        // not passed to the repository.
        CoreController.getThreadModelRepository().deleteAll(deleteSaved, SearchResultThreadModel.class);
    }
}
