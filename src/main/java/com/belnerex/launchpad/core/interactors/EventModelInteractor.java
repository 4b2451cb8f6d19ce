/*
 * Passes event-list loads straight to the event repository with the caller's context, refresh flag
 * and callback. Nothing is added or intercepted, so any caching or refresh behaviour belongs to
 * the repository.
 */
package com.belnerex.launchpad.core.interactors;

import android.content.Context;

import com.belnerex.launchpad.core.CoreController;
import com.belnerex.launchpad.core.interactors.contracts.EventModelInteractorContract;
import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

public class EventModelInteractor implements EventModelInteractorContract {

    @Override
    public void loadEvents(Context context, boolean refresh, Repository.LoadModelListCallback<EventModel> callback) {
        CoreController.getEventModelRepository().loadEvents(context, refresh, callback);
    }
}
