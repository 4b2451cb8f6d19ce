/*
 * Serves thread lists and hottest threads for a single event by forwarding to the event-thread
 * repository. It adds the hide-expired and hide-closed preferences, read at call time. Paging,
 * sorting and cache arguments pass through unchanged, while merchant and owner are not used for
 * event lists. refreshThreads and saveThreads pass null for the four filters they do not take.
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
import com.belnerex.launchpad.core.models.temporary.HottestEventThreadModel;
import com.belnerex.launchpad.core.models.utility.SortOrder;
import com.belnerex.launchpad.core.models.utility.pagination.Cursor;
import com.belnerex.launchpad.core.repositories.base.ApiRepository;
import com.belnerex.launchpad.core.repositories.base.Repository;

import java.util.ArrayList;
import java.util.List;

public class EventThreadModelListInteractor implements HottestThreadModelListInteractorContract<HottestEventThreadModel>, ThreadModelListInteractorContract {

    @Override
    public void loadThreadModelList(ThreadType type, ThreadTopic topic, Merchant merchant, User owner, EventModel model, SortOrder order, ApiRepository.RequestDirection direction, Cursor cursor, Context context, Boolean disableCache, Repository.CreateLoaderCallback<? extends ThreadModel> callback) {

        // An event is required because its id scopes the query. Without one, the caller gets
        // CoreController's unknown errors together with the request direction, and the repository
        // is not called.
        if (model != null) {
            // The raw CreateLoaderCallback cast lets the wildcard-typed callback be passed where
            // the repository expects a concrete element type.
            CoreController.getEventThreadModelRepository().loadEventThreads(
                    model.getId(), type, topic, order,
                    CoreController.getAppPreferencesRepository().shouldHideExpired(),
                    CoreController.getAppPreferencesRepository().shouldHideClosed(),
                    direction, cursor,
                    context, disableCache, (Repository.CreateLoaderCallback) callback);
        } else {
            callback.onError(CoreController.getUnknownErrors(), direction);
        }
    }

    @Override
    public void refreshThreads(ThreadType type, ThreadTopic topic, boolean deleteSaved) {
        CoreController.getEventThreadModelRepository().refreshThreads(type, topic, null, null, null, null, deleteSaved);
    }

    @Override
    public void saveThreads(List<? extends ThreadModel> items, ThreadType type, ThreadTopic topic, boolean deleteSaved) {
        // Copying into a new ArrayList<ThreadModel> turns the wildcard list into the concrete list
        // type that syncThreads takes. The caller's list is not modified.
        CoreController.getEventThreadModelRepository().syncThreads(new ArrayList<ThreadModel>(items), type, topic, null, null, null, null, deleteSaved);
    }

    @Override
    public void loadHottestThreads(Integer userLimit, ThreadType type, ThreadTopic topic, Long eventId, Context context, Boolean disableCache, Repository.CreateLoaderCallback<HottestEventThreadModel> callback) {

        // A null eventId is sent as 0, while userLimit is passed as it is, null included.
        CoreController.getEventThreadModelRepository().loadHottestEventThreads(
                eventId != null ? eventId : 0,
                userLimit,
                type,
                topic,
                CoreController.getAppPreferencesRepository().shouldHideExpired(),
                CoreController.getAppPreferencesRepository().shouldHideClosed(),
                context, disableCache, callback);
    }
}
