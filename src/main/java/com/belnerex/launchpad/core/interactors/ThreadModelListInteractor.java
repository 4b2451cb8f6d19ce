/*
 * Serves thread lists from the thread repository: paged loading with filters, refreshing, saving,
 * and loading the hottest threads. Before each load it reads the NSFW and spoiler preferences from
 * the app-preferences repository, so a changed preference takes effect on the next request.
 * Refresh and save pass only type and topic as filters and fill the remaining filter slots with
 * null.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.HottestThreadModelListInteractorContract;
import com.belnerex.launchpad.core.interactors.contracts.ThreadModelListInteractorContract;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.models.Merchant;
import com.belnerex.launchpad.core.models.ThreadModel;
import com.belnerex.launchpad.core.models.ThreadTopic;
import com.belnerex.launchpad.core.models.ThreadType;
import com.belnerex.launchpad.core.models.User;
import com.belnerex.launchpad.core.models.temporary.HottestThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both the general list contract and the hottest-threads contract typed to
 * HottestThreadModel, so one instance serves either contract.
 */
public class ThreadModelListInteractor implements ThreadModelListInteractorContract, HottestThreadModelListInteractorContract<HottestThreadModel> {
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
        // The raw cast drops the wildcard so that a callback for any ThreadModel subtype fits the
        // repository parameter. Compile-time checking of what the callback receives is lost at
        // this point.
        CoreController.getThreadModelRepository()
                .loadThreads(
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
        // Only type and topic narrow the refresh, and the four remaining slots are passed as null.
        CoreController.getThreadModelRepository().refreshThreads(type, topic, null, null, null, null, forceRefresh);
    }

    @Override
    public void saveThreads(List<? extends ThreadModel> threads, ThreadType type, ThreadTopic threadTopic, boolean forceRefresh) {
        // The wildcard list is copied into a new ArrayList, so the repository works on its own
        // list and later changes to the caller's list do not reach it.
        CoreController.getThreadModelRepository()
                .syncThreads(new ArrayList<>(threads), type, threadTopic, null, null, null, null, forceRefresh);
    }

    @Override
    public void loadHottestThreads(
            Integer limit,
            ThreadType type,
            ThreadTopic topic,
            Long threadId,
            Context context,
            Boolean forceRefresh,
            Repository.CreateLoaderCallback<HottestThreadModel> callback
    ) {
        // Both preferences are read here at call time and passed after forceRefresh, and the
        // callback receives HottestThreadModel items.
        CoreController.getThreadModelRepository().loadHottestThreads(
                limit,
                type,
                topic,
                context,
                forceRefresh,
                CoreController.getAppPreferencesRepository().isNsfwEnabled(),
                CoreController.getAppPreferencesRepository().isSpoilerEnabled(),
                callback
        );
    }
}
