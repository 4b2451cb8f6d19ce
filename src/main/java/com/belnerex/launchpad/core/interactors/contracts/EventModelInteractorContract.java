/*
 * Contract with one operation that loads a list of EventModel items for a Context, optionally
 * forced, through a model-list callback.
 */
package com.belnerex.launchpad.core.interactors.contracts;

import android.content.Context;

import com.belnerex.launchpad.core.models.EventModel;
import com.belnerex.launchpad.core.repositories.base.Repository;

public interface EventModelInteractorContract {

    void loadEvents(Context context, boolean force, Repository.LoadModelListCallback<EventModel> callback);

}
