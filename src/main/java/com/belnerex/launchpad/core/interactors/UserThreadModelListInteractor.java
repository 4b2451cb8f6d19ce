/*
 * Serves thread lists from the user thread repository rather than the general one, with the same
 * shape as ThreadModelListInteractor. It offers a filtered, paged load that reads the NSFW and
 * spoiler preferences at call time, a refresh by type and topic, and a save of a copied list.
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
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

public class UserThreadModelListInteractor implements ThreadModelListInteractorContract {
    @Override
    public void loadThreadModelList(ThreadType threadType,
                                    ThreadTopic threadTopic,
                                    Merchant merchant,
                                    User createdBy,
                                    EventModel event,
                                    SortOrder sortOrder,
                                    ApiRepository.RequestDirection direction,
                                    Cursor cursor,
                                    Context context,
                                    Boolean usingPullToRefresh,
                                    Repository.CreateLoaderCallback<? extends ThreadModel> callback) {
        // Both preference flags are read on every load, so a toggle applies from the next page or
        // refresh onward. The raw cast lets a callback for any ThreadModel subtype match the
        // repository's parameter, at the cost of compile-time checks on what the callback
        // receives.
        CoreController.getUserThreadModelRepository()
                .loadUserThreads(
                        threadType,
                        threadTopic,
                        merchant,
                        createdBy,
                        sortOrder,
                        CoreController.getAppPreferencesRepository().isNsfwEnabled(),
                        CoreController.getAppPreferencesRepository().isSpoilerEnabled(),
                        direction,
                        cursor,
                        context,
                        usingPullToRefresh,
                        (Repository.CreateLoaderCallback) callback
                );
    }

    @Override
    public void refreshThreads(ThreadType type, ThreadTopic topic, boolean forceRefresh) {
        // Only type and topic are given, and the four remaining filter slots are null.
        CoreController.getUserThreadModelRepository().refreshThreads(type, topic, null, null, null, null, forceRefresh);
    }

    @Override
    public void saveThreads(List<? extends ThreadModel> threads, ThreadType type, ThreadTopic threadTopic, boolean forceRefresh) {
        // The threads are copied into a new ArrayList, so the repository gets a list separate from
        // the caller's.
        CoreController.getUserThreadModelRepository()
                .syncThreads(new ArrayList<>(threads), type, threadTopic, null, null, null, null, forceRefresh);
    }
}
